/*
 * Listener that PaymentResultPublisher subscribes to itself: it casts each event to PaymentResult,
 * stores it in pendingResult and then calls handleResult, so a non-PaymentResult event throws
 * ClassCastException.
 */
package app.ui.callback;

import app.payment.sdk.base.EventBus;

public final class ResultHandler implements EventBus.EventListener {
    public final PaymentResultPublisher owner;

    public ResultHandler(PaymentResultPublisher paymentResultPublisher) {
        this.owner = paymentResultPublisher;
    }

    @Override
    public final void onResult(Object obj) {
        PaymentResultPublisher paymentResultPublisher = this.owner;
        paymentResultPublisher.pendingResult = (PaymentResultPublisher.PaymentResult) obj;
        paymentResultPublisher.handleResult(paymentResultPublisher.pendingResult);
    }
}
