/*
 * Wraps a given payment mode as a one-entry string map under payment_mode and keeps the mode in a
 * field; the activity's own mode is not consulted.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class PaymentModeParams extends HashMap<String, String> {
    public final PaymentMode paymentMode;

    public PaymentModeParams(CashfreeNativeCheckoutActivity activity, PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
        put("payment_mode", paymentMode.name());
    }
}
