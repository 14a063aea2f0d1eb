/*
 * Builds a string map for a failed payment: QR_CODE, UPI_COLLECT and UPI_INTENT report
 * payment_mode "UPI" plus a matching channel, any other mode reports its enum name, and status is
 * "failed".
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class PaymentFailedParams extends HashMap<String, String> {
    public final CashfreeNativeCheckoutActivity activity;

    public PaymentFailedParams(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
        PaymentMode paymentMode = activity.I.getPaymentMode();
        // Exactly one branch writes payment_mode, so channel appears only for the three UPI-family
        // modes; a null mode throws at this equals call.
        if(paymentMode.equals(PaymentMode.QR_CODE)) {
            put("payment_mode","UPI");
            put("channel","QR");
        }
        else if(paymentMode.equals(PaymentMode.UPI_COLLECT)) {
            put("payment_mode","UPI");
            put("channel","COLLECT");
        }
        else if(paymentMode.equals(PaymentMode.UPI_INTENT)) {
            put("payment_mode","UPI");
            put("channel","INTENT");
        }
        else {
            put("payment_mode", activity.I.getPaymentMode().name());
        }

        if(activity.I.getName() != null && !activity.I.getName().isEmpty()) {
            put("payment_method",activity.I.getName());
        }

        put("payment_attempt_status","failed");
    }
}
