/*
 * Builds the string parameter map logged as the payment-ended event when an attempt is cancelled,
 * filling all entries in the constructor from the checkout activity's current payment state.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class CancelEventParams extends HashMap<String, String> {

    public final CashfreeNativeCheckoutActivity activity;

    public CancelEventParams(CashfreeNativeCheckoutActivity activity) {
        super();
        this.activity = activity;

        put("payment_mode", activity.I.getPaymentMode().name());

        // payment_method is added only for a non-null, non-empty name, so the map holds either two
        // or three entries.
        if (activity.I.getName()!= null && !activity.I.getName().isEmpty()) {
            put("payment_method", activity.I.getName());
        }
        put("payment_attempt_status", "cancelled");
    }
}
