package app.contest.filter;

import android.content.Context;
import android.content.DialogInterface;

import com.tornera.fantasy.Event;
import com.tornera.fantasy.EventProperty;
import com.tornera.fantasy.Screen;
import com.tornera.fantasy.main.dashboard.profile.activity.KYCVerificationAct;

import app.base.BaseFragment;
import app.util.AppUtils;
import kotlin.Pair;

/**
 * Dialog button handler that opens KYC verification and then logs the opening; the button index is
 * ignored.
 */
public final class KycOpenClickListener implements DialogInterface.OnClickListener {
    public final PaymentDialogFragment fragment;

    public KycOpenClickListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        PaymentDialogFragment this$0 = this.fragment;
        // The profile-filled flag is passed under the key "isProfileFilled", read from the wallet
        // view model at click time.
        BaseFragment.launchActivity$default(this$0, KYCVerificationAct.class, g.k.b.f_2.d(new Pair<>("isProfileFilled", this$0.getWalletViewModel().isProfileFilled())), null, false, 12, null);
        Context context = this$0.X1();
        // The source is always the league screen, whichever dialog uses this handler.
        AppUtils.logEvent(context, Event.KYC_OPENED_EVENT.getValue(), AppUtils.mapOf(new Pair<>(EventProperty.SOURCE.getValue(), Screen.LEAGUE.getValue())));

    }

}
