/*
 * Runnable that calls onPVFailed on the dialog's paymentVerificationListener and then dismisses
 * the dialog, so the listener is told before dismiss runs.
 */
package app.payment.dialog;

import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog$3;

public final class PaymentFailedRunnable implements Runnable {
    public final PVBottomSheetDialog$3 dialog;

    public PaymentFailedRunnable(PVBottomSheetDialog$3 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PVBottomSheetDialog$3 animatorListener = this.dialog;
        animatorListener.this$0.paymentVerificationListener.onPVFailed();
        animatorListener.this$0.dismiss();
    }
}
