/*
 * Back control for the private league screen: each tap calls the held activity's onBackPressed.
 */
package app.matchdetails.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;

/**
 * Routes the back tap through onBackPressed, so any back handling the activity overrides still
 * runs.
 */
public final class PrivateLeagueBackListener implements View.OnClickListener {
    public final PrivateLeagueAct activity;

    public PrivateLeagueBackListener(PrivateLeagueAct privateLeagueAct) {
        this.activity = privateLeagueAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PrivateLeagueAct privateLeagueAct = this.activity;
        // Nothing guards against repeats, so each tap triggers back handling again.
        privateLeagueAct.onBackPressed();
    }
}
