/*
 * Starts a leaderboard load for SeriesLeaderboardFragment. It marks the view model as loading,
 * then launches SeriesLeaderboardRankLoadJob in the view model's coroutine scope, so the job is
 * cancelled when the view model is cleared.
 */
package app.leaderboard.ui;

import app.leaderboard.SeriesLeaderboardRankLoadJob;
import app.leaderboard.SeriesLeaderboardRankViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

public final class LoadLeaderboardRunnable implements Runnable {
    public final SeriesLeaderboardFragment fragment;

    public LoadLeaderboardRunnable(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        SeriesLeaderboardFragment this$0 = fragment;

        Intrinsics.checkNotNullParameter(this$0, "this$0");

        SeriesLeaderboardRankViewModel vm = this$0.getViewModel();
        // The flag is set before the launch so the loading state is already showing if the job
        // finishes or fails at once. setValue must run on the main thread.
        vm.statusLiveData.setValue(Boolean.TRUE);
        BuildersKt.launch(ViewModelKt.getViewModelScope(vm), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new SeriesLeaderboardRankLoadJob(vm).invoke(continuation));
    }
}
