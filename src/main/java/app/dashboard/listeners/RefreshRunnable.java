/*
 * Runnable that calls openSelectedCategory on the leaderboard tabs fragment it captured at
 * construction.
 */
package app.dashboard.listeners;

import app.leaderboard.ui.LeaderboardTabsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshRunnable implements Runnable {

    public final LeaderboardTabsFragment target;

    @Override
    public final void run() {
        LeaderboardTabsFragment $it = target;
        Intrinsics.checkNotNullParameter($it, "$it");
        $it.openSelectedCategory();
    }

    public RefreshRunnable(LeaderboardTabsFragment target) {
        this.target = target;
    }
}
