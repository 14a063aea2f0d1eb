package app.contest.filter;

import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.util.AppUtils;

/**
 * Confirms a single-team pick from the picker and reports one team to the listener.
 */
public final class TeamSelectClickListener implements View.OnClickListener {
    public final TeamSwitchDialog fragment;

    public TeamSelectClickListener(TeamSwitchDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        TeamSwitchDialog this$0 = this.fragment;
        // With nothing selected, only the please-select message is shown and the listener is not
        // called.
        if (!this$0.getTeamAdapter().selectedTeams.isEmpty()) {
            Iterator<MyTeamModel> iterator = this$0.getDataList().iterator();
            MyTeamModel team = null;
            // First team of the list whose id is among the selected ones
            while (iterator.hasNext()) {
                MyTeamModel next = iterator.next();
                Iterable<MyTeamModel> selectedTeams = this$0.getTeamAdapter().selectedTeams;
                ArrayList<Object> selectedIds = new ArrayList<>();
                for (MyTeamModel selected : selectedTeams) {
                    selectedIds.add(selected.getTeamId());
                }
                if (selectedIds.contains(next.getTeamId())) {
                    team = next;
                    break;
                }
            }
            // Only the first match in dataList order is passed on, even if several are selected.
            // If no selected id is in dataList, nothing is reported, but the dialog still closes.
            if (team != null) {
                this$0.getOnTeamSelectListener().onTeamSelected(team);
            }
            this$0.dismiss();
            return;
        }
        String message = this$0.getString(R.string.please_select_team);
        this$0.showErrorMessage(message);
    }
}
