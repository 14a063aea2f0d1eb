/*
 * Runnable that sets the activity's x view to VISIBLE; as a Runnable it can be posted to the UI
 * thread, where view changes must run.
 */
package app.checkout.callback;

import android.view.View;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class ShowProgressTask implements Runnable {
    public final CashfreeNativeCheckoutActivity activity;

    public ShowProgressTask(CashfreeNativeCheckoutActivity cashfreeNativeCheckoutActivity) {
        this.activity = cashfreeNativeCheckoutActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.x.setVisibility(View.VISIBLE);
    }
}
