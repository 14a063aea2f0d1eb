/*
 * Analytics parameter map for an EMI card payment. It records the EMI_CARD mode and the chosen
 * option as method name and variant joined by a hyphen; for example, name "x" and variant "y" give
 * "x-y".
 */
package e.f.a.g.c.checkout;

import com.cashfree.pg.core.api.state.PaymentMode;

import sdk.payments.gateway.ui.internal.nativecheckout.screen.filter.FilterScreenFragment;

import java.util.HashMap;

public class EmiPaymentParams extends HashMap<String, String> {

    public final FilterScreenFragment.EmiOption option;

    public EmiPaymentParams(NativeCheckoutPresenter presenter, FilterScreenFragment.EmiOption option) {
        super();
        this.option = option;

        put("payment_mode", PaymentMode.EMI_CARD.name());
        put("payment_method", option.methodName + "-" + option.methodVariant);
    }
}
