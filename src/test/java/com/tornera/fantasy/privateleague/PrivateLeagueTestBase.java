/*
 * Sets up the private contest tests the way earlier app use and the server would have, then opens
 * the screens. signIn puts the test server's token into the app preferences, and deposit writes
 * balances straight into the stored user. Teams and contests are created by real HTTP calls
 * through call, so the server applies its own rules and returns the stored data.
 * openPrivateContest fetches the match from the server before launching PrivateLeagueAct, so the
 * activity starts with the same match the server knows.
 */
package com.tornera.fantasy.privateleague;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import app.contest.filter.TeamPickerFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.api.model.home.MatchModel;
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The private contest tests: signed-in users with money and a team for match1, the screens as the app opens them. */
abstract class PrivateLeagueTestBase extends AppTestBase {

    /** A team for match1 that keeps every rule. */
    static final String[] TEAM = {"mp6", "mp1", "mp7", "mp8", "mp9", "mp4", "mp11", "mp2", "mp13", "mp15", "mp5"};

    /** Signs the seeded user in, as a past login left the token in the app's preferences; the token. */
    String signIn(String userId) {
        // The token comes from the server's own sign-in. commit writes the preference at once, so
        // it is there before the next launched screen reads it.
        String token = server.users.signIn(server.users.find("_id", userId));
        prefs().edit().putString("1", token).commit();
        return token;
    }

    /** Gives the user deposited money, as a past deposit would have. */
    void deposit(String userId, int amount) {
        JsonObject user = server.users.find("_id", userId);
        // Both balances are set to the same amount as strings, so either field reads the deposit.
        user.addProperty("nCurrentDepositBalance", String.valueOf(amount));
        user.addProperty("nCurrentTotalBalance", String.valueOf(amount));
    }

    /** The match as the server's match endpoint sends it. */
    MatchModel match(String id) throws Exception {
        // The match comes without a token. The reply's data member is turned into a MatchModel by
        // Gson.
        return new Gson().fromJson(call("GET", "/api/user/match/" + id + "/v1", null, null).get("data"), MatchModel.class);
    }

    /** Saves a team for match1 through the server's create-team endpoint, as the team screens would. */
    void saveTeam(String token) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("iMatchId", "match1");
        body.addProperty("sName", "T1");
        JsonArray ids = new JsonArray();
        // The players come from TEAM, which also holds the captain mp1 and the vice-captain mp4
        // set below.
        for (String id : TEAM) ids.add(id);
        body.add("aPlayers", ids);
        body.addProperty("iCaptainId", "mp1");
        body.addProperty("iViceCaptainId", "mp4");
        // The reply is ignored. An error status makes getInputStream inside call throw, which
        // fails the test.
        call("POST", "/api/user/user-team/v3", token, body);
    }

    /** Creates a private contest for match1 through the server, as another user's app would; its data. */
    JsonObject createContest(String token, int size, int prize) throws Exception {
        // Contests made through this overload always belong to match1.
        return createContest(token, "match1", size, prize);
    }

    JsonObject createContest(String token, String matchId, int size, int prize) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("iMatchId", matchId);
        body.addProperty("sName", "Friends XI");
        body.addProperty("nMax", size);
        body.addProperty("nTotalPayout", prize);
        // Each contest gets single entry, a fixed prize and breakup pb1, whatever the caller's
        // size and prize.
        body.addProperty("bMultipleEntry", false);
        body.addProperty("bPoolPrize", false);
        body.addProperty("iPrizeBreakupId", "pb1");
        // Returns the reply's data object, which holds the sShareCode that the join tests type in.
        return call("POST", "/api/user/private-league/v2", token, body).getAsJsonObject("data");
    }

    JsonObject call(String method, String path, String token, JsonObject body) throws Exception {
        // A new connection is opened for every call. The token, when given, goes into the
        // Authorization header as it is.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) connection.setRequestProperty("Authorization", token);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream completes the request. An error status throws here, and
        // try-with-resources closes the reader either way.
        try (InputStream stream = connection.getInputStream(); InputStreamReader in = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    /** PrivateLeagueAct as the contest list's private contest button opens it for the match. */
    PrivateLeagueAct openPrivateContest(String matchId) throws Exception {
        Bundle extras = new Bundle();
        // The match fetched from the server goes in as a Serializable extra with the sport, and
        // the last two extras are put as null.
        extras.putSerializable("14", match(matchId));
        extras.putString("15", "CRICKET");
        extras.putString("54", null);
        extras.putString("55", null);
        return launch(PrivateLeagueAct.class, new Intent(ApplicationProvider.getApplicationContext(), PrivateLeagueAct.class).putExtras(extras));
    }

    /** Ticks the first team in the team picker and confirms it. */
    static void pickFirstTeam(FragmentActivity activity) {
        // Waits for the picker to be shown and lays out its list so row 0 has a holder. Clicking
        // ll_main ticks the team, and btn_join confirms it.
        TeamPickerFragment picker = waitShown(activity, TeamPickerFragment.class);
        RecyclerView list = picker.requireView().findViewById(R.id.item_list);
        laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_main).performClick();
        click(picker, R.id.btn_join);
    }
}
