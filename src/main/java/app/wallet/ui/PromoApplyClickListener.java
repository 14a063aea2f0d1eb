/*
 * Sends the promo code typed in the promo dialog to the presenter for checking, together with the
 * contest and amount values the dialog already holds.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PromoApplyClickListener implements View.OnClickListener {
    public final PromocodeDialogFragment fragment;

    public PromoApplyClickListener(PromocodeDialogFragment promocodeDialogFragment) {
        this.fragment = promocodeDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        PromocodeDialogFragment promocodeDialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(promocodeDialogFragment, "this$0");
        promocodeDialogFragment.showProgress();
        // The entered code is kept in selectedCode and then sent together with contestId, amount and
        // optionalAmount. Progress is shown first.
        promocodeDialogFragment.selectedCode = StringsKt.trim(String.valueOf(((TextInputEditText) promocodeDialogFragment.findCachedView(R.id.edt_promo_code)).getText())).toString();
        // PromocodeDialogFragment.class goes along with the request. The deposit screen makes the
        // same call with DepositFragment.class and null contest and optional amount.
        promocodeDialogFragment.getPresenter().checkPromocode(promocodeDialogFragment.contestId, promocodeDialogFragment.selectedCode, promocodeDialogFragment.amount, promocodeDialogFragment.optionalAmount, PromocodeDialogFragment.class);
    }
}
