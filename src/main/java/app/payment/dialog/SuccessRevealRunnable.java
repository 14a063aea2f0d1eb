/*
 * Runnable that calls doCircularSuccessReveal on the PVBottomSheetDialog reached through this$0,
 * passing the cfSession that dialog holds when run executes.
 */
package app.payment.dialog;

import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog;
import com.cashfree.pg.core.api.ui.dialog.PVBottomSheetDialog$4;

public final class SuccessRevealRunnable implements Runnable {
    public final PVBottomSheetDialog$4 dialog;

    public SuccessRevealRunnable(PVBottomSheetDialog$4 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        PVBottomSheetDialog bottomSheetDialog = this.dialog.this$0;
        bottomSheetDialog.doCircularSuccessReveal(bottomSheetDialog.cfSession);
    }
}
