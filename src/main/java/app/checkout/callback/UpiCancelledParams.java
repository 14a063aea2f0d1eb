/*
 * Builds a fixed three-entry map for a cancelled UPI attempt: payment_mode and channel both "UPI",
 * status "cancelled", independent of the activity's state.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class UpiCancelledParams extends HashMap<String, String> {
    public UpiCancelledParams(CashfreeNativeCheckoutActivity activity) {
        put("payment_mode","UPI");
        put("channel","UPI");
        put("payment_attempt_status","cancelled");
    }
}
