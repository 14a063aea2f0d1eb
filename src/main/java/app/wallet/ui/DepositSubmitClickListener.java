/*
 * Validates the deposit form, then either checks an applied promo code or submits the deposit. The
 * amount must be non-blank and is then compared with the minimum and maximum held in the
 * fragment's validation data. Any failure shows the matching message and stops there. A valid
 * amount goes on: if a promo code is shown on screen, the code and amount go to the presenter's
 * promo check and the method returns. Otherwise submitDeposit runs at once.
 */
package app.wallet.ui;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.profile.response.ResDepositValidation;

import app.network3.CommonUtilsKt;
import app.util.AppUtils;
import androidx.fragment.app.FragmentActivity;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DepositSubmitClickListener implements View.OnClickListener {
    public final DepositFragment fragment;

    public DepositSubmitClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override
    public final void onClick(View view) {
        boolean amountEmpty;
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        FragmentActivity activity = depositFragment.getActivity();
        if (activity != null) {
            // The keyboard is hidden on every tap, before validation, whether or not the amount
            // passes.
            CommonUtilsKt.hideKeyboard(activity);
        }
        boolean isValid = false;
        // Blank means empty after trimming, so an amount made only of spaces counts as missing.
        if (StringsKt.trim(String.valueOf(((TextInputEditText) depositFragment.findCachedView(R.id.edt_deposit_amount)).getText())).toString().length() == 0) {
            amountEmpty = true;
        } else {
            amountEmpty = false;
        }
        if (amountEmpty) {
            String message = depositFragment.getString(R.string.add_deposit_amount);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.add_deposit_amount)");
            depositFragment.showErrorMessage(message);
            ((TextInputEditText) depositFragment.findCachedView(R.id.edt_deposit_amount)).requestFocus();
        } else {
            Double parsedAmount = AppUtils.toDoubleOrNull(String.valueOf(((TextInputEditText) depositFragment.findCachedView(R.id.edt_deposit_amount)).getText()));
            // Text that does not parse as a number becomes 0.0. With a minimum of 10, an entry
            // such as "abc" therefore fails the minimum check instead of passing.
            double doubleValue = parsedAmount != null ? parsedAmount.doubleValue() : 0.0d;
            // Limits are only checked when the validation data has a minimum
            ResDepositValidation.Data validation = depositFragment.validation;
            if (validation == null || validation.getMin() == null) {
                isValid = true;
            } else if (doubleValue < validation.getMin().doubleValue()) {
                ResDepositValidation.Data minValidation = depositFragment.validation;
                if (minValidation != null) {
                    String minMessage = minValidation.getMinMessage();
                    if (minMessage == null) {
                        minMessage = "";
                    }
                    depositFragment.showErrorMessage(minMessage);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("validation");
                    throw null;
                }
            } else {
                ResDepositValidation.Data maxCheckValidation = depositFragment.validation;
                if (maxCheckValidation == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("validation");
                    throw null;
                } else if (!Intrinsics.areEqual(maxCheckValidation.getMax(), 0.0d)) {
                    ResDepositValidation.Data maxValidation = depositFragment.validation;
                    if (maxValidation == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("validation");
                        throw null;
                    } else if (maxValidation.getMax() != null && doubleValue > maxValidation.getMax().doubleValue()) {
                        ResDepositValidation.Data maxMessageValidation = depositFragment.validation;
                        if (maxMessageValidation != null) {
                            String maxMessage = maxMessageValidation.getMaxMessage();
                            if (maxMessage == null) {
                                maxMessage = "";
                            }
                            depositFragment.showErrorMessage(maxMessage);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("validation");
                            throw null;
                        }
                    } else {
                        isValid = true;
                    }
                } else {
                    isValid = true;
                }
            }
        }
        if (isValid) {
            EditText editText = null;
            // A non-blank applied-code label decides the route. When a code is shown, the deposit
            // is not submitted from this method.
            if (StringsKt.trim(((TextView) depositFragment.findCachedView(R.id.tv_applied_promocode_deposit)).getText().toString()).toString().length() > 0) {
                depositFragment.showProgressOnUiThread();
                View promoRoot = depositFragment.getView();
                // The promo label and the amount field are read through getView().findViewById,
                // not through the cached lookup used above.
                TextView textView = (TextView) (promoRoot == null ? null : promoRoot.findViewById(R.id.tv_applied_promocode_deposit));
                View amountRoot = depositFragment.getView();
                if (amountRoot != null) {
                    editText = (EditText) amountRoot.findViewById(R.id.edt_deposit_amount);
                }
                // The first and fourth arguments are null here, whereas the promo dialog passes
                // its contestId and optionalAmount in those positions.
                depositFragment.getPresenter().checkPromocode(null, StringsKt.trim(String.valueOf(textView == null ? null : textView.getText())).toString(), StringsKt.trim(String.valueOf(editText != null ? editText.getText() : null)).toString(), null, DepositFragment.class);
                // Logs the trimmed amount at error level under the tag "Promocode".
                Log.e("Promocode", StringsKt.trim(String.valueOf(editText != null ? editText.getText() : null)).toString());
                return;
            }
            depositFragment.submitDeposit();
        }
    }
}
