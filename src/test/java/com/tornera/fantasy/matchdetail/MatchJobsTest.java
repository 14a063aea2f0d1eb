/*
 * Drives the match detail screens through their views against the test server from MatchTestBase.
 * Each test signs in a seeded user, opens a match by id, taps views and then polls with waitFor or
 * waitShown, or pauses briefly, because the result of a tap can arrive later. Outcomes are read
 * back from the screens and from server.data, server.users and server.log. The static helpers at
 * the end wrap the steps several tests repeat: waiting for the four contests, joining with a team,
 * and reading tab titles and contest ids in order.
 */
package com.tornera.fantasy.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import app.contest.filter.TeamPickerFragment;
import app.contest.filter.FilterBottomSheet;
import app.contest.filter.MyTeamSelectionFragment;
import android.content.Intent;
import android.webkit.WebView;
import app.contest.filter.ContestDetailFragment;
import app.contest.filter.TeamSwitchDialog;
import app.contest.filter.LeaderboardFragment;
import app.dashboard.listeners.WalletBalanceDialog;
import app.matchdetail.ui.LeagueListFragment;
import app.matchdetail.ui.MyContestFragment;
import app.matchdetail.ui.MyTeamsFragment;
import app.matchdetail.ui.PlayerStatsFragment;
import app.matchdetail.ui.WebViewFrag;
import com.tornera.fantasy.api.model.match_details.LeaguesModel;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.LiveMatchAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;
import com.tornera.fantasy.main.dashboard.more.ScorecardAct;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/** One test for each job of match detail and its contests, started as the app starts it. */
public class MatchJobsTest extends MatchTestBase {

    @Test
    public void matchDetailShowsItsHeaderAndTheTabsOfItsState() throws Exception {
        signIn("user3");
        MatchDetailAct upcoming = detail("match1");
        assertEquals("IND vs AUS", text(upcoming.getWindow().getDecorView(), R.id.txt_title));
        // Only checks that the subtitle fills in, not its text, so the test does not depend on the
        // time left before the match.
        waitFor("the countdown", () -> !text(upcoming.getWindow().getDecorView(), R.id.txt_sub_title).isEmpty());
        // Comparing whole lists also fixes the tab order; the completed match below drops Contests
        // and Fantasy Tips and gains Player Stats.
        assertEquals(List.of("Contests", "My Contests", "My Teams", "Fantasy Tips"), titles(upcoming));

        MatchDetailAct completed = detail("match5");
        assertEquals(List.of("My Contests", "My Teams", "Player Stats"), titles(completed));
        assertEquals(View.VISIBLE, completed.findViewById(R.id.ll_scorecard).getVisibility());

        // A live match asks for its score again when its 30 second timer runs out, also after
        // the screen was left and shown again.
        MatchDetailAct live = detail("match3");
        // Pausing and resuming before counting checks that the refresh timer still fires after the
        // screen comes back.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(live);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(live);
        // The count is taken before the clock moves, so the later check passes only on a new
        // request.
        int asked = asked("GET /api/user/match/match3/v1");
        // Advances the main looper's clock and runs everything posted for that span; 31 seconds
        // leaves one second past the 30 second timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        waitFor("the refresh", () -> asked("GET /api/user/match/match3/v1") > asked);
    }

