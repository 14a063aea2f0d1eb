/*
 * Helpers for home dashboard tests. signIn writes user1's login from the fake server into the
 * preferences. home() launches HomeAct and blocks until the top tab layout has tabs, and sport()
 * then selects a sport tab and waits for that page's list to finish loading. locate feeds a
 * PlaceGeocoder location to the shadowed LocationManager, so it only takes effect once HomeAct has
 * requested updates. Call signIn before home, so the preferences are in place when HomeAct starts.
 */
package com.tornera.fantasy.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.viewpager.widget.ViewPager;
import app.contest.filter.MatchListFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;

/** The home dashboard's tests: HomeAct as the app opens it, rows found by their text. */
abstract class HomeTestBase extends AppTestBase {

    /** Signs the seeded user in, as a past login left its token and profile in the app's preferences. */
    JsonObject signIn() {
        JsonObject user = server.users.find("_id", "user1");
        // The stored profile has its {server} placeholders replaced with the running server's url,
        // and commit writes synchronously, so both values exist before any activity launches.
        prefs().edit().putString("1", server.users.signIn(user))
                .putString("5.1", user.toString().replace("{server}", server.url())).commit();
        return user;
    }

    /** HomeAct as the splash and the login open it, its dashboard tabs set up from the active sports. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(context(), HomeAct.class));
        // The wait is on the tab count rather than the launch itself, because the tabs come from
        // the active sports and may be added after the activity starts.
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
        // The fragment is taken from the adapter at the same index as the tab, so this relies on
        // tab order and page order matching.
        MatchListFragment page = (MatchListFragment) ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(index);
        // getView is null until the fragment's view exists. Loading counts as finished only once
        // the shimmer placeholder is GONE.
        waitFor("the matches", () -> page.getView() != null
                && page.getView().findViewById(R.id.shimmer_match_list).getVisibility() == View.GONE);
        return page;
    }

    /** The page the pager shows now. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The shown page is the child whose left edge equals the pager's scroll offset. For
            // example, on a 1080-pixel-wide pager at page 2, scrollX is 2160 and matches the child
            // laid out at 2160.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        // No child is aligned while the pager sits between pages, so a check taken mid-scroll
        // fails here.
        throw new AssertionError("no page at " + pager.getScrollX());
    }
}
