/*
 * Runnable that completes a verified payment: it records the transaction as SUCCESS in
 * CFPersistence, passes the session's order id to the dialog's verification listener and then
 * dismisses the dialog.
 */
package app.payment.dialog;

import com.cashfree.pg.core.api.CFSession;
import com.cashfree.pg.core.api.persistence.CFPersistence;
import com.cashfree.pg.core.api.state.TxnState;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog$2;

import java.util.Objects;

public final class PaymentSuccessRunnable implements Runnable {
    public final PVBottomSheetDialog$2 dialog;
    public final CFSession session;

    public PaymentSuccessRunnable(PVBottomSheetDialog$2 dialog, CFSession session) {
        this.dialog = dialog;
        this.session = session;
    }

    @Override
    public final void run() {
        PVBottomSheetDialog$2 animatorListener = this.dialog;
        CFSession cfSession = this.session;
        Objects.requireNonNull(animatorListener);
        // The status is saved before the listener runs, so anything it reads from CFPersistence
        // already shows SUCCESS.
        CFPersistence.getInstance().setStatus(TxnState.SUCCESS);
        animatorListener.this$0.paymentVerificationListener.onPVVerified(cfSession.getOrderId());
        animatorListener.this$0.dismiss();
    }
}
