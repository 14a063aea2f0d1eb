/*
 * Runs the team builder against the seeded server and checks what it refuses: a role already at
 * its maximum, a pick that would overrun the credits, moving on without every role filled, a bad
 * team name and a missing vice-captain. The last test checks that editing a saved team replaces
 * its captains instead of adding a second team. Tests change server.data before the screen opens,
 * so the builder reads the changed limits and credits. player finds a player by id across all
 * matches so such changes can be made.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.EditTextLayout;
import com.tornera.fantasy.main.create_team.CreateTeamAct2;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** The rules picking and saving rest on: role limits, credits, a complete team, the name and captains, edits. */
public class TeamRulesTest extends TeamsTestBase {

    @Test
    public void roleLimitAndCreditsRefusePicks() throws Exception {
        signIn("user1");
        // The first cricket role's maximum drops to 1 before the screen opens, so a second keeper
        // pick is refused with the keeper-limit message.
        server.data.getAsJsonObject("playerRoles").getAsJsonArray("CRICKET").get(0).getAsJsonObject().addProperty("nMax", 1);
        // With these two players at 50 and 60 credits, the second one cannot fit once the first
        // has been picked.
        player("mp1").addProperty("nFantasyCredit", 50);
        player("mp14").addProperty("nFantasyCredit", 60);
        CreateTeamsAct act = createTeam("match1");

        pick(act, 0, "mp6", "mp3");
        // mp3 is the refused second keeper, so only mp6 counts.
        assertEquals(1, act.selectedCount);
        showsSoon(act, act.getString(R.string.message_max_players_can_select, 1, act.getString(R.string.player_role_wk)));
        pick(act, 1, "mp1");
        pick(act, 3, "mp14");
        // mp1 is taken and mp14 is refused, which makes two picks in all.
        assertEquals(2, act.selectedCount);
        showsSoon(act, act.getString(R.string.message_not_enough_credit));

        // At the role limit, the keeper's own screen still takes him off the team.
        row(laidOut(act.getTabFragments().get(0).getView().findViewById(R.id.rv_team_player_list)), "mp6").findViewById(R.id.iv_player_profile).performClick();
        // Robolectric does not start activities by itself, so the captured intent is launched here
        // and its result is handed back to the builder below.
        ShadowActivity.IntentForResult info = shadowOf(act).getNextStartedActivityForResult();
        PlayerInfoAct player = launch(PlayerInfoAct.class, info.intent);
        click(player.findViewById(android.R.id.content), R.id.btn_player_detail_add_to_team);
        returnResult(act, info, player);
        // Idling the main looper lets the builder handle the returned result before the count is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The count drops from 2 to 1, so removing a player is allowed even when the role is at
        // its limit.
        assertEquals(1, act.selectedCount);
    }

    @Test
    public void nextWantsAFullTeamWithEveryRole() throws Exception {
        signIn("user1");
        CreateTeamsAct act = createTeam("match1");
        pick(act, 0, "mp6");
        // With these picks the team has ten players: one keeper, five batters, four bowlers and no
        // all-rounder.
        pick(act, 1, "mp1", "mp7", "mp8", "mp9", "mp10");
        pick(act, 3, "mp2", "mp13", "mp15", "mp5");
        // Three clicks step from the keeper page to the bowlers' page, where Next is disabled with
        // only ten players picked.
        for (int page = 0; page < 3; page++) act.findViewById(R.id.btn_next).performClick();
        assertFalse(act.findViewById(R.id.btn_next).isEnabled());

        // An eleventh player, another bowler, enables Next, but the all-rounder minimum of 1 still
        // refuses the move.
        pick(act, 3, "mp14");
        act.findViewById(R.id.btn_next).performClick();
        showsSoon(act, act.getString(R.string.message_must_select_minimum_players, 1, act.getString(R.string.player_role_allr)));
        // No activity was started, so the refusal stops before the captain screen.
        assertNull(shadowOf(act).getNextStartedActivity());
    }

