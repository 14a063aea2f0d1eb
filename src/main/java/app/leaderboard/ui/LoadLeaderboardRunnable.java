package app.leaderboard.ui;

import app.leaderboard.SeriesLeaderboardRankLoadJob;
import app.leaderboard.SeriesLeaderboardRankViewModel;
import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LoadLeaderboardRunnable implements Runnable {
    public final SeriesLeaderboardFragment fragment;

    public LoadLeaderboardRunnable(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SeriesLeaderboardFragment this$0 = fragment;
        int DEFAULT_INDEX = SeriesLeaderboardFragment.DEFAULT_INDEX;

        Intrinsics.checkNotNullParameter(this$0, "this$0");

        // statusLiveData gets TRUE before the job starts, so its observers see the busy state
        // before any result. LoadErrorObserver hands it FALSE on failure.
        SeriesLeaderboardRankViewModel vm = this$0.getViewModel();
        vm.statusLiveData.j(Boolean.TRUE);
        AppUtils.launch(g.k.b.f_2.E(vm), null, null,
            new SeriesLeaderboardRankLoadJob(vm, null),
            3, null);
    }
}
