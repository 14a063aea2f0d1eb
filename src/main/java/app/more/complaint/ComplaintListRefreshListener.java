/*
 * Pull-to-refresh handler for the complaint list. It stops the swipe spinner at once, resets the
 * scroll helper's paging state, then asks the view model for page 0 again.
 */
package app.more.complaint;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag;

public final class ComplaintListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ComplaintListFrag fragment;

    public ComplaintListRefreshListener(ComplaintListFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh() {
        ComplaintListFrag fragment = this.fragment;
        ((SwipeRefreshLayout) fragment.findCachedView(R.id.swipe_refresh_layout)).setRefreshing(false);
        fragment.getScrollHelper().reset();
        // reload from the first page
        fragment.getViewModel().getComplaintList(0);
    }
}
