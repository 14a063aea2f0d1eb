/*
 * Observer that rebuilds the held MatchListFragment's match list on each change, but only while
 * the user is logged in. Otherwise it does nothing.
 */
package app.mymatches.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.tornera.fantasy.R;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class MatchListRefreshObserver implements Observer {
    public final MatchListFragment fragment;

    @Override
    public void onChanged(Object obj) {
        MatchListFragment fragment = this.fragment;
        Boolean bool = (Boolean) obj;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (fragment.getNetworkHelper().isLoggedIn()) {
            // The list is emptied and the adapter notified before loadMatches, so the RecyclerView
            // drops old rows before new data arrives. The null check covers a RecyclerView that
            // has no adapter set yet.
            fragment.matches.clear();
            RecyclerView.Adapter adapter = ((RecyclerView) fragment.findCachedViewById(R.id.rv_match_list)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            fragment.loadMatches();
        }
    }

    public MatchListRefreshObserver(MatchListFragment fragment) {
        this.fragment = fragment;
    }
}
