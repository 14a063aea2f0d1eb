/*
 * Runnable that reports a payment for verification by publishing an onVerify result through the
 * shared PaymentResultPublisher.instance, which must already be set when it runs.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.channel.CFNativeCallbackEvents;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.ui.callback.PaymentResultPublisher;

public final class VerifyEventTask implements Runnable {
    public final String paymentId;

    public VerifyEventTask(String paymentId) {
        this.paymentId = paymentId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String paymentId = this.paymentId;
        int i = CashfreeNativeCheckoutActivity.K;
        // The payment ID travels in the message slot with a null error; VerifyCallbackTask later
        // hands that message to onPaymentVerify.
        PaymentResultPublisher.instance.publishEvent(new PaymentResultPublisher.PaymentResult(CFNativeCallbackEvents.onVerify, paymentId, null));
    }
}
