/*
 * Wraps the checkout activity in an object typed as UpiAppsDialog.UpiListener, keeping the
 * activity in a public final field set once at construction.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.dialog.UpiAppsDialog;

public final class DialogListenerAdapter implements UpiAppsDialog.UpiListener {
    public final CashfreeNativeCheckoutActivity activity;

    public DialogListenerAdapter(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
    }
}
