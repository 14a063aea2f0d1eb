/*
 * Checks the entered deposit amount against the server-provided minimum before opening the
 * promo-code sheet.
 */
package app.wallet.ui;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class DepositAmountClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        // validation must be set before any click, or UninitializedPropertyAccessException is
        // thrown; a null min makes the click do nothing at all.
        ResDepositValidation.Data data = depositFragment.validation;
        if (data != null) {
            Number min = data.getMin();
            if (min != null) {
                double doubleValue = min.doubleValue();
                try {
                    // This message does not return. On empty text the parse below then throws
                    // NumberFormatException, and the catch only logs it.
                    if (Intrinsics.areEqual(String.valueOf(((TextInputEditText) depositFragment.findCachedView(R.id.edt_deposit_amount)).getText()), "") == true) {
                        depositFragment.showErrorMessage("Please enter amount.");
                    }
                    // The text must parse as a whole integer. For min 100, entering 150 opens the
                    // sheet and 50 shows the error. Entering 100 passes because the test is >=,
                    // while 12.5 throws and is only logged.
                    if (((double) Integer.parseInt(String.valueOf(((TextInputEditText) depositFragment.findCachedView(R.id.edt_deposit_amount)).getText()))) >= doubleValue) {
                        depositFragment.showPromocodeSheet();
                    } else {
                        depositFragment.showErrorMessage("Entered amount is less than min amount.");
                    }
                } catch (Exception e) {
                    // Any exception, parse failures included, is written to the log and not shown
                    // to the user.
                    StringBuilder builder = new StringBuilder("Exception: DepositFrag - ");
                    builder.append(e.getMessage());
                    AppUtils.logError(builder.toString());
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("validation");
            throw null;
        }
    }

    public DepositAmountClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
