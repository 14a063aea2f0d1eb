/*
 * Forwards a click on a series row to LeaderboardListFragment.toggleCategories, with the row's
 * view holder, its position, and the series' category list, id and name. Series, holder and
 * position are captured when the listener is made, so a row that is reused for another item needs
 * a new listener.
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesClickListener implements View.OnClickListener {
    public final LeaderboardListFragment fragment;
    public final RecyclerView.ViewHolder viewHolder;
    public final LeaderboardSeries series;
    public final int position;

    public SeriesClickListener(LeaderboardListFragment fragment, RecyclerView.ViewHolder viewHolder,
                        LeaderboardSeries series, int position) {
        this.fragment = fragment;
        this.viewHolder = viewHolder;
        this.series = series;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        LeaderboardListFragment this$0  = fragment;
        RecyclerView.ViewHolder viewHolder = this.viewHolder;
        LeaderboardSeries series = this.series;
        int position = this.position;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(viewHolder, "$viewHolder");
        Intrinsics.checkNotNullParameter(series, "$leaderboardSeriesitem");
        // The category list is read at click time, so categories set on this series object after
        // the listener was built are passed on. A null name reaches toggleCategories as the text
        // "null", not as null.
        this$0.toggleCategories(viewHolder,
                series.getCategoryList() /*category*/,
                position,
                String.valueOf(series.getId()),
                String.valueOf(series.getSeriesName()));
    }
}
