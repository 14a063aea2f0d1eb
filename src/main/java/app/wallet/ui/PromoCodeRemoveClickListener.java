/*
 * Undoes an applied promo code on the deposit screen. It clears the stored code, hides the
 * applied-code row, and brings back the apply-coupon icon and label. The steps touch separate
 * views, so their order does not matter.
 */
package app.wallet.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class PromoCodeRemoveClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        // Clearing the fragment's promoCode, not just the text view, means later reads of that
        // field get an empty string.
        depositFragment.promoCode = "";
        ((TextView) depositFragment.findCachedView(R.id.tv_applied_promocode_deposit)).setText("");
        LinearLayout linearLayout = (LinearLayout) depositFragment.findCachedView(R.id.ll_promocode_applied_deposit);
        Intrinsics.checkNotNullExpressionValue(linearLayout, "ll_promocode_applied_deposit");
        // 8 is View.GONE, so the applied-code row also gives up its layout space.
        linearLayout.setVisibility(8);
        ImageView imageView = (ImageView) depositFragment.findCachedView(R.id.iv_applyed_coupon);
        Intrinsics.checkNotNullExpressionValue(imageView, "iv_applyed_coupon");
        // 0 is View.VISIBLE. The icon and the label both return, and the label text is then reset
        // to the apply_promocode string.
        imageView.setVisibility(0);
        TextView textView = (TextView) depositFragment.findCachedView(R.id.tv_applyed_coupon);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_applyed_coupon");
        textView.setVisibility(0);
        ((TextView) depositFragment.findCachedView(R.id.tv_applyed_coupon)).setText(depositFragment.getString(R.string.apply_promocode));
    }

    public PromoCodeRemoveClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
