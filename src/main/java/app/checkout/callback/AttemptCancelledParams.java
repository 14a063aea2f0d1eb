/*
 * Builds a string map for a cancelled attempt: the payment mode's enum name, an optional method
 * name, and a fixed "cancelled" status.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class AttemptCancelledParams extends HashMap<String, String> {
    public final CashfreeNativeCheckoutActivity activity;

    public AttemptCancelledParams(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
        put("payment_mode",activity.I.getPaymentMode().name());
        // A null or empty name leaves payment_method out entirely rather than storing a blank
        // value.
        if(activity.I.getName() != null && !activity.I.getName().isEmpty()) {
            put("payment_method",activity.I.getName());
        }

        put("payment_attempt_status","cancelled");
    }
}
