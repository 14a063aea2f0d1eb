/*
 * Handles the clear-team button on CreateTeamsAct: when at least one player is selected it shows a
 * confirmation alert built from string resources, with a ResetCallback on the activity as its
 * callback.
 */
package app.banner.listener;

import android.view.View;

import app.network3.CommonUtilsKt;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

public final class ClearTeamClickListener implements View.OnClickListener {
    public final CreateTeamsAct activity;

    public ClearTeamClickListener(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateTeamsAct activity = this.activity;
        // A count of zero skips the dialog, so clicking with an empty team does nothing.
        if (activity.selectedCount > 0) {
            String title = activity.getString(R.string.clear_team);
            String message = activity.getString(R.string.clear_selcted_player_string);
            String positiveText = activity.getString(R.string.yes);
            CommonUtilsKt.showAlertDialog(activity, title, message, positiveText, new ResetCallback(activity));
        }

    }
}
