/*
 * On each tap, builds a lineup announcement dialog for the activity's current match, stores it in
 * the activity's dialogFragment field and shows it under the fragment tag lineups_out.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;

import app.contest.filter.LineupAnnouncementDialog;
import androidx.fragment.app.FragmentManager;

public final class LineupsOutDialogListener implements View.OnClickListener {
    public final MatchDetailAct activity;

    public LineupsOutDialogListener(MatchDetailAct activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MatchDetailAct activity = this.activity;
        // Both branches show the dialog. This branch also stamps startTimeMillis with the current
        // time when at least 1000 ms have passed since the stored value; for example, a stored
        // 5000 and a current time of 6200 take this branch.
        if (activity.startTimeMillis + 1000 <= System.currentTimeMillis()) {
            activity.startTimeMillis = System.currentTimeMillis();
            MatchModel matchModel = activity.matchModel;
            // The new dialog replaces whatever instance dialogFragment held before, so the
            // activity always refers to the most recently shown one.
            LineupAnnouncementDialog lineupAnnouncementDialog = activity.dialogFragment = new LineupAnnouncementDialog(matchModel);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            lineupAnnouncementDialog.showDialog(supportFragmentManager, "lineups_out");
        } else {
            MatchModel matchModel = activity.matchModel;
            LineupAnnouncementDialog lineupAnnouncementDialog = activity.dialogFragment = new LineupAnnouncementDialog(matchModel);
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            lineupAnnouncementDialog.showDialog(supportFragmentManager, "lineups_out");
        }
    }
}
