/*
 * Forwards a click to the show-more callback of a WonInContestAdapter and ignores which view was
 * clicked. The callback is fetched at click time, so the one set last is run.
 */
package app.teampicker.adapter;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.adapter.WonInContestAdapter;

public final class WonInContestClickListener implements View.OnClickListener {
    public final WonInContestAdapter adapter;

    public WonInContestClickListener(WonInContestAdapter wonInContestAdapter) {
        this.adapter = wonInContestAdapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        WonInContestAdapter wonInContestAdapter = this.adapter;
        wonInContestAdapter.getShowMoreListener().invoke();
    }
}
