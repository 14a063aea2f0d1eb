/*
 * Drives the private contest screens against the test server and checks each rule as a user meets
 * it. On the create form it checks the field messages, and that the entry fee is asked for only
 * after typing pauses. It checks that the breakup picked on the next screen decides the contest
 * that gets created. On the join form it checks the code, first on the device and then by the
 * server. When the balance falls short, joining opens the deposit screen instead. Each test seeds
 * users, teams and contests through PrivateLeagueTestBase before opening PrivateLeagueAct, and
 * reads what the server did from server.log and server.data.
 */
package com.tornera.fantasy.privateleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import app.matchdetail.ui.CreateContestFragment;
import app.matchdetail.ui.WinningBreakupFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import org.junit.Test;

/** The rules the private contest jobs rest on: the form's checks, the fee's pause, the breakup chosen, the code's checks, the balance. */
public class PrivateContestRulesTest extends PrivateLeagueTestBase {

    /**
     * The create form is the activity's first fragment. textView5 fills only once the server's
     * limits have arrived, so waiting for it keeps the later size and prize messages from racing
     * that reply.
     */
    private CreateContestFragment createForm(PrivateLeagueAct act) {
        CreateContestFragment create = (CreateContestFragment) act.getFragments().get(0);
        waitFor("the server's limits", () -> !text(create, R.id.textView5).isEmpty());
        return create;
    }

    @Test
    public void createFormChecksItsFieldsAndWaitsForThePause() throws Exception {
        signIn("user1");
        PrivateLeagueAct act = openPrivateContest("match1");
        CreateContestFragment create = createForm(act);
        // Only the name is at fault here: the name check fires on the button click itself, so the
        // message can be asserted at once without waiting.
        type(create, R.id.edt_contest_name, "XI");
        type(create, R.id.edt_contest_size, "20");
        type(create, R.id.edt_contest_prize, "500");
        click(create, R.id.btn_create_contest);
        assertTrue(shows(act, act.getString(R.string.contest_name_validation)));

        // No fee is asked while typing goes on, only after the pause
        type(create, R.id.edt_contest_name, "Office XI");
        // The assertion runs at once after typing, before any waitFor lets time pass, so a request
        // sent on each keystroke would already be in the log.
        assertFalse(server.log.contains("POST /api/user/private-league/calculate-fee/v2"));
        // With name Office XI, size 20 and prize 500 the test server answers ₹ 28. waitFor lets
        // the pause run out and the reply arrive.
        waitFor("the entry fee", () -> "₹ 28".equals(text(create, R.id.tv_entry_fee)));

        // These messages appear only after the pause, so they are waited for rather than asserted
        // straight away.
        type(create, R.id.edt_contest_size, "1");
        waitFor("the size message", () -> shows(act, "A contest needs at least 2 teams"));
        type(create, R.id.edt_contest_size, "2");
        // Size 2 is valid again, so the next message can only come from the prize: 20000 is above
        // 10000.
        type(create, R.id.edt_contest_prize, "20000");
        waitFor("the prize message", () -> shows(act, "The winning amount can be at most 10000"));

        // Two teams can't each enter more than once: leaving the size turns multiple entries off
        SwitchCompat multiple = create.requireView().findViewById(R.id.switch_allow_multiple_teams);
        // It is switched on first so the test can see the focus handler switch it off.
        multiple.setChecked(true);
        View size = create.requireView().findViewById(R.id.edt_contest_size);
        // Calling the size field's focus listener with false stands in for the user leaving the
        // field while the size is 2.
        size.getOnFocusChangeListener().onFocusChange(size, false);
        assertFalse(multiple.isChecked());
    }

