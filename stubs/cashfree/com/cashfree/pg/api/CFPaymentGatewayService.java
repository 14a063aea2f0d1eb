/*
 * The SDK's doPayment opens its checkout screen with the given context and reports what the
 * gateway decided. Here the context is ignored, no screen opens, and the callback set last is
 * answered later on the main looper.
 */
package com.cashfree.pg.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.callback.CFCheckoutResponseCallback;
import com.cashfree.pg.core.api.exception.CFException;
import com.cashfree.pg.core.api.utils.CFErrorResponse;
import com.cashfree.pg.core.api.webcheckout.CFWebCheckoutPayment;
import com.cashfree.pg.ui.api.upi.intent.CFUPIIntentCheckoutPayment;

/**
 * Stand-in for the Cashfree payment SDK's gateway (the SDK is not served by any registry). It takes
 * no payment: each checkout is answered on the main thread as unpaid, a cancelled payment reported
 * to onPaymentFailure, unless a test's own call to setNextAnswer gives the next checkout another
 * answer.
 */
public final class CFPaymentGatewayService {

    /** How the gateway answers a checkout: the two unpaid ways, or paid and left for the server to verify. */
    public enum Answer { CANCELLED, FAILED, VERIFIED }

    private static final CFPaymentGatewayService INSTANCE = new CFPaymentGatewayService();

    private CFCheckoutResponseCallback callback;
    private Answer nextAnswer = Answer.CANCELLED;

    public static CFPaymentGatewayService getInstance() {
        return INSTANCE;
    }

    public void setCheckoutCallback(CFCheckoutResponseCallback callback) throws CFException {
        this.callback = callback;
    }

    /** Sets the answer of the next checkout only; the one after it is unpaid again. */
    public void setNextAnswer(Answer answer) {
        nextAnswer = answer;
    }

    public void doPayment(Context context, CFWebCheckoutPayment payment) throws CFException {
        answer(payment.getSession());
    }

    public void doPayment(Context context, CFUPIIntentCheckoutPayment payment) throws CFException {
        answer(payment.getSession());
    }

    private void answer(CFSession session) {
        Answer answer = nextAnswer;
        nextAnswer = Answer.CANCELLED;
        CFCheckoutResponseCallback target = callback;
        String orderId = session.getOrderId();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer == Answer.VERIFIED) {
                target.onPaymentVerify(orderId);
            } else {
                target.onPaymentFailure(new CFErrorResponse(answer.name(), "Payment " + answer.name().toLowerCase()), orderId);
            }
        });
    }
}
