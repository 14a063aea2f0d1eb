/*
 * Robolectric tests of the rules that the contest jobs rely on, reusing MatchJobsTest's helpers on
 * match1 and match5. Each sort header cycles through up, down and back to category order. Filters
 * combine an entry-fee range with a contest kind. Before a join the app checks for a team, the
 * contest's team limit, the balance and the promo code. The leaderboard pages through to its end
 * with the user's team first.
 */
package com.tornera.fantasy.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import app.contest.filter.ContestDetailFragment;
import app.contest.filter.TeamPickerFragment;
import app.contest.filter.FilterBottomSheet;
import app.contest.filter.LeaderboardFragment;
import app.contest.filter.MyTeamSelectionFragment;
import app.matchdetail.ui.LeagueListFragment;
import app.matchdetail.ui.MyContestFragment;
import app.wallet.ui.PromocodeDialogFragment;
import com.google.android.material.slider.RangeSlider;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct;
import java.util.List;
import org.junit.Test;

/** The rules the contest jobs rest on: sorting and filtering, the checks before a join, leaderboard paging. */
public class MatchRulesTest extends MatchTestBase {

    @Test
    public void eachSortHeaderOrdersUpThenDownThenBackToCategories() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        LeagueListFragment contests = MatchJobsTest.contests(act);
        // Each header starts its own cycle from its first order, whatever state the previous
        // header was left in.
        act.findViewById(R.id.tv_sort_prize).performClick();
        assertEquals(List.of("league3", "league2", "league4", "league1"), MatchJobsTest.ids(contests.leagues));
        act.findViewById(R.id.tv_sort_winners).performClick();
        assertEquals(List.of("league4", "league3", "league1", "league2"), MatchJobsTest.ids(contests.leagues));
        act.findViewById(R.id.tv_sort_spots).performClick();
        assertEquals(List.of("league2", "league4", "league3", "league1"), MatchJobsTest.ids(contests.leagues));
        // The second tap on spots reverses the first: league2, league4, league3, league1 becomes
        // league1, league3, league4, league2.
        act.findViewById(R.id.tv_sort_spots).performClick();
        assertEquals(List.of("league1", "league3", "league4", "league2"), MatchJobsTest.ids(contests.leagues));
        // The third tap drops the sort, and filteredLeagues is back in the category order that
        // contests() returns.
        act.findViewById(R.id.tv_sort_spots).performClick();
        assertEquals(List.of("league1", "league3", "league2", "league4"), MatchJobsTest.ids(contests.filteredLeagues));
    }

    @Test
    public void filtersNarrowByEntryFeeAndContestKind() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        LeagueListFragment contests = MatchJobsTest.contests(act);
        act.findViewById(R.id.btn_filter).performClick();
        FilterBottomSheet filter = waitShown(act, FilterBottomSheet.class);
        // Entry fees up to 100 (the slider counts in hundreds).
        ((RangeSlider) filter.requireView().findViewById(R.id.slider_entry_fee)).setValues(0f, 1f);
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        pause(50);
        // league4 drops out, as its fee is above 100.
        assertEquals(List.of("league1", "league3", "league2"), MatchJobsTest.ids(contests.filteredLeagues));
        act.findViewById(R.id.btn_filter).performClick();
        // The same sheet is reopened, so filter still points at its view; the pause lets it show.
        pause(50);
        RecyclerView kinds = filter.requireView().findViewById(R.id.rv_filter);
        for (int i = 0; i < kinds.getAdapter().getItemCount(); i++) {
            // Head to Head is found by its text rather than by its position.
            if ("Head to Head".equals(text(row(kinds, i), R.id.tv_filter))) row(kinds, i).findViewById(R.id.root_ll).performClick();
        }
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        pause(50);
        // Both filters apply together, leaving league2, the only Head to Head contest at 100 or
        // less.
        assertEquals(List.of("league2"), MatchJobsTest.ids(contests.filteredLeagues));
    }

    @Test
    public void joiningWithNoTeamOpensTeamCreation() throws Exception {
        // user1 has no match1 team, so the join opens team creation with the contest as extra 18
        // instead of the picker.
        signIn("user1");
        MatchDetailAct act = detail("match1");
        MatchJobsTest.contests(act);
        row(act.findViewById(R.id.rv_contests), 0).findViewById(R.id.btn_join_leagues).performClick();
        assertEquals("league1", ((com.tornera.fantasy.api.model.match_details.LeaguesModel)
                started(act, CreateTeamsAct.class).getSerializableExtra("18")).getMatchLeagueId());
    }

    @Test
    public void thePickerKeepsToTheContestsTeamLimit() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        MatchJobsTest.contests(act);
        // Head to Head takes one team.
        row(act.findViewById(R.id.rv_contests), 2).findViewById(R.id.btn_join_leagues).performClick();
        TeamPickerFragment picker = waitShown(act, TeamPickerFragment.class);
        RecyclerView teams = picker.requireView().findViewById(R.id.item_list);
        row(teams, 0).findViewById(R.id.ll_main).performClick();
        row(teams, 1).findViewById(R.id.ll_main).performClick();
        // A second tap after the first still leaves only one team selected, keeping to the limit
        // of one.
        assertEquals(1, picker.getViewModel().selectedTeams.size());
    }

    @Test
    public void shortOfBalanceTheJoinOffersADeposit() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        // Row 3 is league4, which costs more than user3 holds, so apply starts DepositAct and
        // nothing is taken.
        MatchJobsTest.join(act, MatchJobsTest.contests(act), 3, 0);
        waitShown(act, MyTeamSelectionFragment.class).requireView().findViewById(R.id.ll_button_apply).performClick();
        started(act, DepositAct.class);
        assertEquals("300", balance("user3", "nCurrentTotalBalance"));
    }

    @Test
    public void promoCodesAreCheckedByTheServer() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        MatchJobsTest.join(act, MatchJobsTest.contests(act), 0, 0);
        MyTeamSelectionFragment payment = waitShown(act, MyTeamSelectionFragment.class);
        payment.requireView().findViewById(R.id.btn_apply_promocode).performClick();
        PromocodeDialogFragment promos = waitShown(act, PromocodeDialogFragment.class);
        EditText code = promos.requireView().findViewById(R.id.edt_promo_code);
        code.setText("NOPE");
        promos.requireView().findViewById(R.id.btn_apply).performClick();
        // The server rejects NOPE, and its message is shown somewhere on the screen.
        waitFor("the server's message", () -> shows(act.getWindow().getDecorView(), "This promo code is invalid"));
        code.setText("JOIN10");
        promos.requireView().findViewById(R.id.btn_apply).performClick();
        waitFor("the discount", () -> "- ₹10".equals(text(payment.requireView(), R.id.tv_discount)));
        // After the 10 discount the fee is 39: 3.9 comes from the bonus and 35.1 from the deposit,
        // so 300 becomes 264.9.
        payment.requireView().findViewById(R.id.ll_button_apply).performClick();
        // 49 less 10, of which 10% from the bonus.
        waitFor("the join", () -> "264.9".equals(balance("user3", "nCurrentTotalBalance")));
    }

    @Test
    public void theLeaderboardShowsTheUsersTeamsFirstThenPagesThroughTheRanks() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match5");
        MyContestFragment mine = waitShown(act, MyContestFragment.class);
        waitFor("the joined contests", () -> mine.leagues.size() == 1);
        row(act.findViewById(R.id.rv_my_contests), 0).findViewById(R.id.root).performClick();
        waitShown(act, ContestDetailFragment.class);
        // For completed match5, the leaderboard comes up inside the contest detail without
        // selecting its tab.
        LeaderboardFragment board = waitShown(act, LeaderboardFragment.class);
        RecyclerView ranks = board.requireView().findViewById(R.id.rv_leaderboard);
        // The first page: 100 entries, the user's own among them shown once at the top.
        waitFor("the first page", () -> board.getLeaderBoardTeams().size() == 100);
        // Scrolling to the last row makes the list ask for its next page.
        laidOut(ranks).scrollToPosition(board.getLeaderBoardTeams().size() - 1);
        // Each try scrolls further, so paging continues until all 150 ranks are in and
        // getCanLoadMore is false.
        waitFor("every rank", () -> {
            laidOut(ranks).scrollBy(0, 1000);
            return board.getLeaderBoardTeams().size() == 150 && !board.getCanLoadMore();
        });
        List<MyTeamModel> teams = board.getLeaderBoardTeams();
        assertTrue(teams.get(0).isMyTeam());
        // The user's team is pinned at the top with rank 71.
        assertEquals(Integer.valueOf(71), teams.get(0).getRank());
        // From index 1 on, ranks never go down; index 0 is the pinned team and is left out of the
        // order check.
        for (int i = 2; i < teams.size(); i++) assertTrue(teams.get(i - 1).getRank() <= teams.get(i).getRank());
    }
}
