/*
 * Saves a team on the captain screen. After the whole TEAM is picked for match1 and Next is tapped
 * through the role pages, CreateTeamAct2 must show the default name T1 and refuse to save before
 * captains are set. Next must turn on once a captain and a vice-captain are picked, and the screen
 * must finish after saving. The saved team is then read back from user1's record on the stub
 * server.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.create_team.CreateTeamAct2;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import org.junit.Test;

/** Job 2: captain, vice-captain and the team name picked, and the team saved on the server. */
public class CaptainAndSaveTest extends TeamsTestBase {

    @Test
    public void savesTheTeamWithItsCaptains() throws Exception {
        signIn("user1");
        CreateTeamAct2 save = captainScreen(createTeam("match1"));
        EditTextLayout name = save.findViewById(R.id.edt_create_team_team_name);
        waitFor("the default name from the team count", () -> "T1".equals(name.getEditText().getText().toString()));

        // Saving without a captain says so, and Next stays off until both are picked
        assertFalse(save.findViewById(R.id.btn_next_c_vc).isEnabled());
        pause(1100);
        save.findViewById(R.id.btn_next_c_vc).performClick();
        showsSoon(save, save.getString(R.string.please_select_captain));

        // laidOut is called again after each pick, so the mp4 row and the button state come from a
        // fresh layout.
        RecyclerView list = laidOut(save.findViewById(R.id.rv_sticky_captain_v_captain));
        row(list, "mp1").findViewById(R.id.tv_select_captain).performClick();
        row(laidOut(list), "mp4").findViewById(R.id.tv_select_v_captain).performClick();
        laidOut(list);
        assertTrue(save.findViewById(R.id.btn_next_c_vc).isEnabled());
        pause(1100);
        save.findViewById(R.id.btn_next_c_vc).performClick();
        waitFor("the team to be saved", save::isFinishing);

        // oTeams in user1's record holds saved teams by match id, and match1 must hold exactly
        // this one.
        JsonArray teams = server.users.find("_id", "user1").getAsJsonObject("oTeams").getAsJsonArray("match1");
        assertEquals(1, teams.size());
        JsonObject team = teams.get(0).getAsJsonObject();
        assertEquals("T1", team.get("sTeamName").getAsString());
        assertEquals("mp1", team.get("iCaptainId").getAsString());
        assertEquals("mp4", team.get("iViceCaptainId").getAsString());
        // All eleven picks are saved with the team.
        assertEquals(11, team.getAsJsonArray("aPlayers").size());
    }

    /** Picks the whole TEAM and goes on to the captain screen. */
    static CreateTeamAct2 captainScreen(CreateTeamsAct act) {
        for (int role = 0; role < TEAM.length; role++) pick(act, role, TEAM[role]);
        // Four Next taps, one for each of the four role pages CreateTeamTest asserts, with the
        // last one opening the captain screen.
        for (int page = 0; page < 4; page++) act.findViewById(R.id.btn_next).performClick();
        return opened(act, CreateTeamAct2.class);
    }
}
