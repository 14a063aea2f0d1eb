/*
 * Routes a click on a create-team option view into CreateTeamsAct.applySortSelection with the
 * clicked view; it holds no state besides the activity set at construction.
 */
package app.banner.listener;

import android.view.View;

import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

public final class CreateTeamOptionClickListener implements View.OnClickListener {
    public final CreateTeamsAct activity;

    public CreateTeamOptionClickListener(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateTeamsAct activity = this.activity;
        activity.applySortSelection(v);
    }
}
