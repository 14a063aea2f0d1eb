/*
 * Fills a string map for a cancelled payment with activity.I's payment mode name, its name as
 * payment_method when present, and status "cancelled".
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class PaymentCancelledNamedParams extends HashMap<String, String> {
    public final CashfreeNativeCheckoutActivity activity;

    public PaymentCancelledNamedParams(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
        // getPaymentMode() must return non-null, since name() is called on it directly.
        put("payment_mode",activity.I.getPaymentMode().name());
        if(activity.I.getName() != null && !activity.I.getName().isEmpty()) {
            put("payment_method",activity.I.getName());
        }
        put("payment_attempt_status","cancelled");
    }
}
