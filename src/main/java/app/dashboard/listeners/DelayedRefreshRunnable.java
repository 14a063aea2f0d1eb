package app.dashboard.listeners;

import app.mymatches.ui.MyMatchesFragment2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred call that scrolls the given matches fragment to its selected tab.
 */
public final class DelayedRefreshRunnable implements Runnable {

    public final MyMatchesFragment2 target;

    @Override
    public final void run() {
        MyMatchesFragment2 $it = target;
        Intrinsics.checkNotNullParameter($it, "$it");
        $it.scrollToSelectedTab();
    }

    public DelayedRefreshRunnable(MyMatchesFragment2 target) {
        this.target = target;
    }
}
