package app.leaderboard.ui;

import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;

import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

/**
 * Drives the list shimmer and the empty state from the loading flag.
 */
public final class ShimmerVisibilityObserver implements Observer {
    public final LeaderboardListFragment fragment;
    public ShimmerVisibilityObserver(LeaderboardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        LeaderboardListFragment this$0 = fragment;
        Boolean it = (Boolean) o;

        int INITIAL_POSITION = LeaderboardListFragment.INITIAL_POSITION;


        Intrinsics.checkNotNullParameter(this$0, "this$0");
        LinearLayout shimmer_leaderboard_list = (LinearLayout)
            this$0.findViewCached(R.id.shimmer_leaderboard_list);
        Intrinsics.checkNotNullExpressionValue(shimmer_leaderboard_list,
            "shimmer_leaderboard_list");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // A null flag throws at the check above, before any view changes.
        shimmer_leaderboard_list.setVisibility(it ? View.VISIBLE : View.GONE);
        View layout_no_data = this$0.findViewCached(R.id.layout_no_data);
        Intrinsics.checkNotNullExpressionValue(layout_no_data, "layout_no_data");
        // The empty state shows only once loading is over and there is nothing to list.
        boolean showNoData = false;
        if (!it) {
            // The series list is read only when the flag changes, so a later series list update alone
            // does not refresh the empty state here.
            Collection rankList = this$0.getViewModel().seriesList.getValue();
            showNoData = rankList == null || rankList.isEmpty();
        }
        layout_no_data.setVisibility(showNoData ? View.VISIBLE : View.GONE);
    }
}
