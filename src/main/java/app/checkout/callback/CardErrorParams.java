/*
 * Records a card error as a string map: payment_mode is always CARD regardless of the activity's
 * state, and the error's code and message fill error_code and error_message.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.state.PaymentMode;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class CardErrorParams extends HashMap<String, String> {
    public final CFErrorResponse error;

    public CardErrorParams(CashfreeNativeCheckoutActivity activity, CFErrorResponse error) {
        this.error = error;
        put("payment_mode", PaymentMode.CARD.name());
        // HashMap accepts null values, so a null code or message is stored as null rather than
        // rejected.
        put("error_code", error.getCode());
        put("error_message", error.getMessage());
    }
}
