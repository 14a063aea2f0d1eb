/*
 * Shows or hides the no-data layout of SeriesLeaderboardFragment from a Boolean emitted by
 * LiveData.
 */
package app.leaderboard.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class NoDataObserver implements Observer {
    public final SeriesLeaderboardFragment fragment;
    public NoDataObserver(SeriesLeaderboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        SeriesLeaderboardFragment this$0 = fragment;
        Boolean it = (Boolean) o;



        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A null value is ignored and leaves the layout as it was. True makes the layout VISIBLE
        // and false makes it GONE.
        if (it != null) {
            boolean showNoData = it;
            View layout_no_data = this$0.findViewCached(R.id.layout_no_data);
            Intrinsics.checkNotNullExpressionValue(layout_no_data, "layout_no_data");
            layout_no_data.setVisibility(showNoData ? View.VISIBLE : View.GONE);
        }
    }
}
