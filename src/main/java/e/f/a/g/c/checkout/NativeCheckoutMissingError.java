/*
 * Error map with a fixed code and message stating that the native checkout payment object is null.
 */
package e.f.a.g.c.checkout;

import java.util.HashMap;

public class NativeCheckoutMissingError extends HashMap<String, String> {

    public NativeCheckoutMissingError(NativeCheckoutPresenter presenter) {
        put("error_code", "native_checkout_missing");
        put("error_message", "CFNativeCheckoutPayment object is null");
    }
}
