package app.contest.filter;

import android.view.View;

import com.tornera.fantasy.R;

import app.util.AppUtils;

public final class TeamSelectionConfirmClickListener implements View.OnClickListener {
    public final TeamPickerFragment fragment;

    public TeamSelectionConfirmClickListener(TeamPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TeamPickerFragment this$0 = this.fragment;
        // Checks run in order: none selected, then too many. For example, with maxEntries
        // 3, four selected teams are refused with the count shown.
        if (this$0.getViewModel().selectedTeams.isEmpty()) {
            String message = this$0.getString(R.string.please_select_team);
            AppUtils.showToast(message);
        } else if (this$0.getViewModel().selectedTeams.size() > this$0.getMaxEntries()) {
            String message = this$0.getString(R.string.select_only_n_teams, Integer.valueOf(this$0.getMaxEntries()));
            AppUtils.showToast(message);
        } else {
            // The listener receives the selection before the screen goes back.
            this$0.getOnTeamSelectListener().onTeamsSelected(this$0.getViewModel().selectedTeams);
            this$0.requireActivity().onBackPressed();
        }
    }
}
