/*
 * Bridges a token result into payment initiation: the result is cast to the d type, the value its
 * a() returns is saved as the integrity token in CFPersistence, and then the
 * InitiatePaymentListener's onSuccess is called.
 */
package app.payment.token;

import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.hidden.payment.handler.BasePaymentHandler;

import e.i.a.e.m.f_2;

public final class IntegrityTokenListener implements f_2 {
    public final BasePaymentHandler.InitiatePaymentListener listener;

    public IntegrityTokenListener(BasePaymentHandler.InitiatePaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public final void d(Object result) {
        BasePaymentHandler.InitiatePaymentListener initiatePaymentListener = this.listener;
        e.i.a.g.a.a.d tokenResponse = (e.i.a.g.a.a.d) result;
        CFPersistence.getInstance().setIntegrityToken(tokenResponse.a());
        initiatePaymentListener.onSuccess();
    }
}
