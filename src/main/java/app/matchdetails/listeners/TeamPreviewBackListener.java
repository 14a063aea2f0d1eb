/*
 * Handles the back control on the team preview screen by delegating to the activity's
 * onBackPressed. Any back handling the activity overrides runs exactly as it does for the system
 * back key.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;

public final class TeamPreviewBackListener implements View.OnClickListener {
    public final TeamPreviewAct activity;

    public TeamPreviewBackListener(TeamPreviewAct teamPreviewAct) {
        this.activity = teamPreviewAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamPreviewAct teamPreviewAct = this.activity;
        teamPreviewAct.onBackPressed();
    }
}