    @Test
    public void chosenBreakupShowsItsPrizesAndMakesTheContest() throws Exception {
        // A saved team and 500 deposited let the contest be created and joined without the deposit
        // screen getting in the way.
        saveTeam(signIn("user1"));
        deposit("user1", 500);
        PrivateLeagueAct act = openPrivateContest("match1");
        CreateContestFragment create = createForm(act);
        type(create, R.id.edt_contest_name, "Office XI");
        type(create, R.id.edt_contest_size, "5");
        type(create, R.id.edt_contest_prize, "200");
        // Size 5 and prize 200 give a fee of ₹ 45. Waiting for the fee makes the button work from
        // the fetched numbers.
        waitFor("the entry fee", () -> "₹ 45".equals(text(create, R.id.tv_entry_fee)));
        click(create, R.id.btn_create_contest);
        WinningBreakupFragment breakup = waitShown(act, WinningBreakupFragment.class);
        RecyclerView choices = breakup.requireView().findViewById(R.id.rv_title_list);
        waitFor("the breakup choices", () -> choices.getAdapter().getItemCount() == 4);
        // Laying the list out first makes its view holders exist, so position 2 can be clicked.
        laidOut(choices);
        choices.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The list is laid out again because the click rebinds the rows; the fresh holder shows
        // the selection.
        assertTrue(laidOut(choices).findViewHolderForAdapterPosition(2).itemView.isSelected());
        RecyclerView prizes = laidOut(breakup.requireView().findViewById(R.id.rv_winning_price_breakup));
        // The third choice splits the 200 prize among three winners. The first row takes 50 %,
        // which is ₹ 100.
        assertEquals(3, prizes.getAdapter().getItemCount());
        View first = prizes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("50 %", ((android.widget.TextView) first.findViewById(R.id.tv_prize_percent)).getText().toString());
        assertEquals("₹ 100", ((android.widget.TextView) first.findViewById(R.id.tv_prize)).getText().toString());

        // Creating also joins the new contest with a team, so the team picker follows.
        click(breakup, R.id.btn_create_contest);
        pickFirstTeam(act);
        waitFor("the contest", () -> server.data.getAsJsonArray("privateContests").size() == 1);
        // The server stored the chosen breakup: nWinnersCount is 3, matching the three rows that
        // were shown.
        assertEquals(3, server.data.getAsJsonArray("privateContests").get(0).getAsJsonObject().get("nWinnersCount").getAsInt());
    }

    @Test
    public void codeIsCheckedHereThenByTheServer() throws Exception {
        // A contest for match2 gives a well-formed code that the server must refuse for match1.
        JsonObject otherMatch = createContest(signIn("user1"), "match2", 4, 100);
        JsonObject full = createContest(signIn("user1"), 2, 100);
        full.addProperty("nJoined", 2);
        // The contest is marked full by editing the server's stored copy. It sits at index 1
        // because it was created second.
        server.data.getAsJsonArray("privateContests").set(1, full);
        saveTeam(signIn("user2"));
        PrivateLeagueAct act = openPrivateContest("match1");
        ((TabLayout) act.findViewById(R.id.tab_private_contest)).getTabAt(1).select();
        // Once tab 1 is selected, the join form is the activity's second fragment.
        JoinPrivateLeagueFrag join = (JoinPrivateLeagueFrag) act.getFragments().get(1);

        click(join, R.id.btn_join_contest);
        assertTrue(shows(act, act.getString(R.string.empty_enter_contest_code_message)));
        // AB-1 fails the check made on the device, so the later assertion can show that no
        // verify-code request went out.
        type(join, R.id.edt_enter_contest_code, "AB-1");
        click(join, R.id.btn_join_contest);
        assertTrue(shows(act, act.getString(R.string.invalid_invite_code)));
        assertFalse(server.log.contains("POST /api/user/private-league/verify-code/v1"));

        type(join, R.id.edt_enter_contest_code, otherMatch.get("sShareCode").getAsString());
        click(join, R.id.btn_join_contest);
        // Well-formed codes go to the server, and its refusals are waited for, first for the wrong
        // match and then for the full contest.
        waitFor("the other match's message", () -> shows(act, "This code is for a contest of another match"));
        type(join, R.id.edt_enter_contest_code, full.get("sShareCode").getAsString());
        click(join, R.id.btn_join_contest);
        waitFor("the full contest's message", () -> shows(act, "This contest is already full"));
    }

    @Test
    public void tooLittleMoneyOpensTheDeposit() throws Exception {
        // user1 creates a 4-team contest with prize 100. user2 has a team but no deposit, so
        // joining has to fall short.
        JsonObject contest = createContest(signIn("user1"), 4, 100);
        saveTeam(signIn("user2"));
        PrivateLeagueAct act = openPrivateContest("match1");
        ((TabLayout) act.findViewById(R.id.tab_private_contest)).getTabAt(1).select();
        JoinPrivateLeagueFrag join = (JoinPrivateLeagueFrag) act.getFragments().get(1);
        type(join, R.id.edt_enter_contest_code, contest.get("sShareCode").getAsString());
        click(join, R.id.btn_join_contest);
        pickFirstTeam(act);
        // peekNextStartedActivity looks at the next started intent without taking it off the
        // queue, so it can be polled until the deposit screen shows up.
        waitFor("the deposit screen", () -> {
            android.content.Intent next = shadowOf(act).peekNextStartedActivity();
            return next != null && DepositAct.class.getName().equals(next.getComponent().getClassName());
        });
        // The contest screen stays open under the deposit screen, and nJoined is still 0 on the
        // server, so no join was recorded.
        assertFalse(act.isFinishing());
        assertEquals(0, server.data.getAsJsonArray("privateContests").get(0).getAsJsonObject().get("nJoined").getAsInt());
    }
}
