/*
 * Opens TeamPreviewAct through TeamsTestBase.preview with one or two teams. The first test checks
 * the role sections on the ground with the captains' points and labels, sharing the ground as an
 * image through FileProvider, and paging to the next team. The second test saves a real team on
 * the server so that the edit card can reopen CreateTeamsAct and pick all eleven. readableNames
 * walks the view tree, asserts that each name label's text colour differs from its background
 * colour, and counts the labels in the selected state.
 */
package com.tornera.fantasy.teams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.matchdetail.ui.TeamPreviewFragment;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;
import androidx.core.content.FileProvider;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;

/** Job 3: saved teams on the ground by role, paged, shared as an image, and reopened for editing. */
public class TeamPreviewTest extends TeamsTestBase {

    @Test
    public void showsStepsAndSharesTeams() throws Exception {
        signIn("user1");
        TeamPreviewAct act = preview("match5", team("user1-match5-team1", true), team("user2-match5-team1", false));
        TeamPreviewFragment page = page(act);
        RecyclerView roles = laidOut(page.getView().findViewById(R.id.rv_player_role_preview_list));
        // There are four role sections, one each for keepers, batters, all-rounders and bowlers,
        // grouped as in TEAM.
        assertEquals(4, roles.getAdapter().getItemCount());
        // The captain's 64 points count twice, the vice-captain's 39 one and a half times
        assertTrue(shows(roles, act.getString(R.string.x_pts, "128")));
        assertTrue(shows(roles, act.getString(R.string.x_pts, "58.5")));
        assertTrue(shows(roles, act.getString(R.string.c_cap)));
        assertEquals("1/2", ((TextView) act.findViewById(R.id.tv_page)).getText().toString());
        // At least one name label must be in its selected state, and every label must pass the
        // colour check while being counted.
        assertTrue(readableNames(roles) > 0);

        // Sharing draws the ground into an image, so the ground must be laid out with a non-zero
        // width first.
        waitFor("the ground laid out", () -> act.findViewById(R.id.fl_player_role_preview_list).getWidth() > 0);
        // FileProvider keeps the roots it found in a static cache, which an earlier test's app (other folders) may have filled
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        act.findViewById(R.id.iv_share).performClick();
        Intent[] chooser = new Intent[1];
        // The one-element array lets the lambda hand out the intent it found, because captured
        // locals must be effectively final. getNextStartedActivity consumes the intent, so it
        // cannot be fetched again after the wait.
        waitFor("the share sheet", () -> (chooser[0] = shadowOf(act).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the send intent, and the send intent carries the image as a stream
        // URI.
        Uri image = ((Intent) chooser[0].getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is looked up by the URI's last path segment in the app's Pictures folder, and a
        // non-zero length shows the image was written.
        assertTrue(new File(act.getExternalFilesDir("Pictures"), image.getLastPathSegment()).length() > 0);

        act.findViewById(R.id.btn_next).performClick();
        // Next moves the ViewPager to index 1, which is the second team.
        assertEquals(1, ((ViewPager) act.findViewById(R.id.vp_player_role)).getCurrentItem());
        assertEquals("2/2", ((TextView) act.findViewById(R.id.tv_page)).getText().toString());
    }

    @Test
    public void editReopensTheTeamBuilder() throws Exception {
        String token = signIn("user1");
        // team sets only the id and the mine flag, so the name and the server's player list are
        // filled in to give the builder a full team to edit.
        MyTeamModel saved = team(saveTeam(token, "T5"), true);
        saved.setTeamName("T5");
        saved.setPlayerList(teamPlayers(saved.getUserTeamId()));
        TeamPreviewAct act = preview("match1", saved);
        act.findViewById(R.id.card_edit_team).performClick();
        CreateTeamsAct edit = opened(act, CreateTeamsAct.class);
        // The edit intent must carry the saved team's id and name under the app's extra keys.
        assertEquals(saved.getUserTeamId(), edit.getIntent().getStringExtra("26"));
        assertEquals("T5", edit.getIntent().getStringExtra("64"));
        // Eleven selected players means every player saved by saveTeam was matched in the builder.
        waitFor("the team's players picked", () -> edit.selectedCount == 11);
    }

    /** Checks that each player name under the view reads apart from its label's background; how many are highlighted. */
    private static int readableNames(View view) {
        // A name label ends the recursion: its colours are compared and its selected state is
        // counted. Any other view recurses into its children.
        if (view.getId() == R.id.txt_captain_name) {
            TextView name = (TextView) view;
            // getCurrent resolves a state-list background to the drawable for the current state.
            // That drawable must be a GradientDrawable for the cast to work, and its default fill
            // colour is the one compared.
            int background = ((GradientDrawable) name.getBackground().getCurrent()).getColor().getDefaultColor();
            assertNotEquals(name.getText().toString(), background, name.getCurrentTextColor());
            return name.isSelected() ? 1 : 0;
        }
        int highlighted = 0;
        // The instanceof test sits in the loop condition, so a leaf view that is not a label
        // simply returns 0.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            highlighted += readableNames(((ViewGroup) view).getChildAt(i));
        }
        return highlighted;
    }
}