    @Test
    public void contestListGroupsSortsAndFilters() throws Exception {
        signIn("user3");
        // The practice contest comes without a prize pool.
        server.data.getAsJsonObject("contests").getAsJsonArray("match1").get(2).getAsJsonObject().remove("nTotalPayout");
        MatchDetailAct act = detail("match1");
        LeagueListFragment contests = contests(act);
        RecyclerView list = act.findViewById(R.id.rv_contests);
        // Grouped order: league3 sits under the same header as league1, which is why row 1 hides
        // its header and row 2 opens the next group.
        assertEquals(List.of("league1", "league3", "league2", "league4"), ids(contests.filteredLeagues));
        assertEquals("₹ 0", text(row(list, 1), R.id.tv_prize_pool));
        assertEquals("Mega Contest", text(row(list, 0), R.id.tv_header_title));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_header).getVisibility());
        assertEquals("Head to Head", text(row(list, 2), R.id.tv_header_title));

        act.findViewById(R.id.tv_sort_entry).performClick();
        // The sort works on contests.leagues rather than filteredLeagues; a second tap gives the
        // exact reverse order.
        assertEquals(List.of("league3", "league1", "league2", "league4"), ids(contests.leagues));
        // The fee left to pay once the usable bonus (10% of 49 here) is taken off, rounded up.
        assertEquals("₹45", text(row(list, 1), R.id.btn_join_leagues));
        act.findViewById(R.id.tv_sort_entry).performClick();
        assertEquals(List.of("league4", "league2", "league1", "league3"), ids(contests.leagues));

        // Multi-entry contests only, then clear all brings every contest back.
        act.findViewById(R.id.btn_filter).performClick();
        FilterBottomSheet filter = waitShown(act, FilterBottomSheet.class);
        // Row 1 of the contest type list is the multi-entry choice, leaving league1 and league3.
        row(filter.requireView().findViewById(R.id.rv_contest_type), 1).findViewById(R.id.root_ll).performClick();
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        // The short pause lets the sheet close and the list rebind before it is read.
        pause(50);
        assertEquals(List.of("league1", "league3"), ids(contests.filteredLeagues));
        assertEquals(2, list.getAdapter().getItemCount());
        // The same sheet instance is reopened, so the earlier filter reference still points at its
        // views.
        act.findViewById(R.id.btn_filter).performClick();
        pause(50);
        filter.requireView().findViewById(R.id.btn_clear_all).performClick();
        pause(50);
        // Clear all already restores the four rows before apply is tapped; apply then keeps them
        // at four.
        assertEquals(4, list.getAdapter().getItemCount());
        filter.requireView().findViewById(R.id.btn_apply).performClick();
        pause(50);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void joiningPaysTheFeeFromTheBalance() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        // First contest row with the first team in the picker.
        join(act, contests(act), 0, 0);
        MyTeamSelectionFragment payment = waitShown(act, MyTeamSelectionFragment.class);
        assertEquals("₹ 49", text(payment.requireView(), R.id.tv_total_entry));
        payment.requireView().findViewById(R.id.ll_button_apply).performClick();
        // 10% of the 49 comes from the bonus, the rest from the deposit.
        waitFor("the join", () -> "255.9".equals(balance("user3", "nCurrentTotalBalance")));
        assertEquals("15.1", balance("user3", "nCurrentBonus"));
        // The app fetches the profile again; the wallet then shows the new balance.
        waitFor("the new profile", () -> prefs().getString("5.1", "").contains("255.9"));
        act.findViewById(R.id.iv_wallet_balance).performClick();
        assertEquals("₹255.9", text(waitShown(act, WalletBalanceDialog.class).requireView(), R.id.tv_total_balance));
    }

    @Test
    public void myContestsListTheJoinedContestsWithRankAndPoints() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match5");
        // The completed match opens on My Contests, its first tab, so no tab needs selecting.
        MyContestFragment mine = waitShown(act, MyContestFragment.class);
        waitFor("the joined contests", () -> mine.leagues.size() == 1);
        View contest = row(act.findViewById(R.id.rv_my_contests), 0);
        View team = row(contest.findViewById(R.id.rv_won_in_contest), 0);
        assertEquals("C1", text(team, R.id.tv_team_name));
        assertEquals("#71", text(team, R.id.tv_rank));
        assertEquals("589.0", text(team, R.id.tv_points));
        contest.findViewById(R.id.root).performClick();
        // The clicked contest reaches the detail screen as a serializable LeaguesModel argument;
        // its id ties the row to league5a.
        assertEquals("league5a", ((LeaguesModel) waitShown(act, ContestDetailFragment.class).requireArguments().getSerializable("18")).getMatchLeagueId());
    }

    @Test
    public void myTeamsShowCaptainsAndOpenTheTeamScreens() throws Exception {
        signIn("user3");
        MatchDetailAct act = detail("match1");
        select(act, "My Teams");
        MyTeamsFragment teams = waitShown(act, MyTeamsFragment.class);
        // user3 has two teams for match1.
        waitFor("the teams", () -> teams.myTeams.size() == 2);
        RecyclerView list = act.findViewById(R.id.rv_my_teams);
        View first = row(list, 0);
        assertEquals("R Mehta", text(first, R.id.txt_captain_name));
        assertEquals("S Carter", text(first, R.id.txt_vice_captain_name));
        // started asserts which activity was launched by each button; all four use the first team
        // row.
        act.findViewById(R.id.fab_create_new_team).performClick();
        started(act, CreateTeamsAct.class);
        first.findViewById(R.id.iv_edit_team).performClick();
        started(act, CreateTeamsAct.class);
        row(list, 0).findViewById(R.id.iv_copy_team).performClick();
        started(act, CreateTeamsAct.class);
        row(list, 0).findViewById(R.id.iv_view_team).performClick();
        started(act, TeamPreviewAct.class);
    }

    @Test
    public void playerStatsMarkTheUsersPlayersAndSortByTheHeaders() throws Exception {
        signIn("user1");
        MatchDetailAct act = detail("match5");
        select(act, "Player Stats");
        PlayerStatsFragment stats = waitShown(act, PlayerStatsFragment.class);
        RecyclerView list = act.findViewById(R.id.rv_player_stats);
        // The adapter is checked for null first, since it is only set once the players load.
        waitFor("the players", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13);
        // Most points first, the user's players marked (m5p7 is in none of the user's teams).
        assertEquals("m5p11", stats.getPlayerList().get(0).getPlayerId());
        assertEquals("12%", text(row(list, 0), R.id.tv_selected_by_c));
        assertEquals("8%", text(row(list, 0), R.id.tv_selected_by_vc));
        waitFor("the user's players", () -> !stats.getSelectedTeamIds().isEmpty());
        for (int i = 0; i < 13; i++) {
            String id = stats.getPlayerList().get(i).getPlayerId();
            // The player id is the failure message; every player except m5p7 and m5p10 must be
            // marked.
            assertEquals(id, !id.equals("m5p7") && !id.equals("m5p10"), row(list, i).findViewById(R.id.ll_main).isSelected());
        }
        // The selected-by header sorts least picked first on its first tap.
        act.findViewById(R.id.btn_sel_by_sorting).performClick();
        // After one tap the least picked, m5p13, is first and m5p1 is last of the 13.
        assertEquals("m5p13", stats.getPlayerList().get(0).getPlayerId());
        assertEquals("m5p1", stats.getPlayerList().get(12).getPlayerId());
    }

    @Test
    public void contestDetailShowsPrizesLeaderboardAndSwitchesATeam() throws Exception {
        signIn("user3");
        // Joining on the server before the screen opens gives My Contests exactly one entry.
        join("user3", "league1", "user3-match1-team1");
        MatchDetailAct act = detail("match1");
        select(act, "My Contests");
        MyContestFragment mine = waitShown(act, MyContestFragment.class);
        waitFor("the joined contest", () -> mine.leagues.size() == 1);
        row(act.findViewById(R.id.rv_my_contests), 0).findViewById(R.id.root).performClick();
        ContestDetailFragment detail = waitShown(act, ContestDetailFragment.class);
        assertEquals(2, ((RecyclerView) detail.requireView().findViewById(R.id.rv_prize_breakup)).getAdapter().getItemCount());

        ((com.google.android.material.tabs.TabLayout) detail.requireView().findViewById(R.id.tab_contest)).getTabAt(1).select();
        LeaderboardFragment board = waitShown(act, LeaderboardFragment.class);
        RecyclerView ranks = board.requireView().findViewById(R.id.rv_leaderboard);
        waitFor("the ranks", () -> board.getLeaderBoardTeams().size() >= 100);
        // The user's own team is at the top of the leaderboard, where its switch button is tapped.
        assertTrue(board.getLeaderBoardTeams().get(0).isMyTeam());
        row(ranks, 0).findViewById(R.id.tv_switch_team).performClick();
        TeamSwitchDialog picker = waitShown(act, TeamSwitchDialog.class);
        // The newest team, the one not in the contest yet, comes first.
        row(picker.requireView().findViewById(R.id.item_list), 0).findViewById(R.id.ll_main).performClick();
        picker.requireView().findViewById(R.id.btn_join).performClick();
        // The server record now holds team2 for the first joined contest of match1.
        waitFor("the switch", () -> "user3-match1-team2".equals(server.users.find("_id", "user3").getAsJsonObject("oLeagues")
                .getAsJsonArray("match1").get(0).getAsJsonObject().get("iUserTeamId").getAsString()));
    }

    @Test
    public void scorecardAndTipsShowTheirPages() throws Exception {
        signIn("user3");
        MatchDetailAct completed = detail("match5");
        // The scorecard button only gets its click listener once the match's score has loaded, so
        // an earlier tap would do nothing.
        waitFor("the match's score", () -> completed.findViewById(R.id.iv_scorecard).hasOnClickListeners());
        completed.findViewById(R.id.iv_scorecard).performClick();
        Intent intent = started(completed, ScorecardAct.class);
        // The match id travels in the intent extra under key "84".
        assertEquals("match5", intent.getStringExtra("84"));
        // started only checks the launch intent; launch builds the activity from it so the page
        // can be read.
        ScorecardAct scorecard = launch(ScorecardAct.class, intent);
        WebView page = scorecard.findViewById(R.id.webview);
        waitFor("the scorecard", () -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The scorecard is loaded as HTML data with a base URL, so its text is searched for the
        // score.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("India 178/4"));

        MatchDetailAct upcoming = detail("match1");
        select(upcoming, "Fantasy Tips");
        WebView tips = waitShown(upcoming, WebViewFrag.class).requireView().findViewById(R.id.webview);
        // The tips tab loads a URL instead of inline data.
        assertEquals("https://game.tips.example/fantasytips/post-ind-aus", shadowOf(tips).getLastLoadedUrl());
    }

    @Test
    public void liveButtonOpensTheVideoUpToTheHiddenKey() throws Exception {
        signIn("user3");
        MatchDetailAct live = detail("match3", "FOOTBALL");
        live.findViewById(R.id.iv_watch_live_match).performClick();
        // The intent is checked first, since launching the activity ends in the exception below.
        Intent intent = started(live, LiveMatchAct.class);
        assertEquals("abcDEF12345", intent.getStringExtra("61"));
        // The developer key is hidden: its decryption is where the screen stops.
        assertThrows(IllegalArgumentException.class, () -> launch(LiveMatchAct.class, intent));
    }

    /**
     * Waits for all four seeded contests of match1 so that row positions used by tests are stable.
     */
    static LeagueListFragment contests(MatchDetailAct act) {
        LeagueListFragment contests = waitShown(act, LeagueListFragment.class);
        waitFor("the contests", () -> contests.filteredLeagues.size() == 4);
        return contests;
    }

    /** Taps join on the contest row, then picks the team at teamRow in the team picker. */
    static void join(MatchDetailAct act, LeagueListFragment contests, int contestRow, int teamRow) {
        // contestRow counts rows in the list's grouped order.
        row(act.findViewById(R.id.rv_contests), contestRow).findViewById(R.id.btn_join_leagues).performClick();
        TeamPickerFragment picker = waitShown(act, TeamPickerFragment.class);
        RecyclerView teams = picker.requireView().findViewById(R.id.item_list);
        row(teams, teamRow).findViewById(R.id.ll_main).performClick();
        picker.requireView().findViewById(R.id.btn_join).performClick();
        // Callers wait for the outcome they need; this pause only lets the join tap be handled.
        pause(50);
    }

    static List<String> titles(MatchDetailAct act) {
        List<String> titles = new ArrayList<>();
        // Titles are read in tab order, matching what the tests compare against.
        for (int i = 0; i < tabs(act).getTabCount(); i++) titles.add(tabs(act).getTabAt(i).getText().toString());
        return titles;
    }

    static List<String> ids(List<com.tornera.fantasy.api.model.match_details.LeaguesModel> leagues) {
        List<String> ids = new ArrayList<>();
        // Ids keep the list's order so assertEquals also checks ordering.
        for (com.tornera.fantasy.api.model.match_details.LeaguesModel league : leagues) ids.add(league.getMatchLeagueId());
        return ids;
    }

    /**
     * Counts exact matches in server.log while holding the server's lock, so the log is not read
     * while it is being changed.
     */
    int asked(String request) {
        synchronized (server) {
            int count = 0;
            for (String line : server.log) if (line.equals(request)) count++;
            return count;
        }
    }
}
