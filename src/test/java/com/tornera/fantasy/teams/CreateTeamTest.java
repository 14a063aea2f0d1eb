/*
 * Drives CreateTeamsAct for match1 through the role pages, the limit of seven players per team,
 * the total of eleven, the credits and points sorts, and the way on to CreateTeamAct2. Picks go
 * through pick(act, role, ids), where role is the page index. selectedCount shows which picks were
 * accepted and which were refused.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.base.ItemAdapter;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel;
import com.tornera.fantasy.main.create_team.CreateTeamAct2;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Job 1: a team picked role by role under the sport's rules, then on to the captain screen. */
public class CreateTeamTest extends TeamsTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void picksATeamByRoleAndGoesOn() throws Exception {
        signIn("user1");
        CreateTeamsAct act = createTeam("match1");
        assertEquals(Arrays.asList("WK", "BATS", "ALLR", "BWL"), act.getRoleNames());
        RecyclerView keepers = laidOut(act.getTabFragments().get(0).getView().findViewById(R.id.rv_team_player_list));
        // The wicketkeeper page lists three players.
        assertEquals(3, keepers.getAdapter().getItemCount());

        // Seven Indian players, then an eighth breaks the rule of seven from one team, and the screen says so
        pick(act, 0, "mp6");
        pick(act, 1, "mp1", "mp7");
        pick(act, 2, "mp11");
        pick(act, 3, "mp2", "mp13", "mp15");
        pick(act, 1, "mp10");
        assertEquals(7, act.selectedCount);
        showsSoon(act, act.getString(R.string.message_max_players_can_select_per_team, 7));

        // Running count: 7 + 2 + 1 + 1 = 11, a full team.
        pick(act, 1, "mp8", "mp9");
        pick(act, 2, "mp4");
        pick(act, 3, "mp5");
        assertEquals(11, act.selectedCount);
        assertEquals("11/11", ((TextView) act.findViewById(R.id.tv_player_ratio)).getText().toString());
        assertEquals("8.5", ((TextView) act.findViewById(R.id.txt_credit_count)).getText().toString());
        // A twelfth pick, mp16 from the keeper page, is refused with the eleven-player message.
        pick(act, 0, "mp16");
        assertEquals(11, act.selectedCount);
        showsSoon(act, act.getString(R.string.message_max_players_selected, 11));

        // Credits tapped twice sorts each page by credit, highest first; points sorts by season points
        act.findViewById(R.id.btn_credits).performClick();
        act.findViewById(R.id.btn_credits).performClick();
        // The batsmen page holds five players, and the credit order is read through
        // getPlayerPoints.
        List<MyTeamPlayerModel> batsmen = (List<MyTeamPlayerModel>) ((ItemAdapter<MyTeamPlayerModel>) laidOut(
                act.getTabFragments().get(1).getView().findViewById(R.id.rv_team_player_list)).getAdapter()).getItems();
        assertEquals(Arrays.asList(9.5f, 9f, 8.5f, 8f, 7.5f), Arrays.asList(batsmen.stream().map(MyTeamPlayerModel::getPlayerPoints).toArray()));
        // One tap on Points orders by season points, lowest first. batsmen is not fetched again,
        // so the check relies on the adapter reordering the list it already handed out.
        act.findViewById(R.id.btn_points).performClick();
        assertEquals(Arrays.asList(90f, 110f, 150f, 170f, 180f), Arrays.asList(batsmen.stream().map(MyTeamPlayerModel::getSeasonPoints).toArray()));

        // Four Next taps, one per role page, open the captain screen.
        for (int page = 0; page < 4; page++) act.findViewById(R.id.btn_next).performClick();
        CreateTeamAct2 captain = opened(act, CreateTeamAct2.class);
        assertFalse(captain.isFinishing());
    }
}
