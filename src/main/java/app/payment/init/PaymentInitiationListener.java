/*
 * Continues a payment once initiation succeeds by calling startPayment with the stored CFPayment
 * on the object held in this$0 of the CFPaymentService$1.
 */
package app.payment.init;

import com.cashfree.pg.core.api.base.CFPayment;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFCallbackUtil;
import com.cashfree.pg.core.api.utils.CFUtil;
import com.cashfree.pg.core.hidden.CFPaymentService$1;
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler;

import java.util.Objects;

public final class PaymentInitiationListener implements BasePaymentHandler.InitiatePaymentListener {

    public final CFPaymentService$1 paymentService;
    public final CFPayment payment;

    public PaymentInitiationListener(CFPaymentService$1 paymentService, CFPayment payment) {
        this.paymentService = paymentService;
        this.payment = payment;
    }

    @Override
    public final void onSuccess() {
        CFPaymentService$1 configListener = this.paymentService;
        CFPayment cfPayment = this.payment;
        // A null service throws NullPointerException here rather than being reported as a payment
        // failure.
        Objects.requireNonNull(configListener);
        // A CFException from startPayment is not rethrown; its message becomes a failed response
        // that is sent through CFCallbackUtil.sendOnFailure with the payment's order id.
        try {
            configListener.this$0.startPayment(cfPayment);
        } catch (CFException e) {
            CFCallbackUtil.sendOnFailure(cfPayment.getCfSession().getOrderId(), CFUtil.getResponseFromError(CFUtil.getFailedResponse(e.getMessage())));
        }
    }
}
