package app.payment.tasks;

import com.cashfree.pg.core.api.ui.CFCoreUPIPaymentActivity;

import app.network.NetworkChecks;
import common.util.NetworkUtils;

public final class UpiActivityNetworkChecker implements NetworkChecks {
    public final CFCoreUPIPaymentActivity activity;

    public UpiActivityNetworkChecker(CFCoreUPIPaymentActivity upiPaymentActivity) {
        this.activity = upiPaymentActivity;
    }

    /**
     * Checks through the application context. The activity must be non-null by the time this runs.
     */
    @Override
    public final boolean isNetworkConnected() {
        return NetworkUtils.isNetworkConnected(this.activity.getApplicationContext());
    }
}
