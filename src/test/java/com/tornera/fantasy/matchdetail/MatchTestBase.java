/*
 * Base for match detail tests. signIn stores a seeded user's login in the preferences. match
 * fetches a match from the fake server and parses its data field into MatchModel, and detail
 * passes that model to MatchDetailAct.createArgs, launches the activity and waits for its tabs.
 * signIn must come before detail. join and balance go straight to the server, to seed a joined
 * contest or read the wallet it keeps.
 */
package com.tornera.fantasy.matchdetail;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Match detail's tests: a signed-in user, MatchDetailAct opened as Home's match row opens it. */
abstract class MatchTestBase extends AppTestBase {

    /** Signs the seeded user in, as a past login left its token and profile in the app's preferences. */
    void signIn(String userId) {
        JsonObject user = server.users.find("_id", userId);
        // commit writes synchronously, so the login is stored before detail launches the screen.
        prefs().edit()
                .putString("1", server.users.signIn(user))
                .putString("5.1", user.toString().replace("{server}", server.url())).commit();
    }

    /** The match as the server's match endpoint sends it, the model Home's row holds. */
    MatchModel match(String id) throws Exception {
        // The match comes over HTTP from the same endpoint the app uses, so the model matches what
        // the server sends.
        try (InputStreamReader in = new InputStreamReader(new URL(server.url() + "/api/user/match/" + id + "/v1").openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(JsonParser.parseReader(in).getAsJsonObject().get("data"), MatchModel.class);
        }
    }

    /** MatchDetailAct with the extras a tap on the match's row on Home sends, its tabs set up. */
    MatchDetailAct detail(String matchId) throws Exception {
        return detail(matchId, "CRICKET");
    }

    MatchDetailAct detail(String matchId, String sport) throws Exception {
        Intent intent = new Intent(context(), MatchDetailAct.class).putExtras(MatchDetailAct.createArgs(match(matchId), sport, null));
        MatchDetailAct act = launch(MatchDetailAct.class, intent);
        // Tabs appear only after the screen has set itself up from the match, so the wait makes
        // them usable to callers.
        waitFor("the match tabs", () -> tabs(act).getTabCount() > 0);
        return act;
    }

    static TabLayout tabs(Activity act) {
        return act.findViewById(R.id.tab_match_category);
    }

    /** Selects the tab with this title, as a tap on it does. */
    static void select(Activity act, String title) {
        TabLayout tabs = tabs(act);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the tab's CharSequence text by content.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                // The pause lets the selected tab's page attach before the caller looks for it.
                pause(50);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The bound row at position. */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not bound, which ends in
        // a NullPointerException here.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Joins the contest with the team through the server's join endpoint, as the app did before. */
    void join(String userId, String leagueId, String teamId) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/user/user-league/join-league/v3").openConnection();
        post.setRequestMethod("POST");
        // The token is the one the server issues for the user, the same value signIn stores.
        post.setRequestProperty("Authorization", server.users.signIn(server.users.find("_id", userId)));
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"iMatchLeagueId\": \"" + leagueId + "\", \"aUserTeamId\": [\"" + teamId + "\"]}").getBytes(StandardCharsets.UTF_8));
        // Anything but 200 means the seed join failed, and the test stops here.
        assertEquals(200, post.getResponseCode());
    }

    /** The user's field as the server holds it now. */
    String balance(String userId, String key) {
        // Reads the server's live user record, not the app's stored profile.
        return server.users.find("_id", userId).get(key).getAsString();
    }
}
