/*
 * Replaces any open quick checkout dialog with a new QuickCheckoutDialog built from the given
 * config and order details, stored in activity.C; nothing happens when the config is null or lists
 * no quick checkouts.
 */
package app.checkout.callback;

import com.cashfree.pg.core.hidden.network.response.models.config.OrderDetails;
import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.checkout.dialog.QuickCheckoutDialog;

public final class ShowDialogRunnable implements Runnable {
    public final CashfreeNativeCheckoutActivity activity;
    public final QuickCheckoutConfig response;
    public final OrderDetails orderDetails;

    public ShowDialogRunnable(CashfreeNativeCheckoutActivity activity, QuickCheckoutConfig response, OrderDetails orderDetails) {
        this.activity = activity;
        this.response = response;
        this.orderDetails = orderDetails;
    }

    @Override
    public final void run() {
        if (response != null && response.quickCheckouts.size() > 0) {
            // Dismissing the old dialog before its reference is overwritten keeps it from staying
            // on screen unreachable.
            if (activity.C != null && activity.C.isShowing()) {
                activity.C.dismiss();
            }
            activity.C = new QuickCheckoutDialog(activity, response, orderDetails, activity.y, activity);
            // The new dialog is still assigned to activity.C when the activity is finishing or
            // destroyed; it is only left unshown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                activity.C.show();
            }
        }
    }
}