    @Test
    public void theNameAndBothCaptainsAreChecked() throws Exception {
        signIn("user1");
        CreateTeamAct2 save = CaptainAndSaveTest.captainScreen(createTeam("match1"));
        EditTextLayout name = save.findViewById(R.id.edt_create_team_team_name);
        // The field is pre-filled with a default name, and the test's text is set only after that
        // so the default cannot overwrite it.
        waitFor("the default name", () -> name.hasText());
        name.setText("Team");
        // More than a second passes between setting the text and clicking; the same pause comes
        // before each save click in these tests.
        pause(1100);
        save.findViewById(R.id.btn_next_c_vc).performClick();
        // The name Team is refused by the name check.
        showsSoon(save, save.getString(R.string.invalid_team_name_error));

        name.setText("T9");
        // Only a captain is chosen, so the check that follows is the one for the missing
        // vice-captain.
        row(laidOut(save.findViewById(R.id.rv_sticky_captain_v_captain)), "mp7").findViewById(R.id.tv_select_captain).performClick();
        pause(1100);
        save.findViewById(R.id.btn_next_c_vc).performClick();
        showsSoon(save, save.getString(R.string.please_select_vice_cap));
        // Neither refusal sent a save request to the server.
        assertFalse(server.log.contains("POST /api/user/user-team/v3"));
    }

    @Test
    public void editingSavesTheTeamInPlace() throws Exception {
        String token = signIn("user1");
        String id = saveTeam(token, "T5");
        // Unlike createTeam, the arguments carry the saved players, the team id and its name,
        // which open the builder on the existing team.
        Bundle extras = CreateTeamsAct.Companion.buildArguments(match("match1"), "CRICKET", teamPlayers(id), null, false, false, false, id, "T5");
        CreateTeamsAct act = launch(CreateTeamsAct.class, intent(CreateTeamsAct.class, extras));
        waitFor("the team's players picked", () -> act.selectedCount == 11);
        // Four Next clicks step past the four role pages to the captain screen.
        for (int page = 0; page < 4; page++) act.findViewById(R.id.btn_next).performClick();
        CreateTeamAct2 save = opened(act, CreateTeamAct2.class);
        // The name field starts with the saved team's name.
        assertEquals("T5", ((EditTextLayout) save.findViewById(R.id.edt_create_team_team_name)).getEditText().getText().toString());

        RecyclerView list = laidOut(save.findViewById(R.id.rv_sticky_captain_v_captain));
        row(list, "mp7").findViewById(R.id.tv_select_captain).performClick();
        // The list goes through laidOut again because choosing the captain rebinds its rows.
        row(laidOut(list), "mp1").findViewById(R.id.tv_select_v_captain).performClick();
        pause(1100);
        save.findViewById(R.id.btn_next_c_vc).performClick();
        // The captain screen finishes once the edit has been sent.
        waitFor("the edit to be saved", save::isFinishing);

        JsonArray teams = server.users.find("_id", "user1").getAsJsonObject("oTeams").getAsJsonArray("match1");
        // There is still one team for match1, so the edit replaced the saved one. Its captain and
        // vice-captain moved from mp1 and mp4 to mp7 and mp1.
        assertEquals(1, teams.size());
        assertEquals("mp7", teams.get(0).getAsJsonObject().get("iCaptainId").getAsString());
        assertEquals("mp1", teams.get(0).getAsJsonObject().get("iViceCaptainId").getAsString());
    }

    /**
     * Matches without an aPlayers array are skipped. The first player whose id matches is
     * returned, and an unknown id fails the test.
     */
    private JsonObject player(String id) {
        for (JsonElement match : server.data.getAsJsonArray("matches")) {
            JsonObject m = match.getAsJsonObject();
            if (!m.has("aPlayers")) continue;
            for (JsonElement player : m.getAsJsonArray("aPlayers")) {
                if (player.getAsJsonObject().get("_id").getAsString().equals(id)) return player.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }
}
