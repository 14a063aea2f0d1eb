/*
 * Answers NetworkChecks for the UPI payment activity by building a fresh NetworkChecker on that
 * activity's application context for each call.
 */
package app.payment.tasks;

import com.cashfree.pg.core.api.ui.CFCoreUPIPaymentActivity;

import app.network.NetworkChecks;
import app.network3.NetworkChecker;

public final class UpiActivityNetworkChecker implements NetworkChecks {
    public final CFCoreUPIPaymentActivity activity;

    public UpiActivityNetworkChecker(CFCoreUPIPaymentActivity upiPaymentActivity) {
        this.activity = upiPaymentActivity;
    }

    @Override
    public final boolean isNetworkConnected() {
        return new NetworkChecker(this.activity.getApplicationContext()).isNetworkAvailable();
    }
}
