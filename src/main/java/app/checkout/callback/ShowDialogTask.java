/*
 * Replaces the activity's processing dialog with a new one showing the given message, after first
 * calling the activity's x0 through the outer activity that this$0 holds.
 */
package app.checkout.callback;

import android.app.Dialog;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.dialog.ProcessingDialog;

public final class ShowDialogTask implements Runnable {
    public final CashfreeNativeCheckoutActivity.d owner;
    public final String message;

    public ShowDialogTask(CashfreeNativeCheckoutActivity.d owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CashfreeNativeCheckoutActivity.d owner = this.owner;
        String message = this.message;
        owner.this$0.x0();
        CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity = owner.this$0;
        Dialog dialog = cashfreeNativeCheckoutActivity.E;
        // A previous dialog still on screen is dismissed before the field is overwritten, so it
        // does not stay on screen with no reference left to close it.
        if (dialog != null) {
            if (dialog.isShowing()) {
                cashfreeNativeCheckoutActivity.E.dismiss();
            }
        }
        cashfreeNativeCheckoutActivity.E = new ProcessingDialog(cashfreeNativeCheckoutActivity, message, cashfreeNativeCheckoutActivity.y, cashfreeNativeCheckoutActivity);
        // Showing a dialog on a finishing or destroyed activity can throw
        // WindowManager.BadTokenException, so in that case the new dialog is stored but never
        // shown.
        if (!cashfreeNativeCheckoutActivity.isFinishing()) {
            if (cashfreeNativeCheckoutActivity.isDestroyed()) {
                return;
            }
            cashfreeNativeCheckoutActivity.E.show();
        }
    }
}
