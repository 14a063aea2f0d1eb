/*
 * Switches SeriesLeaderboardFragment between a loading shimmer and the leaderboard list according
 * to a Boolean emitted by LiveData. True shows the shimmer and hides the list, false does the
 * reverse, so the two views always end with opposite visibilities.
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver implements Observer {
    public final SeriesLeaderboardFragment fragment;
    public LoadingStateObserver(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SeriesLeaderboardFragment this$0 = fragment;
        Boolean it = (Boolean) o;


        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ShimmerFrameLayout shimmer_leaderboard = (ShimmerFrameLayout)
            this$0.findViewCached(R.id.shimmer_leaderboard);
        Intrinsics.checkNotNullExpressionValue(shimmer_leaderboard, "shimmer_leaderboard");

        // A null value throws here, before any visibility has been changed.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        shimmer_leaderboard.setVisibility(it ? View.VISIBLE : View.GONE);
        RecyclerView rv_leaderboard = (RecyclerView)this$0.findViewCached(R.id.rv_leaderboard);
        Intrinsics.checkNotNullExpressionValue(rv_leaderboard, "rv_leaderboard");
        rv_leaderboard.setVisibility(it ? View.GONE : View.VISIBLE);
        // Only the start of loading touches the no-data layout, hiding it. When loading ends, that
        // layout is left as it is for another observer to set.
        if (it) {
            View layout_no_data = this$0.findViewCached(R.id.layout_no_data);
            Intrinsics.checkNotNullExpressionValue(layout_no_data, "layout_no_data");
            layout_no_data.setVisibility(View.GONE);
        }
    }
}
