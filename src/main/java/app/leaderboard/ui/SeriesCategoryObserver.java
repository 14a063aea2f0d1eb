/*
 * Receives the categories loaded for one series of LeaderboardListFragment and stores them in
 * three places: the matching LeaderboardSeries in the view model's series list, the collected
 * categories list, and the category adapter. Position, target list and adapter are fixed when the
 * observer is built.
 */
package app.leaderboard.ui;

import java.util.ArrayList;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory;
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardSeries;

import kotlin.jvm.internal.Intrinsics;

import leaderboard.adapter.LeaderboardCategoryAdapter;

public final class SeriesCategoryObserver implements Observer {
    public final LeaderboardListFragment fragment;
    /**
     * Position of the series in the series list.
     */
    public final int position;

    /**
     * Collected categories list.
     */
    public final ArrayList<LeaderboardCategory> categories;
    public final LeaderboardCategoryAdapter adapter;

    public SeriesCategoryObserver(LeaderboardListFragment fragment, int position,
        ArrayList<LeaderboardCategory> categories,
        LeaderboardCategoryAdapter adapter) {
        this.fragment = fragment;
        this.position = position;
        this.categories = categories;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged(Object o) {
        LeaderboardListFragment this$0 = fragment;
        int position = this.position;
        ArrayList<LeaderboardCategory>
            ls = categories;
        LeaderboardCategoryAdapter adapter = this.adapter;
        ArrayList<LeaderboardCategory> it = (ArrayList<LeaderboardCategory>) o;

        int INITIAL_POSITION = LeaderboardListFragment.INITIAL_POSITION;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(ls, "$ls");
        Intrinsics.checkNotNullParameter(adapter, "$adapter");

        // The series is looked up by the captured position in the series list as it is now. A null
        // list skips storing on the series, and a position past the list's end makes get throw
        // IndexOutOfBoundsException.
        ArrayList<LeaderboardSeries> seriesList = this$0.getViewModel().seriesList.getValue();
        LeaderboardSeries series;
        if (seriesList != null) {
            series = seriesList.get(position);
        } else {
            series = null;
        }
        if (series != null) {
            Intrinsics.checkNotNullExpressionValue(it, "it");
            series.setCategoryList(it);
        }
        // Categories are appended to ls, not replacing it: two emissions of 3 categories each
        // leave 6 entries.
        ls.addAll(it);

        // The adapter, by contrast, receives only this emission's list.
        Intrinsics.checkNotNullExpressionValue(it, "it");
        adapter.setItems(it);
    }
}
