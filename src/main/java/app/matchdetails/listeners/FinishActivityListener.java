/*
 * Closes the match detail screen when tapped by calling finish on the activity passed to the
 * constructor. This removes the screen directly, without going through the activity's back-press
 * handling.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

public final class FinishActivityListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public FinishActivityListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        activity.finish();
    }
}
