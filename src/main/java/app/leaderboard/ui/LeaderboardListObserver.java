/*
 * Keeps the leaderboard RecyclerView of SeriesLeaderboardFragment in step with a list emitted by
 * LiveData. Each emitted list first sets the view's visibility, then asks the view's current
 * adapter to redraw every row.
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.R;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;

public final class LeaderboardListObserver implements Observer {
    public final SeriesLeaderboardFragment fragment;
    public LeaderboardListObserver(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SeriesLeaderboardFragment this$0 = fragment;
        Collection it = (ArrayList) o;


        Intrinsics.checkNotNullParameter(this$0, "this$0");
        View rv_leaderboard = (RecyclerView) this$0.findViewCached(R.id.rv_leaderboard);
        Intrinsics.checkNotNullExpressionValue(rv_leaderboard, "rv_leaderboard");
        Intrinsics.checkNotNullExpressionValue(it, "it");
        // An empty list sets the view to GONE and a list with any items sets it to VISIBLE.
        rv_leaderboard.setVisibility(!it.isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is given no data here, only a full-refresh notice, so it must already hold
        // or read the current list itself.
        RecyclerView.Adapter adapter = ((RecyclerView)this$0.findViewCached(R.id.rv_leaderboard)).getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
