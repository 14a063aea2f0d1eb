/*
 * Runnable that sets the activity's x view to GONE, removing it from layout; as a Runnable it can
 * be posted to the UI thread, where view changes must run.
 */
package app.checkout.callback;

import android.view.View;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class HideProgressTask implements Runnable {
    public final CashfreeNativeCheckoutActivity activity;

    public HideProgressTask(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.x.setVisibility(View.GONE);
    }
}
