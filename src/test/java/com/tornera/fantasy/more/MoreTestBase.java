/*
 * Shared helpers for the More-area tests: signing user1 in through the test server, launching
 * HomeAct and choosing its tabs, and checking list rows by their text. Tests call signIn before
 * home() when the screen needs a user. They call home() before selectTab, because the tabs exist
 * only once HomeAct has built them.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import java.util.List;

/** The more menu's and leaderboards' tests: the dashboard as the app opens it, rows found by their text. */
abstract class MoreTestBase extends AppTestBase {

    /** Signs the seeded user in, as a past login left the token in the app's preferences. */
    void signIn() {
        // The token goes under preference key "1" with commit, which writes before returning, so
        // it is in place when the next activity launches.
        String token = server.users.signIn(server.users.find("_id", "user1"));
        prefs().edit().putString("1", token).commit();
    }

    /** HomeAct as login opens it, its dashboard tabs set up from the active sports. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(ApplicationProvider.getApplicationContext(), HomeAct.class));
        // Both the tab layout and at least one tab must exist, because selectTab fails when no tab
        // matches.
        waitFor("the dashboard tabs", () -> home.findViewById(R.id.tab_layout_home) != null
                && ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabCount() > 0);
        return home;
    }

    /** Selects the dashboard tab titled title. */
    static void selectTab(HomeAct home, int title) {
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // contentEquals compares the resource string with the tab's CharSequence text; the
            // first match is selected.
            if (home.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        // Reaching here means no tab had that title.
        throw new AssertionError("no tab " + home.getString(title));
    }

    /** Clicks the view id in the list's row that shows text. */
    static void clickRow(RecyclerView list, String text, int id) {
        inRow(list, text, id).performClick();
    }

    static void assertRows(List<String> expected, RecyclerView list) {
        // Waiting for the expected count first keeps a list that is still loading, or still
        // showing older rows, from being compared.
        waitFor("rows " + expected, () -> rows(list).size() == expected.size());
        List<String> rows = rows(list);
        for (int i = 0; i < expected.size(); i++) {
            // Each expected entry need only be contained in its row's text; on the first miss,
            // assertEquals of the two whole lists fails and prints both.
            if (!rows.get(i).contains(expected.get(i))) assertEquals(expected, rows);
        }
    }
}
