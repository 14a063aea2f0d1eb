/*
 * A click asks LeaderboardListFragment to toggle the categories of one series row. It passes the
 * captured view holder and position, plus the series' categories, id and name as text, the same
 * arguments that SeriesClickListener passes.
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesItemClickListener implements View.OnClickListener {
    public final LeaderboardListFragment fragment;
    public final RecyclerView.ViewHolder viewHolder;
    public final LeaderboardSeries series;
    public final int position;

    public SeriesItemClickListener(LeaderboardListFragment fragment, RecyclerView.ViewHolder viewHolder,
                            LeaderboardSeries series, int position) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
        this.series = series;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        LeaderboardListFragment this$0 = fragment;
        RecyclerView.ViewHolder $viewHolder = viewHolder;
        LeaderboardSeries $it = series;
        int $pos = position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter($it, "$leaderboardSeriesitem");
        // Categories are read from the series when the click happens, so a list set on this series
        // object after construction is the one passed. Id and name go through String.valueOf,
        // which turns a null name into the text "null".
        this$0.toggleCategories($viewHolder, $it.getCategoryList(), $pos,
            String.valueOf($it.getId()),
            String.valueOf($it.getSeriesName()));
    }
}
