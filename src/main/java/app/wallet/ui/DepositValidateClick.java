/*
 * Click handler that checks the deposit amount typed into a DepositFragment against the minimum in
 * its validation data. If the amount is high enough, it opens the promo code sheet.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DepositValidateClick implements View.OnClickListener {
    public final DepositFragment host;

    @Override
    public final void onClick(View view) {
        DepositFragment host = this.host;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        ResDepositValidation.Data data = host.validation;
        // validation must be set before any click, or the uninitialized-property exception below
        // is thrown. A null minimum skips every check, so the click then does nothing.
        if (data != null) {
            Number min = data.getMin();
            if (min != null) {
                double doubleValue = min.doubleValue();
                try {
                    if (Intrinsics.areEqual(String.valueOf(((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).getText()), "")) {
                        host.showErrorMessage("Please enter amount.");
                    }
                    // The text is parsed as a float and truncated to int before the comparison.
                    // With a minimum of 100, input 99.9 becomes 99 and is rejected, while 100.5
                    // becomes 100 and passes.
                    if (((int) Float.parseFloat(String.valueOf(((TextInputEditText) host.findCachedView(R.id.edt_deposit_amount)).getText()))) >= doubleValue) {
                        host.showPromocodeSheet();
                    } else {
                        host.showErrorMessage("Entered amount is less than min amount.");
                    }
                } catch (Exception e) {
                    // When parseFloat throws on text that is not a number, the exception is only
                    // logged and no further message is shown.
                    AppUtils.log(Intrinsics.stringPlus("Exception: DepositFrag - ", e.getMessage()));
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("validation");
            throw null;
        }
    }

    public DepositValidateClick(DepositFragment host) {
        this.host = host;
    }
}
