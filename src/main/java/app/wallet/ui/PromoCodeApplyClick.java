/*
 * Click handler that reads the promo code from an ApplyCouponFragment's input and stores it,
 * trimmed, in selectedCode. It then asks the presenter to check that code against the fragment's
 * amount, tagged with ApplyCouponFragment as the caller.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class PromoCodeApplyClick implements View.OnClickListener {
    public final ApplyCouponFragment host;

    @Override
    public final void onClick(View view) {
        ApplyCouponFragment host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.showProgress();
        // Trimming keeps surrounding spaces out of the check, so "  SAVE10 " is sent as "SAVE10".
        host.selectedCode = StringsKt.trim(String.valueOf(((TextInputEditText) host.requireView().findViewById(R.id.edt_promo_code)).getText())).toString();
        host.getPresenter().checkPromocode(null, host.selectedCode, host.amount.toString(), null, ApplyCouponFragment.class);
    }

    public PromoCodeApplyClick(ApplyCouponFragment host) {
        this.host = host;
    }
}
