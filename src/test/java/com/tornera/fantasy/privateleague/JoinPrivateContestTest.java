/*
 * user2 joins user1's contest, made for 4 teams with a prize of 100, by typing its code on
 * PrivateLeagueAct's join tab. A wrong code is tried first and must show the server's message. The
 * right code, lower-cased, then joins through the team picker and is charged to user2's 100
 * deposit.
 */
package com.tornera.fantasy.privateleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;
import org.junit.Test;

/** Job 2: another user's contest joined by its code through the team picker; a wrong code shows the server's message. */
public class JoinPrivateContestTest extends PrivateLeagueTestBase {

    @Test
    public void joinsByCodeAndRefusesAWrongOne() throws Exception {
        JsonObject contest = createContest(signIn("user1"), 4, 100);
        saveTeam(signIn("user2"));
        deposit("user2", 100);
        PrivateLeagueAct act = openPrivateContest("match1");
        ((TabLayout) act.findViewById(R.id.tab_private_contest)).getTabAt(1).select();
        JoinPrivateLeagueFrag join = (JoinPrivateLeagueFrag) act.getFragments().get(1);

        type(join, R.id.edt_enter_contest_code, "WRONG234");
        click(join, R.id.btn_join_contest);
        waitFor("the server's message", () -> shows(act, "No contest has this code"));

        // The lower-cased code must still join the contest.
        type(join, R.id.edt_enter_contest_code, contest.get("sShareCode").getAsString().toLowerCase());
        click(join, R.id.btn_join_contest);
        pickFirstTeam(act);
        waitFor("the join", act::isFinishing);
        assertEquals(1, server.data.getAsJsonArray("privateContests").get(0).getAsJsonObject().get("nJoined").getAsInt());
        // 100 shared by 4 teams, with 12% commission: 28
        assertEquals("72", server.users.find("_id", "user2").get("nCurrentDepositBalance").getAsString());
        // The 72 above is 100 less 28, where 112 / 4 is exactly 28; the code itself was checked
        // through the verify-code request.
        assertTrue(server.log.contains("POST /api/user/private-league/verify-code/v1"));
    }
}
