/*
 * Launches TeamComparisonAct from extras that hold two leaderboard teams, the sport and a
 * completed match status. It then checks the win header, the captain row and the common and lead
 * player lists against the server's seeded players. The team helper sets only id, user, name,
 * points and rank, so the players the screen compares are loaded by the screen itself for those
 * team ids.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.enums.MatchStatus;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamComparisonAct;
import org.junit.Test;

/** Job 4: two leaderboard teams side by side, captains, common and differing players and the points between them. */
public class TeamComparisonTest extends TeamsTestBase {

    @Test
    public void comparesTwoTeams() {
        signIn("user1");
        Bundle extras = new Bundle();
        extras.putSerializable("68", team("user1-match5-team1", "asharao", 601.5, 1));
        extras.putSerializable("69", team("user2-match5-team1", "benstone", 575, 2));
        extras.putString("15", "CRICKET");
        extras.putSerializable("22", MatchStatus.Completed);
        TeamComparisonAct act = launch(TeamComparisonAct.class, intent(TeamComparisonAct.class, extras));
        // Waiting for the comparison block keeps the assertions from reading the views before both
        // teams' players arrive.
        waitFor("both teams' players", () -> act.findViewById(R.id.cl_comparison_data).getVisibility() == View.VISIBLE);

        // The margin is 601.5 minus 575, which is 26.5. The winner is labelled by username with
        // the team name in brackets.
        assertEquals(act.getString(R.string.team_compare_won_by_points, "asharao (T1)", "26.5"), text(act, R.id.tv_team_won_title));
        // Captains: 64 points doubled against 28 doubled; the vice-captains 39 and 64 times one and a half
        View captains = act.findViewById(R.id.layout_caption);
        assertEquals("128", text(captains, R.id.tv_player_1_points));
        assertEquals("64x2", text(captains, R.id.tv_player_data));
        assertEquals("56", text(captains, R.id.tv_player_2_points));
        // The captain and vice-captain gap: team one has 128 + 58.5 = 186.5, team two has 56 + 96
        // = 152, and 186.5 − 152 = 34.5.
        assertTrue(text(act, R.id.tv_c_vc_title).contains("34.5"));
        // Seven players in both teams, two more on each side
        assertEquals(7, ((RecyclerView) act.findViewById(R.id.rv_common_players)).getAdapter().getItemCount());
        // 339 is the points of the seven players both teams share.
        assertEquals(act.getString(R.string.team_compare_common_players, "339"), text(act, R.id.tv_common_players_title));
        assertEquals(2, ((RecyclerView) act.findViewById(R.id.rv_lead_players)).getAdapter().getItemCount());
        // Only the formatted prefix is compared, and whatever follows it in the title is left
        // unchecked.
        assertTrue(text(act, R.id.tv_lead_players_title).startsWith(act.getString(R.string.team_compare_lead_players, "benstone (T1)")));
    }

    /**
     * Both teams are named T1, so the labels tell them apart only by username.
     */
    static MyTeamModel team(String id, String user, double points, int rank) {
        MyTeamModel team = new MyTeamModel();
        team.setUserTeamId(id);
        team.setUsername(user);
        team.setTeamName("T1");
        team.setTotalPoints(points);
        team.setRank(rank);
        return team;
    }

    /**
     * findViewById searches the whole activity and returns the first view with that id.
     */
    static String text(TeamComparisonAct act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }
}
