/*
 * Answers NetworkChecks with a NetworkChecker built on the stored context's application context,
 * created anew on every call.
 */
package app.payment.dialog;

import android.content.Context;

import app.network.NetworkChecks;
import app.network3.NetworkChecker;

public final class ContextNetworkChecker implements NetworkChecks {

    public final Context context;

    public ContextNetworkChecker(Context context) {
        this.context = context;
    }

    @Override
    public final boolean isNetworkConnected() {
        return new NetworkChecker(this.context.getApplicationContext()).isNetworkAvailable();
    }
}
