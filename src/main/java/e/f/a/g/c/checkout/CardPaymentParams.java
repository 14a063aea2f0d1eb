/*
 * Analytics parameter map for a card payment, preset with payment_mode set to the CARD mode name.
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import java.util.HashMap;

public class CardPaymentParams extends HashMap<String, String> {

    public CardPaymentParams(NativeCheckoutPresenter presenter) {
        put("payment_mode", PaymentMode.CARD.name());
    }
}
