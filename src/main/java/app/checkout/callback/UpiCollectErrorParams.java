/*
 * Builds a string map for a UPI collect error, with fixed payment_mode "UPI" and payment_method
 * "COLLECT", the channel taken from activity.I's id, and the error's code and message.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class UpiCollectErrorParams extends HashMap<String, String> {
    public final CashfreeNativeCheckoutActivity activity;
    public final CFErrorResponse error;

    public UpiCollectErrorParams(CashfreeNativeCheckoutActivity activity, CFErrorResponse error) {
        this.activity = activity;
        this.error = error;
        put("payment_mode","UPI");
        put("channel",(activity.I).getId());
        put("payment_method","COLLECT");
        put("error_code",error.getCode());
        put("error_message",error.getMessage());
    }
}
