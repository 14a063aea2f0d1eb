/*
 * Handles a close action on the checkout screen: it first records a checkout-close analytics event
 * built from the activity, then hands the activity a cancelled error response through F0, so the
 * close is logged before the result is delivered.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.utils.AnalyticsUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.analytics.UserEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.payment.sdk.ui.screens.checkout.views.CheckoutActionListener;

public final class CheckoutCloseTask implements CheckoutActionListener {
    public final CashfreeNativeCheckoutActivity activity;

    public CheckoutCloseTask(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
    }

    @Override
    public final void onAction() {
        CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = this.activity;
        AnalyticsUtil.addEvent(UserEvents.cfevent_checkout_close, new BackClickedParams(cashfreeNativeCheckoutActivity));
        // The cancelled response is converted to an error response because F0 takes a
        // CFErrorResponse, the same type PaymentErrorTask passes on for hard failures.
        cashfreeNativeCheckoutActivity.F0(CFUtil.getResponseFromError(CFUtil.getCancelledResponse()));
    }
}
