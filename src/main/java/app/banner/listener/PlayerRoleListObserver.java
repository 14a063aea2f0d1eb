/*
 * Recomputes the team-builder screen each time the list of role groups changes. In one pass over
 * the groups it totals the selected players, the credit used and each team's picks. It then writes
 * these into the header, the counters and the credit label, and enables the Next and preview
 * buttons. Next it rebuilds the eleven-slot role progress row from the selected players. Last, it
 * posts a TabPlayerCountUpdater to refresh the tab badges. The activity's selectedCount and
 * dummyRoles are shared state, and each call rewrites them from scratch.
 */
package app.banner.listener;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemAdapter;

import com.google.android.material.textview.MaterialTextView;
import com.tornera.fantasy.Constants;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.api.model.match_details.DummyPlayerRoleModel;
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel;
import com.tornera.fantasy.api.model.match_details.PlayerRoleModel;
import com.tornera.fantasy.helper.custom.CustomViewPager;
import com.tornera.fantasy.main.PlayerRoles;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;

import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Iterator;

public final class PlayerRoleListObserver implements Observer {

    public final CreateTeamsAct activity;

    public PlayerRoleListObserver(CreateTeamsAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        CreateTeamsAct createTeamsAct = activity;
        ArrayList roles = (ArrayList) obj;
        // The count is reset before the loop because it is built with +=, and the totals of an
        // earlier change must not carry over.
        createTeamsAct.selectedCount = 0;
        float totalCredit = 0.0f;
        int teamACount = 0;
        int teamBCount = 0;
        for (Object item : roles) {
            PlayerRoleModel playerRoleModel = (PlayerRoleModel) item;
            createTeamsAct.selectedCount += playerRoleModel.getTotalSelectedPlayerCount();
            totalCredit += playerRoleModel.getTotalSelectedCredit();
            MatchModel matchModel = createTeamsAct.matchModel;
            MatchModel.Team teamA = matchModel.getTeamA();
            String teamKey = teamA == null ? null : teamA.getTeamKey();
            // A missing team or team key skips that side, so its count stays at 0.
            if (teamKey != null) {
                teamACount += playerRoleModel.getTeamSelectedCount(teamKey);
            }
            matchModel = createTeamsAct.matchModel;
            MatchModel.Team teamB = matchModel.getTeamB();
            String teamBKey = teamB == null ? null : teamB.getTeamKey();
            if (teamBKey != null) {
                teamBCount += playerRoleModel.getTeamSelectedCount(teamBKey);
            }
            // "Next" is only enabled on the last page once the team is complete
            if (createTeamsAct.currentPage == ((CustomViewPager) createTeamsAct.findCachedView(R.id.vp_create_team)).getAdapter().getCount() - 1) {
                ((MaterialTextView) createTeamsAct.findCachedView(R.id.btn_next)).setEnabled(createTeamsAct.selectedCount == createTeamsAct.getContestConfig().playerLimit);
            }
        }
        // The header shows the two teams' short names in the string format; a missing team passes
        // null for its name.
        TextView textView = (TextView) createTeamsAct.findCachedView(R.id.tv_match_header);
        Object[] teamNames = new Object[2];
        MatchModel matchModel = createTeamsAct.matchModel;
        MatchModel.Team teamA = matchModel.getTeamA();
        teamNames[0] = teamA == null ? null : teamA.getTeamShortName();
        matchModel = createTeamsAct.matchModel;
        MatchModel.Team teamB = matchModel.getTeamB();
        teamNames[1] = teamB == null ? null : teamB.getTeamShortName();
        textView.setText(createTeamsAct.getString(R.string.eam_a_vs_team_b, teamNames));
        ((TextView) createTeamsAct.findCachedView(R.id.txt_team1_count)).setText(String.valueOf(teamACount));
        ((TextView) createTeamsAct.findCachedView(R.id.txt_team2_count)).setText(String.valueOf(teamBCount));
        ((AppCompatTextView) createTeamsAct.findCachedView(R.id.tv_player_ratio)).setText(createTeamsAct.selectedCount + "/" + createTeamsAct.getContestConfig().playerLimit);
        ((MaterialTextView) createTeamsAct.findCachedView(R.id.ic_team_preview)).setEnabled(createTeamsAct.selectedCount >= 1);
        ((AppCompatTextView) createTeamsAct.findCachedView(R.id.txt_credit_count)).setText(String.valueOf(100.0f - totalCredit));
        // The credit label shows 100 minus the credits used, so 72.5 used reads "27.5". That
        // displayed text is read back and stored in Constants.Strings.first.
        String creditText = ((AppCompatTextView) createTeamsAct.findCachedView(R.id.txt_credit_count)).getText().toString();
        Constants.Strings.first = creditText;
        // The row is rebuilt on every change, so the old entries are cleared first.
        createTeamsAct.dummyRoles.clear();
        if (!roles.isEmpty()) {
            Iterator it = roles.iterator();
            while (it.hasNext()) {
                // A group with a null player list adds nothing to the row.
                Iterable players = ((PlayerRoleModel) it.next()).getPlayers();
                if (players != null) {
                    ArrayList<MyTeamPlayerModel> selectedPlayers = new ArrayList<>();
                    for (Object player : players) {
                        if (((MyTeamPlayerModel) player).isPlayerSelected()) {
                            selectedPlayers.add((MyTeamPlayerModel) player);
                        }
                    }
                    for (MyTeamPlayerModel myTeamPlayerModel : selectedPlayers) {
                        PlayerRoles playerRole = myTeamPlayerModel.getPlayerRole();
                        String name = playerRole == null ? null : playerRole.name();
                        // A null selection flag is stored as false.
                        Boolean isPlayerSelected = myTeamPlayerModel.isPlayerSelected();
                        createTeamsAct.dummyRoles.add(new DummyPlayerRoleModel(name, isPlayerSelected != null ? isPlayerSelected.booleanValue() : false));
                    }
                }
            }
        }
        // fill the progress row up to eleven slots with empty entries
        int emptySlots = 11 - createTeamsAct.dummyRoles.size();
        // The placeholders always land after the selected entries, because size minus slot stays
        // equal to the original size. With 7 selected, 4 placeholders are added at index 7 each
        // time, giving 11 entries. With 11 or more selected, emptySlots is 0 or negative and the
        // loop is skipped.
        for (int slot = 0; slot < emptySlots; slot++) {
            ArrayList<DummyPlayerRoleModel> dummyRoles = createTeamsAct.dummyRoles;
            dummyRoles.add(dummyRoles.size() - slot, new DummyPlayerRoleModel("", false));
        }
        RecyclerView recyclerView = (RecyclerView) createTeamsAct.findCachedView(R.id.rv_player_role_progress);
        if (recyclerView != null) {
            // A new adapter is set on every change rather than the old one being notified. The
            // posted updater then runs later on the pager's message queue, not inside this call.
            recyclerView.setAdapter(new ItemAdapter<>(R.layout.row_progress, createTeamsAct.dummyRoles, new PlayerRoleBinder(createTeamsAct), EmptyList.INSTANCE, NoOpRoleBinder.INSTANCE));
        }
        ((CustomViewPager) createTeamsAct.findCachedView(R.id.vp_create_team)).post(new TabPlayerCountUpdater(roles, createTeamsAct));
    }
}
