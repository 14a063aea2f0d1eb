/*
 * Answers NetworkChecks with a NetworkChecker built directly on the CFCoreModalActivity, not its
 * application context, and created anew on each call.
 */
package app.payment.tasks;

import com.cashfree.pg.core.api.ui.CFCoreModalActivity;

import app.network.NetworkChecks;
import app.network3.NetworkChecker;

import java.util.Objects;

public final class ActivityNetworkChecker implements NetworkChecks {

    public final CFCoreModalActivity activity;

    public ActivityNetworkChecker(CFCoreModalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean isNetworkConnected() {
        CFCoreModalActivity coreModalActivity = this.activity;
        // A null activity fails here with NullPointerException instead of inside NetworkChecker.
        Objects.requireNonNull(coreModalActivity);
        return new NetworkChecker(coreModalActivity).isNetworkAvailable();
    }
}
