/*
 * Builds an error string map keyed by the current payment mode from activity.I, plus the given
 * error's code and message; the mode follows the activity rather than being fixed.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class PaymentErrorParams extends HashMap<String, String> {
    public final CashfreeNativeCheckoutActivity activity;
    public final CFErrorResponse error;

    public PaymentErrorParams(CashfreeNativeCheckoutActivity activity, CFErrorResponse error) {
        this.activity = activity;
        this.error = error;
        put("payment_mode", activity.I.getPaymentMode().name());
        put("error_code", error.getCode());
        put("error_message", error.getMessage());
    }
}
