/*
 * Each run checks activity.F first; only when it is false does it fetch the current checkout state
 * from activity.o and pass it to activity.G0.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

public final class ResumeCheckoutTask implements Runnable {
    public final CashfreeNativeCheckoutActivity activity;

    public ResumeCheckoutTask(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (!activity.F) {
            activity.G0(activity.o.getCheckoutState());
        }
    }
}
