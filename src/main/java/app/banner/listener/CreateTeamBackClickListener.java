/*
 * Handles back navigation on CreateTeamsAct: with any player selected it shows a confirmation
 * alert whose callback is a ReloadCallback on the activity, otherwise it calls navigateBack
 * directly.
 */
package app.banner.listener;

import android.view.View;

import app.network3.CommonUtilsKt;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

public final class CreateTeamBackClickListener implements View.OnClickListener {
    public final CreateTeamsAct activity;

    public CreateTeamBackClickListener(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        CreateTeamsAct activity = this.activity;
        // ask before discarding a partly selected team
        if (activity.selectedCount > 0) {
            String title = activity.getString(R.string.go_back_to_team);
            String message = activity.getString(R.string.discard_changes_confirm_text);
            String positiveText = activity.getString(R.string.yes);
            // The activity is not navigated here; what happens after the user answers rests with
            // ReloadCallback.
            CommonUtilsKt.showAlertDialog(activity, title, message, positiveText, new ReloadCallback(activity));
        } else {
            activity.navigateBack();
        }

    }
}
