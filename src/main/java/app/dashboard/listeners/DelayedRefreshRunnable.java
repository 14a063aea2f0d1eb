/*
 * Runnable that, when run, calls scrollToSelectedTab on the my-matches games fragment it captured
 * at construction.
 */
package app.dashboard.listeners;

import app.mymatches.ui.MyMatchesGamesFragment;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedRefreshRunnable implements Runnable {

    public final MyMatchesGamesFragment target;

    @Override
    public final void run() {
        MyMatchesGamesFragment $it = target;
        Intrinsics.checkNotNullParameter($it, "$it");
        $it.scrollToSelectedTab();
    }

    public DelayedRefreshRunnable(MyMatchesGamesFragment target) {
        this.target = target;
    }
}
