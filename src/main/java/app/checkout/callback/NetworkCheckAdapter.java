/*
 * Adapts the checkout activity to the NetworkChecks interface, answering connectivity queries
 * through NetworkUtils.
 */
package app.checkout.callback;

import com.cashfree.pg.ui.hidden.checkout.CashfreeNativeCheckoutActivity;

import app.network.NetworkChecks;
import app.utils.NetworkUtils;

public final class NetworkCheckAdapter implements NetworkChecks {
    public final CashfreeNativeCheckoutActivity activity;

    public NetworkCheckAdapter(CashfreeNativeCheckoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isNetworkConnected() {
        // Each call asks NetworkUtils afresh using the application context; no result is cached.
        return NetworkUtils.isNetworkAvailable(activity.getApplicationContext());
    }
}
