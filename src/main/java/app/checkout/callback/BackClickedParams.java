/*
 * Builds a fixed two-entry string map with channel "back_clicked" and platform "android", whatever
 * activity is passed.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import java.util.HashMap;

public class BackClickedParams extends HashMap<String, String> {
    public BackClickedParams(CashfreeNativeCheckoutActivity activity) {
        put("channel","back_clicked");
        put("platform","android");
    }
}
