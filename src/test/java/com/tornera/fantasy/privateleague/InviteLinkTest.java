/*
 * Follows a private contest's share link into the app. user1 creates the contest, user2 gets a
 * saved team and a 100 deposit, and HomeAct handles the link. The PrivateLeagueAct intent it
 * starts is launched again by the test. The test then checks that the join tab is chosen and the
 * code filled, and joins through the team picker.
 */
package com.tornera.fantasy.privateleague;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;
import org.junit.Test;

/** Job 4: the invite link, as HomeAct handles it, opens the private contest screen to join with the code filled. */
public class InviteLinkTest extends PrivateLeagueTestBase {

    @Test
    public void openedLinkFillsTheCodeToJoin() throws Exception {
        JsonObject contest = createContest(signIn("user1"), 4, 100);
        // user2 signs in after user1, so the join below is user2's.
        saveTeam(signIn("user2"));
        deposit("user2", 100);
        HomeAct home = launch(HomeAct.class, new Intent(ApplicationProvider.getApplicationContext(), HomeAct.class));
        home.handleDeepLink(Uri.parse(contest.get("sShareLink").getAsString()));
        Intent opened = null;
        // Every started intent is drained and the last one aimed at PrivateLeagueAct is kept; the
        // others are skipped.
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            if (PrivateLeagueAct.class.getName().equals(next.getComponent().getClassName())) opened = next;
        }
        assertNotNull(opened);
        PrivateLeagueAct act = launch(PrivateLeagueAct.class, opened);

        // Tab 1 is the join tab; the tab frame is hidden and the header reads the join title.
        assertEquals(1, ((TabLayout) act.findViewById(R.id.tab_private_contest)).getSelectedTabPosition());
        assertEquals(View.GONE, act.findViewById(R.id.fl_tab_view).getVisibility());
        assertEquals(act.getString(R.string.join_contest), ((android.widget.TextView) act.findViewById(R.id.tv_match_header)).getText().toString());
        JoinPrivateLeagueFrag join = (JoinPrivateLeagueFrag) act.getFragments().get(1);
        assertEquals(contest.get("sShareCode").getAsString(), text(join, R.id.edt_enter_contest_code));
        // Join is pressed only once the link's match has loaded into the fragment.
        waitFor("the match of the link", () -> join.match != null);

        click(join, R.id.btn_join_contest);
        pickFirstTeam(act);
        // The activity finishing marks the join as done.
        waitFor("the join", act::isFinishing);
        // The count is 1 after user2's single join.
        assertEquals(1, server.data.getAsJsonArray("privateContests").get(0).getAsJsonObject().get("nJoined").getAsInt());
    }
}
