/*
 * Adapts the activity's x0 call to the CheckoutActionListener interface, so that call can be
 * handed to a view as a listener or run later as a plain task.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.payment.sdk.ui.screens.checkout.views.CheckoutActionListener;

public final class CheckoutActionTask implements CheckoutActionListener {
    public final CashfreeNativeCheckoutActivity activity;

    public CheckoutActionTask(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
    }

    @Override
    public final void onAction() {
        this.activity.x0();
    }
}
