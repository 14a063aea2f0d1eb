/*
 * Refreshes the title RecyclerView of LeaderboardListFragment when a new list is emitted. The list
 * itself is not handed over; the adapter only gets a notice to redraw every row.
 */
package app.leaderboard.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TitleListObserver implements Observer {
    public final LeaderboardListFragment fragment;
    public TitleListObserver(LeaderboardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        LeaderboardListFragment this$0 = fragment;
        ArrayList it = (ArrayList) o;

        int INITIAL_POSITION = LeaderboardListFragment.INITIAL_POSITION;

        Intrinsics.checkNotNullParameter(this$0, "this$0");
        RecyclerView.Adapter adapter = ((RecyclerView)this$0.findViewCached(R.id.rv_title_list)).getAdapter();
        // When no adapter is set yet, the emission changes nothing. The adapter must read its data
        // from elsewhere to show the change.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
