/*
 * Reacts to an error response (BaseResponse) on LiveData observed for LeaderboardListFragment. It
 * shows the response message through the fragment when there is one, then hides the list's shimmer
 * placeholder.
 */
package app.leaderboard.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorObserver implements Observer {
    public final LeaderboardListFragment fragment;
    public ErrorObserver(LeaderboardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        LeaderboardListFragment this$0 = fragment;
        BaseResponse it = (BaseResponse) o;

        int INITIAL_POSITION = LeaderboardListFragment.INITIAL_POSITION;


        Intrinsics.checkNotNullParameter(this$0, "this$0");
        String message = it.getMessage();
        // A null message skips only the error display; the shimmer below is hidden either way.
        if (message != null) {
            this$0.showErrorMessage(message);
        }
        // The placeholder is hidden even without a message, so a failed load does not leave the
        // shimmer showing in place of the list.
        LinearLayout shimmer_leaderboard_list = (LinearLayout)
            this$0.findViewCached(R.id.shimmer_leaderboard_list);
        Intrinsics.checkNotNullExpressionValue(shimmer_leaderboard_list,
            "shimmer_leaderboard_list");
        shimmer_leaderboard_list.setVisibility(View.GONE);
    }
}
