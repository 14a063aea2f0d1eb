package com.tornera.fantasy.home;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;
import app.contest.filter.MatchListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** The home dashboard's tests: HomeAct as the app opens it, rows found by their text. */
abstract class HomeTestBase extends AppTestBase {

    static Context context() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Signs the seeded user in, as a past login left its token and profile in the app's preferences. */
    JsonObject signIn() {
        JsonObject user = server.users.find("_id", "user1");
        prefs().edit().putString("1", server.users.signIn(user))
                .putString("5.1", user.toString().replace("{server}", server.url())).commit();
        return user;
    }

    static SharedPreferences prefs() {
        return context().getSharedPreferences(context().getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    /** HomeAct as the splash and the login open it, its dashboard tabs set up from the active sports. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(context(), HomeAct.class));
        waitFor("the dashboard tabs", () -> ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabCount() > 0);
        return home;
    }

    /** The device reports a fix at the place (PlaceGeocoder's) to HomeAct, which asked for one. */
    static void locate(HomeAct home, int place) {
        shadowOf(home.getSystemService(android.location.LocationManager.class)).simulateLocation(com.tornera.fantasy.PlaceGeocoder.location(place));
    }

    /** The upcoming-match page of the sport tab at index, once its list has loaded. */
    static MatchListFragment sport(HomeAct home, int index) {
        TabLayout sports = home.findViewById(R.id.tab_lt_home_games);
        waitFor("the sport tabs", () -> sports.getTabCount() > index);
        sports.getTabAt(index).select();
        ViewPager pager = home.findViewById(R.id.vp_home_match_list);
        MatchListFragment page = (MatchListFragment) ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(index);
        waitFor("the matches", () -> page.getView() != null
                && page.getView().findViewById(R.id.shimmer_match_list).getVisibility() == View.GONE);
        return page;
    }

    /** The texts of the list's rows that are laid out, one string per row. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** The view id in the list's row that shows text. */
    static View inRow(RecyclerView list, String text, int id) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) return row.getId() == id ? row : row.findViewById(id);
        }
        throw new AssertionError("no row shows " + text + " in " + rows(list));
    }

    /** The texts shown under a view, joined by "|". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The next intent the app started for an activity of this type (passing over others). */
    static Intent started(Activity from, Class<?> type) {
        return started(from, type.getSimpleName(), intent -> intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()));
    }

    /** The next intent the app started that what accepts (passing over others). */
    static Intent started(Activity from, String description, Predicate<Intent> what) {
        Intent[] found = new Intent[1];
        waitFor(description + " to start", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (what.test(intent)) return (found[0] = intent) != null;
            }
            return false;
        });
        assertNotNull(found[0]);
        return found[0];
    }

    /** The page the pager shows now. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        throw new AssertionError("no page at " + pager.getScrollX());
    }

    /** The activity of this type that the app started next, brought up as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        return launch(type, started(from, type));
    }
}
