package com.tornera.fantasy.matchdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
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
import java.util.List;

/** Match detail's tests: a signed-in user, MatchDetailAct opened as Home's match row opens it. */
abstract class MatchTestBase extends AppTestBase {

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Signs the seeded user in, as a past login left its token and profile in the app's preferences. */
    void signIn(String userId) {
        JsonObject user = server.users.find("_id", userId);
        context().getSharedPreferences(context().getString(R.string.shared_preferences_name), Context.MODE_PRIVATE).edit()
                .putString("1", server.users.signIn(user))
                .putString("5.1", user.toString().replace("{server}", server.url())).commit();
    }

    /** The match as the server's match endpoint sends it, the model Home's row holds. */
    MatchModel match(String id) throws Exception {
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
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                pause(50);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The fragment once it shows, waited for. */
    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> shown(activity, type) != null);
        return shown(activity, type);
    }

    /** The list laid out on a tall screen, so every row is bound. */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list;
    }

    /** The bound row at position. */
    static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether a view under the view shows exactly this text. */
    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The next activity of this type the activity started (passing over others), as an intent. */
    static Intent started(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(intent.getComponent().getClassName())) return (found[0] = intent) != null;
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** Joins the contest with the team through the server's join endpoint, as the app did before. */
    void join(String userId, String leagueId, String teamId) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(server.url() + "/api/user/user-league/join-league/v3").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", server.users.signIn(server.users.find("_id", userId)));
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"iMatchLeagueId\": \"" + leagueId + "\", \"aUserTeamId\": [\"" + teamId + "\"]}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, post.getResponseCode());
    }

    /** The user's field as the server holds it now. */
    String balance(String userId, String key) {
        return server.users.find("_id", userId).get(key).getAsString();
    }
}
