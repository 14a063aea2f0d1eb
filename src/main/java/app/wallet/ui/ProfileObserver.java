/*
 * Rebuilds the profile screen whenever the observed value changes. The layout is chosen from the
 * login state, not from the emitted value. For a logged-in user it shows the refreshable profile,
 * sets the optional loyalty and share views, starts a refresh, fills the options list, and wires
 * each action button to its listener. Otherwise it shows the login prompt and resets the avatar,
 * balances and counts to zero.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CircularImageView;

import java.util.ArrayList;

import app.base.ItemAdapter;
import app.util.AppUtils;
import androidx.lifecycle.Observer;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileObserver implements Observer<Boolean> {
    public final ProfileFragment fragment;

    public ProfileObserver(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    /**
     * The emitted Boolean is never read. Only isLoggedIn() decides the branch, so any emission
     * re-runs the whole setup, including a fresh refresh and new listeners.
     */
    @Override
    public final void onChanged(Boolean value) {
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // Logged-in users see their profile, everyone else the login prompt
        if (profileFragment.getNetworkHelper().isLoggedIn()) {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) profileFragment.findCachedView(R.id.swipe_profile);
            if (swipeRefreshLayout != null) swipeRefreshLayout.setVisibility(View.VISIBLE);
            View loginLayout = profileFragment.findCachedView(R.id.layout_do_login);
            if (loginLayout != null) loginLayout.setVisibility(View.GONE);
            View loyaltyPointsView = profileFragment.findCachedView(R.id.tv_loyalty_points);
            Intrinsics.checkNotNullExpressionValue(loyaltyPointsView, "tv_loyalty_points");
            // Loyalty points are shown only when the network helper reports the loyalty feature as
            // enabled.
            loyaltyPointsView.setVisibility(profileFragment.getNetworkHelper().isLoyaltyEnabled() ? View.VISIBLE : View.GONE);
            View shareOtherView = profileFragment.findCachedView(R.id.btn_share_other);
            Intrinsics.checkNotNullExpressionValue(shareOtherView, "btn_share_other");
            // This flag is fixed to TRUE, so the share-other button is always visible in this
            // branch.
            Boolean referEarnEnabled = Boolean.TRUE;
            Intrinsics.checkNotNullExpressionValue(referEarnEnabled, "HAS_FEATURE_REFER_N_EARN");
            shareOtherView.setVisibility(referEarnEnabled.booleanValue() ? View.VISIBLE : View.GONE);
            // The progress indicator is raised before onRefresh starts the reload.
            profileFragment.showProgressOnUiThread();
            profileFragment.onRefresh();
            // The options list gets a new adapter over getProfileOptions() on every logged-in
            // emission, with a PromocodeItemClick built on this fragment.
            ItemAdapter itemAdapter = new ItemAdapter<>(R.layout.row_simple_list_item, profileFragment.getProfileOptions(), OptionViewBinder.INSTANCE, R.id.ll_main, new PromocodeItemClick(profileFragment));
            ((RecyclerView) profileFragment.findCachedView(R.id.rv_profile_option)).setAdapter(itemAdapter);
            ((CircularImageView) profileFragment.findCachedView(R.id.iv_profile)).setOnClickListener(new ProfileImageClickListener(profileFragment));
            ((AppCompatImageView) profileFragment.findCachedView(R.id.btn_deposited_balance_info)).setOnClickListener(new DepositedBalanceInfoClickListener(profileFragment));
            ((FrameLayout) profileFragment.findCachedView(R.id.cv_transaction)).setOnClickListener(new TransactionsTitleClickListener(profileFragment));
            ((AppCompatButton) profileFragment.findCachedView(R.id.btn_profile_withdrawal)).setOnClickListener(new KycCheckClickListener(profileFragment));
            ((ConstraintLayout) profileFragment.findCachedView(R.id.cl_deposit_view)).setOnClickListener(new DepositClickListener(profileFragment));
            ((CardView) profileFragment.findCachedView(R.id.btn_share_whatsapp)).setOnClickListener(new ShareReferCodeClick(profileFragment));
            ((CardView) profileFragment.findCachedView(R.id.btn_share_sms)).setOnClickListener(new ShareSmsClickListener(profileFragment));
            ((CardView) profileFragment.findCachedView(R.id.btn_share_other)).setOnClickListener(new ShareOtherClickListener(profileFragment));
            // The fragment itself is the swipe-to-refresh listener, so pulling the view calls the
            // same onRefresh used above.
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) profileFragment.findCachedView(R.id.swipe_profile);
            if (refreshLayout != null) refreshLayout.setOnRefreshListener(profileFragment);
            // Returning here keeps the logged-out reset below from running.
            return;
        }
        // On the logged-out path, the profile content is hidden and the login layout is shown in
        // its place.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) profileFragment.findCachedView(R.id.swipe_profile);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setVisibility(View.GONE);
        View loginLayout = profileFragment.findCachedView(R.id.layout_do_login);
        if (loginLayout != null) loginLayout.setVisibility(View.VISIBLE);
        View view = profileFragment.findCachedView(R.id.layout_do_login);
        // The login button lives inside layout_do_login, so it is looked up within that view. A
        // missing layout or button leaves it unwired.
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.btn_login);
            if (textView != null) textView.setOnClickListener(new InnerLoginClickListener(profileFragment));
        }
        ((NestedScrollView) profileFragment.findCachedView(R.id.nested_profile_main)).scrollTo(0, 0);
        // The avatar is reset through loadImage with the user placeholder drawable. The cash,
        // bonus, wins and contest values below all receive balance_text formatted with "0".
        CircularImageView circularImageView = (CircularImageView) profileFragment.findCachedView(R.id.iv_profile);
        Intrinsics.checkNotNullExpressionValue(circularImageView, "iv_profile");
        AppUtils.loadImage(circularImageView, "", null, R.drawable.ic_user_placeholder);
        ((AppCompatTextView) profileFragment.findCachedView(R.id.tv_profile_cash_balance_amount)).setText(profileFragment.getString(R.string.balance_text, "0"));
        ((AppCompatTextView) profileFragment.findCachedView(R.id.tv_profile_bonus_balance_amount)).setText(profileFragment.getString(R.string.balance_text, "0"));
        ((AppCompatTextView) profileFragment.findCachedView(R.id.tv_profile_wins_count)).setText(profileFragment.getString(R.string.balance_text, "0"));
        ((AppCompatTextView) profileFragment.findCachedView(R.id.tv_profile_contest_count)).setText(profileFragment.getString(R.string.balance_text, "0"));
    }
}
