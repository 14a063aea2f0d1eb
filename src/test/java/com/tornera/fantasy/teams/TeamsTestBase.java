/*
 * Shared setup for the team-screen tests, built on AppTestBase and its test server. It signs a
 * seeded user in by writing a token to preferences, fetches a match, saves TEAM and reads a team's
 * players back over HTTP. createTeam and preview launch CreateTeamsAct and TeamPreviewAct with the
 * bundles those screens' builders produce. Each then waits for the screen's loaded state (four
 * role pages, or a resumed preview page with its role list), so callers can touch views straight
 * away. row and pick find a player's row through the adapter's items instead of by position, so
 * tests do not depend on list order.
 */
package com.tornera.fantasy.teams;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.base.ItemAdapter;
import app.contest.filter.CreateTeamFragment;
import app.matchdetail.ui.TeamPreviewFragment;
import androidx.fragment.app.Fragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.api.model.match_details.MyTeamModel;
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.home.activity.CreateTeamsAct;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** The team screens' tests: a signed-in user, matches as the server sends them, rows found by their item. */
abstract class TeamsTestBase extends AppTestBase {

    /** A team that keeps every rule: 1 WK, 4 BATS, 2 ALLR, 4 BWL, 7 of them Indian, 91.5 credits. */
    static final String[][] TEAM = {{"mp6"}, {"mp1", "mp7", "mp8", "mp9"}, {"mp4", "mp11"}, {"mp2", "mp13", "mp15", "mp5"}};

    /** Signs the seeded user in, as a past login left the token in the app's preferences. */
    String signIn(String userId) {
        // The server issues the token. Writing it with commit rather than apply stores it
        // synchronously, before any activity is launched.
        String token = server.users.signIn(server.users.find("_id", userId));
        prefs().edit().putString("1", token).commit();
        return token;
    }

    /** The match as the server's match endpoint sends it. */
    MatchModel match(String id) throws Exception {
        // The endpoint's data object is mapped onto MatchModel with Gson, in the shape the app
        // receives from the same URL.
        return new Gson().fromJson(read(new URL(server.url() + "/api/user/match/" + id + "/v1").openStream()).get("data"), MatchModel.class);
    }

    /** Saves TEAM for match1 through the server's create-team endpoint, as the app would; its id. */
    String saveTeam(String token, String name) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("iMatchId", "match1");
        body.addProperty("sName", name);
        JsonArray ids = new JsonArray();
        // The players are sent in TEAM's role order, eleven in all.
        for (String[] role : TEAM) for (String id : role) ids.add(id);
        body.add("aPlayers", ids);
        // The captain and vice-captain are mp1 and mp4, a batter and an all-rounder from TEAM.
        body.addProperty("iCaptainId", "mp1");
        body.addProperty("iViceCaptainId", "mp4");
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/user/user-team/v3").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", token);
        post.setDoOutput(true);
        // The body must be written before getInputStream is called, because that call completes
        // the request. It throws on an error status, so a rejected save fails here.
        post.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return read(post.getInputStream()).getAsJsonObject("data").get("_id").getAsString();
    }

    /** The team's players as the team-players endpoint sends them. */
    ArrayList<MyTeamPlayerModel> teamPlayers(String teamId) throws Exception {
        JsonObject data = read(new URL(server.url() + "/api/user/user-team/team-player-leaderboard/" + teamId + "/v2").openStream()).getAsJsonObject("data");
        // The anonymous TypeToken subclass carries the generic list type that Gson needs to build
        // MyTeamPlayerModel items.
        return new Gson().fromJson(data.get("aPlayers"), new TypeToken<ArrayList<MyTeamPlayerModel>>() { }.getType());
    }

    private static JsonObject read(InputStream stream) throws Exception {
        // Closing the reader also closes the underlying stream.
        try (InputStreamReader in = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    static Intent intent(Class<?> type, Bundle extras) {
        // Only the component and extras are set, and the tests launch the intent themselves.
        return new Intent(ApplicationProvider.getApplicationContext(), type).putExtras(extras);
    }

    /** CreateTeamsAct as My Teams' new-team button opens it, with its role pages loaded. */
    CreateTeamsAct createTeam(String matchId) throws Exception {
        Bundle extras = CreateTeamsAct.Companion.buildArguments(match(matchId), "CRICKET", null, null, false, false, false, null, null);
        // The source extra marks the new-team entry point on top of the standard arguments.
        extras.putString("source", "CREATE_NEW_TEAM");
        CreateTeamsAct act = launch(CreateTeamsAct.class, intent(CreateTeamsAct.class, extras));
        // Four role tabs, with the last one's view created, means every role page can be picked
        // from.
        waitFor("the role pages", () -> act.getTabFragments().size() == 4 && act.getTabFragments().get(3).getView() != null);
        return act;
    }

    /** TeamPreviewAct as My Teams' view button opens it on the first of the teams. */
    TeamPreviewAct preview(String matchId, MyTeamModel... teams) throws Exception {
        // The active sports, as the dashboard loaded them before My Teams was opened
        HomeAct.Companion.getEventLiveData().setValue(server.data.getAsJsonArray("sports").deepCopy());
        // TeamPreviewAct takes its teams from this static field. It is replaced on every call, so
        // teams from an earlier test do not carry over.
        TeamPreviewAct.myTeams = new ArrayList<>(Arrays.asList(teams));
        TeamPreviewAct act = launch(TeamPreviewAct.class, intent(TeamPreviewAct.class,
                TeamPreviewAct.Companion.buildBundle(true, "CRICKET", match(matchId), 0, "", "", "", true)));
        // page returns null until a preview fragment is resumed, and the role list stays null
        // until its players have loaded.
        waitFor("the team on the ground", () -> page(act) != null && page(act).getPlayerRoleList() != null);
        return act;
    }

    static MyTeamModel team(String id, boolean mine) {
        MyTeamModel team = new MyTeamModel();
        team.setUserTeamId(id);
        team.setMyTeam(mine);
        return team;
    }

    static TeamPreviewFragment page(TeamPreviewAct act) {
        for (Fragment fragment : act.getSupportFragmentManager().getFragments()) {
            // Only a resumed fragment counts, so a page the pager holds out of view is passed
            // over.
            if (fragment instanceof TeamPreviewFragment && fragment.isResumed()) return (TeamPreviewFragment) fragment;
        }
        return null;
    }

    /** Taps the row of each player on the role's page. */
    static void pick(CreateTeamsAct act, int role, String... playerIds) {
        CreateTeamFragment page = act.getTabFragments().get(role);
        for (String id : playerIds) {
            // The list goes through laidOut again for each id, because a pick can rebind the rows.
            RecyclerView list = laidOut(page.getView().findViewById(R.id.rv_team_player_list));
            row(list, id).performClick();
            // Idling the main looper runs the pick's posted work before the next tap or the
            // caller's assertions.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** The laid out row of the player with this id. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, String playerId) {
        // The cast assumes the list's adapter is an ItemAdapter of MyTeamPlayerModel; any other
        // item type fails once items are read.
        ItemAdapter<MyTeamPlayerModel> adapter = (ItemAdapter<MyTeamPlayerModel>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The first row whose player id matches is returned. Its holder must already be laid
            // out, otherwise findViewHolderForAdapterPosition returns null.
            if (playerId.equals(adapter.getItem(i).getPlayerId())) return list.findViewHolderForAdapterPosition(i).itemView;
        }
        throw new AssertionError("no row for " + playerId);
    }

    /** Waits until the activity shows this message (one message shows at a time). */
    static void showsSoon(Activity activity, String text) {
        waitFor("the message " + text, () -> shows(activity, text));
    }
}
