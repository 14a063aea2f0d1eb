/*
 * Empties the promo code field on the deposit screen when clicked.
 */
package app.wallet.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class ClearPromoClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        // Only the edit text is cleared. The fragment's promoCode field and the applied-promo
        // views stay as they are, unlike in PromoCodeRemoveClickListener.
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        ((AppCompatEditText) depositFragment.findCachedView(R.id.edt_deposit_promo_code)).setText("");
    }

    public ClearPromoClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
