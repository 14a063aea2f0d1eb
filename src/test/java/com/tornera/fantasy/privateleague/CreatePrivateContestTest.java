/*
 * Creates a private contest from match1 as user1, who has a saved team and a 500 deposit, then
 * checks it in the test server and from the match's My Contests tab. The create form's limits,
 * size message and entry fee come from the server and are awaited before use. The form leads to
 * the breakup choice, the team picker and the invite screen, in that order. Server data is read
 * directly to compare the stored contest and balance with what the screens show.
 */
package com.tornera.fantasy.privateleague;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contest.filter.ContestDetailFragment;
import app.contest.filter.LeaderboardFragment;
import app.matchdetail.ui.CreateContestFragment;
import app.matchdetail.ui.InviteFriendsFrag;
import app.matchdetail.ui.MyContestFragment;
import com.google.android.material.tabs.TabLayout;
import app.matchdetail.ui.WinningBreakupFragment;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import org.junit.Test;

/** Job 1: a private contest made from a match, its size and prize checked, its breakup chosen, joined with a team. */
public class CreatePrivateContestTest extends PrivateLeagueTestBase {

    @Test
    public void createsAContestJoinsItAndShowsItsCode() throws Exception {
        saveTeam(signIn("user1"));
        deposit("user1", 500);
        PrivateLeagueAct act = openPrivateContest("match1");
        // Fragment 0 of the activity is the create form.
        CreateContestFragment create = (CreateContestFragment) act.getFragments().get(0);
        // The limits text is awaited first, so the values typed below are checked against the
        // server's limits.
        waitFor("the server's limits", () -> "Contest size from 2 to 100".equals(text(create, R.id.textView5)));
        assertEquals("Winning amount from ₹0 to ₹10000", text(create, R.id.tvMaxContestPrize));

        // A size over the limit shows the server's message once the typing pauses
        type(create, R.id.edt_contest_name, "Office XI");
        type(create, R.id.edt_contest_prize, "100");
        type(create, R.id.edt_contest_size, "150");
        waitFor("the size message", () -> shows(act, "A contest can have at most 100 teams"));
        // While the size is invalid, the entry fee shows " - ".
        assertEquals(" - ", text(create, R.id.tv_entry_fee));

        // 100 shared by 3 teams, with 12% commission: 38 each
        type(create, R.id.edt_contest_size, "3");
        // 100 plus 12% is 112, and 112 / 3 is about 37.33, which the form shows as ₹ 38.
        waitFor("the entry fee", () -> "₹ 38".equals(text(create, R.id.tv_entry_fee)));
        click(create, R.id.btn_create_contest);
        WinningBreakupFragment breakup = waitShown(act, WinningBreakupFragment.class);
        RecyclerView choices = breakup.requireView().findViewById(R.id.rv_title_list);
        // All three breakup choices must load before the create button is pressed again.
        waitFor("the breakup choices", () -> choices.getAdapter().getItemCount() == 3);

        click(breakup, R.id.btn_create_contest);
        pickFirstTeam(act);
        InviteFriendsFrag invite = waitShown(act, InviteFriendsFrag.class);
        JsonObject contest = server.data.getAsJsonArray("privateContests").get(0).getAsJsonObject();
        // The code shown on the invite screen must match the stored sShareCode.
        assertEquals(contest.get("sShareCode").getAsString(), text(invite, R.id.tv_contest_code));
        assertEquals("Office XI", contest.get("sName").getAsString());
        assertEquals(1, contest.get("nJoined").getAsInt());
        // The balance is the 500 deposit less the ₹ 38 fee: 462.
        assertEquals("462", server.users.find("_id", "user1").get("nCurrentDepositBalance").getAsString());

        // Opened from My Contests, it shows its detail as a public contest does, with its share icon.
        MatchDetailAct match = launch(MatchDetailAct.class, new Intent(ApplicationProvider.getApplicationContext(), MatchDetailAct.class)
                .putExtras(MatchDetailAct.createArgs(match("match1"), "CRICKET", null)));
        // MatchDetailAct is launched for match1 as a cricket match; tab 1, My Contests, is
        // selected once more than one tab exists.
        TabLayout tabs = match.findViewById(R.id.tab_match_category);
        waitFor("the match tabs", () -> tabs.getTabCount() > 1);
        tabs.getTabAt(1).select();
        MyContestFragment mine = waitShown(match, MyContestFragment.class);
        // mine.leagues reaching one entry means the created contest has loaded.
        waitFor("the joined contest", () -> mine.leagues.size() == 1);
        RecyclerView joined = match.findViewById(R.id.rv_my_contests);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so laidOut
        // comes first.
        laidOut(joined).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root).performClick();
        ContestDetailFragment detail = waitShown(match, ContestDetailFragment.class);
        RecyclerView prizes = detail.requireView().findViewById(R.id.rv_prize_breakup);
        // The null check lets the wait run before the adapter is attached.
        waitFor("the prize breakup", () -> prizes.getAdapter() != null && prizes.getAdapter().getItemCount() > 0);
        ((TabLayout) detail.requireView().findViewById(R.id.tab_contest)).getTabAt(1).select();
        LeaderboardFragment board = waitShown(match, LeaderboardFragment.class);
        // Tab 1 of the contest detail is the leaderboard; its one team must be user1's.
        waitFor("the one team on the leaderboard", () -> board.getLeaderBoardTeams().size() == 1 && board.getLeaderBoardTeams().get(0).isMyTeam());
        // A visible share icon and the contest's own name mark it as the private one.
        assertEquals(View.VISIBLE, detail.requireView().findViewById(R.id.iv_share_private_league).getVisibility());
        assertEquals("Office XI", text(detail, R.id.tv_private_contest_name));
    }
}
