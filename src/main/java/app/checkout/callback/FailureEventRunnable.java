/*
 * Defers publishing of a payment failure: the order id and error are captured at construction, and
 * each run() publishes a new onFailure PaymentResult carrying them through PaymentResultPublisher.
 */
package app.checkout.callback;

import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.ui.hidden.channel.CFNativeCallbackEvents;

import app.ui.callback.PaymentResult;
import app.ui.callback.PaymentResultPublisher;

public final class FailureEventRunnable implements Runnable {
    public final String orderId;
    public final CFErrorResponse error;

    public FailureEventRunnable(String orderId, CFErrorResponse error) {
        this.orderId = orderId;
        this.error = error;
    }

    @Override
    public final void run() {
        PaymentResultPublisher.publishEvent(new PaymentResult(CFNativeCallbackEvents.onFailure, orderId, error));
    }
}
