/*
 * Handles a failed leaderboard load for SeriesLeaderboardFragment: it first clears the view
 * model's loading flag, then shows the response message if one is present.
 */
package app.leaderboard.ui;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.api.model.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

public final class LoadErrorObserver implements Observer {
    public final SeriesLeaderboardFragment fragment;
    public LoadErrorObserver(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SeriesLeaderboardFragment this$0 = fragment;
        BaseResponse it = (BaseResponse) o;



        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Writing false to statusLiveData ends the loading state for its observers even when the
        // response carries no message.
        this$0.getViewModel().statusLiveData.setValue(Boolean.FALSE);
        String message = it.getMessage();
        if (message != null) {
            this$0.showErrorMessage(message);
        }
    }
}
