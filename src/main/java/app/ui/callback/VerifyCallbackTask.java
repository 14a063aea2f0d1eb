/*
 * Delivers a verify result to the merchant callback by calling onPaymentVerify with the result's
 * message, which VerifyEventTask fills with the payment ID.
 */
package app.ui.callback;

public final class VerifyCallbackTask implements Runnable {
    public final PaymentResultPublisher owner;
    public final PaymentResultPublisher.PaymentResult result;

    public VerifyCallbackTask(PaymentResultPublisher paymentResultPublisher, PaymentResultPublisher.PaymentResult paymentResult) {
        this.owner = paymentResultPublisher;
        this.result = paymentResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PaymentResultPublisher paymentResultPublisher = this.owner;
        paymentResultPublisher.callback.get().onPaymentVerify(this.result.message);
    }
}
