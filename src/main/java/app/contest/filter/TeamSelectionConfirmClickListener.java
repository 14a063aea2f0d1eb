package app.contest.filter;

import android.view.View;

import com.tornera.fantasy.R;

import app.AppFlags;

public final class TeamSelectionConfirmClickListener implements View.OnClickListener {
    public final DalroFenFragment fragment;

    public TeamSelectionConfirmClickListener(DalroFenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DalroFenFragment this$0 = this.fragment;
        // Checks run in order: none selected, then too many. For example, with maxAllowedEntries
        // 3, four selected teams are refused with the count shown.
        if (this$0.getViewModel().selectedTeams.isEmpty()) {
            String message = this$0.c1(R.string.please_select_team);
            this$0.showToast(message);
        } else if (this$0.getViewModel().selectedTeams.size() > this$0.maxAllowedEntries) {
            String message = this$0.d1(R.string.select_only_n_teams, Integer.valueOf(this$0.maxAllowedEntries));
            this$0.showToast(message);
        } else {
            // The listener receives the selection before the screen goes back. The pending flag is
            // cleared only on this success path.
            this$0.listener.onTeamsSelected(this$0.getViewModel().selectedTeams);
            this$0.V1().onBackPressed();
            AppFlags.isTeamSelectionPending = false;
        }
    }
}
