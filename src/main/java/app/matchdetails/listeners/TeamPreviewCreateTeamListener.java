/*
 * Handles the team preview's action button. When the preview is showing info for an upcoming
 * match, it opens the team builder prefilled with the team on the pager's current page and then
 * closes the preview. In every other case, including a null match, it simply goes back.
 */
package app.matchdetails.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;

public final class TeamPreviewCreateTeamListener implements View.OnClickListener {
    public final TeamPreviewAct activity;

    public TeamPreviewCreateTeamListener(TeamPreviewAct teamPreviewAct) {
        this.activity = teamPreviewAct;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        TeamPreviewAct teamPreviewAct = this.activity;
        if (teamPreviewAct.showInfo) {
            MatchModel matchModel = teamPreviewAct.matchModel;
            if ((matchModel == null ? null : matchModel.getMatchStatus()) == MatchStatus.Upcoming) {
                // The pager position is used as an index into the static myTeams list, so page i
                // must hold team i; a position past the end of the list throws.
                int currentItem = ((ViewPager) teamPreviewAct.findCachedView(R.id.vp_player_role)).getCurrentItem();
                MatchModel currentModel = teamPreviewAct.matchModel;
                if (currentModel != null) {
                    // The team's id and name are passed along with its player list, and the
                    // builder is opened for a result with request code 106.
                    teamPreviewAct.openActivityForResult(CreateTeamsAct.class, 106, CreateTeamsAct.Companion.buildArguments(currentModel, teamPreviewAct.gameCategory, TeamPreviewAct.myTeams.get(currentItem).getPlayerList(), null, false, false, false, TeamPreviewAct.myTeams.get(currentItem).getTeamId(), TeamPreviewAct.myTeams.get(currentItem).getTeamName()), null, true, false);
                }
                // The preview is closed right after launching the builder, so returning from the
                // builder does not land back on this screen.
                teamPreviewAct.closeScreen();
                return;
            }
        }
        teamPreviewAct.onBackPressed();
    }
}
