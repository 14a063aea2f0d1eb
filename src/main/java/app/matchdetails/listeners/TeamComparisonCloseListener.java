/*
 * Closes the team comparison screen when tapped by calling finish. The activity ends directly,
 * without running its onBackPressed handling.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamComparisonAct;

public final class TeamComparisonCloseListener implements View.OnClickListener {
    public final TeamComparisonAct activity;

    public TeamComparisonCloseListener(TeamComparisonAct teamComparisonAct) {
        this.activity = teamComparisonAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamComparisonAct teamComparisonAct = this.activity;
        teamComparisonAct.finish();
    }
}
