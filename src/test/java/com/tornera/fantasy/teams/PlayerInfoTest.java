/*
 * Drives PlayerInfoAct in two ways. In the first test it is launched directly with a one-player
 * list for a match that has not been played, and the test reads the player's season history and
 * the summed points. In the second it is opened by tapping a keeper on a team preview, and the
 * test steps through the whole team with the next button. Both tests sign in first and wait on
 * view state before asserting, because the lists fill only after the screen loads its data.
 * breakup reads the row count of whichever pager page is resumed, and returns 0 until that page
 * has rows.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.matchdetail.ui.PlayerInfoFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PlayerInfoAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;
import java.util.ArrayList;
import org.junit.Test;

/** Job 5: a tapped player's season before the match, and after it a pager of the team's points breakdowns. */
public class PlayerInfoTest extends TeamsTestBase {

    @Test
    public void showsTheSeasonBeforeTheMatch() throws Exception {
        signIn("user1");
        MyTeamPlayerModel rohan = new MyTeamPlayerModel();
        rohan.setPlayerId("mp1");
        rohan.setPlayerName("Rohan Mehta");
        ArrayList<MyTeamPlayerModel> players = new ArrayList<>();
        players.add(rohan);
        PlayerInfoAct act = launch(PlayerInfoAct.class, intent(PlayerInfoAct.class,
                PlayerInfoAct.Companion.createBundle(players, match("match1"), "CRICKET", 0, 0, true)));
        RecyclerView history = act.findViewById(R.id.rv_player_stats);
        // Both conditions are checked because the list can turn visible before its adapter holds
        // the two history rows.
        waitFor("the season history", () -> history.getVisibility() == View.VISIBLE && history.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition only returns holders after a layout pass, which is why
        // the list goes through laidOut before rows 0 and 1 are read.
        laidOut(history);
        // Newest first: last week's match, then the one before; 64 and 27 points make 91
        assertEquals("IND vs AUS", ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_match_name)).getText().toString());
        assertEquals("AUS vs IND", ((TextView) history.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_match_name)).getText().toString());
        String date = ((TextView) history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_match_date)).getText().toString();
        // Only the date's shape is checked: a capitalised three-letter month, a two-digit day, a
        // comma and a four-digit year. The name text is passed as the failure message.
        assertTrue(date, date.matches("[A-Z][a-z]{2} \\d{2}, \\d{4}"));
        // The header total is the sum of the two history rows, so it must move with the seeded
        // scores.
        assertEquals("91", ((TextView) act.findViewById(R.id.tv_player_points)).getText().toString());
    }

    @Test
    public void pagesThroughTheTeamAfterTheMatch() throws Exception {
        signIn("user1");
        TeamPreviewAct preview = preview("match5", team("user1-match5-team1", true));
        RecyclerView roles = laidOut(page(preview).getView().findViewById(R.id.rv_player_role_preview_list));
        // The first role section holds the keepers, and tapping its first row opens PlayerInfoAct
        // from the preview.
        RecyclerView keepers = laidOut(roles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_player_preview_list));
        keepers.findViewHolderForAdapterPosition(0).itemView.performClick();

        PlayerInfoAct act = opened(preview, PlayerInfoAct.class);
        // breakup returns 0 until the resumed page has rows, so a count of 4, which includes the
        // total row, means the first player's breakdown is on screen.
        waitFor("the first player's points", () -> breakup(act) == 4);
        assertEquals("1/11", ((TextView) act.findViewById(R.id.tv_page)).getText().toString());
        act.findViewById(R.id.btn_next).performClick();
        // The page label changes on the click itself, while the next player's rows still have to
        // load and are waited for below.
        assertEquals("2/11", ((TextView) act.findViewById(R.id.tv_page)).getText().toString());
        waitFor("the next player's points", () -> breakup(act) == 4);
        assertTrue(shows(act.findViewById(R.id.vp_player_info), "Runs"));
    }

    /** The rows of the shown page's points breakdown, the total row included. */
    static int breakup(PlayerInfoAct act) {
        // The pages live in the child fragment manager of the pager's host fragment, so both
        // levels are walked. isResumed is what separates the page in view from the others the
        // pager holds.
        for (Fragment pager : act.getSupportFragmentManager().getFragments()) {
            for (Fragment page : pager.getChildFragmentManager().getFragments()) {
                if (page instanceof PlayerInfoFragment && page.isResumed() && page.getView() != null) {
                    RecyclerView rows = page.getView().findViewById(R.id.rv_player_stats);
                    // A hidden list, or one with no adapter yet, counts as 0, so the callers'
                    // waits keep polling instead of failing on a null adapter.
                    return rows.getAdapter() == null || rows.getVisibility() != View.VISIBLE ? 0 : rows.getAdapter().getItemCount();
                }
            }
        }
        // When no page is resumed yet, the result is also 0.
        return 0;
    }
}
