/*
 * Delivers a failure result to the merchant callback by calling onPaymentFailure with the result's
 * error and message; it is scheduled on the UI thread by PaymentResultPublisher.handleResult.
 */
package app.ui.callback;

public final class FailureCallbackTask implements Runnable {
    public final PaymentResultPublisher owner;
    public final PaymentResultPublisher.PaymentResult result;

    public FailureCallbackTask(PaymentResultPublisher paymentResultPublisher, PaymentResultPublisher.PaymentResult paymentResult) {
        this.owner = paymentResultPublisher;
        this.result = paymentResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PaymentResultPublisher paymentResultPublisher = this.owner;
        // The weak reference is read again when the task runs, not when it was scheduled.
        paymentResultPublisher.callback.get().onPaymentFailure(this.result.error, this.result.message);
    }
}
