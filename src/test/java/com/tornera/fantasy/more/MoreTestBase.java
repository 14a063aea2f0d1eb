package com.tornera.fantasy.more;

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
import com.tornera.fantasy.AppTestBase;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import java.util.ArrayList;
import java.util.List;

/** The more menu's and leaderboards' tests: the dashboard as the app opens it, rows found by their text. */
abstract class MoreTestBase extends AppTestBase {

    /** Signs the seeded user in, as a past login left the token in the app's preferences. */
    void signIn() {
        String token = server.users.signIn(server.users.find("_id", "user1"));
        prefs().edit().putString("1", token).commit();
    }

    static android.content.SharedPreferences prefs() {
        Context context = ApplicationProvider.getApplicationContext();
        return context.getSharedPreferences(context.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
    }

    /** HomeAct as login opens it, its dashboard tabs set up from the active sports. */
    static HomeAct home() {
        HomeAct home = launch(HomeAct.class, new Intent(ApplicationProvider.getApplicationContext(), HomeAct.class));
        waitFor("the dashboard tabs", () -> home.findViewById(R.id.tab_layout_home) != null
                && ((TabLayout) home.findViewById(R.id.tab_layout_home)).getTabCount() > 0);
        return home;
    }

    /** Selects the dashboard tab titled title. */
    static void selectTab(HomeAct home, int title) {
        TabLayout tabs = home.findViewById(R.id.tab_layout_home);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (home.getString(title).contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                return;
            }
        }
        throw new AssertionError("no tab " + home.getString(title));
    }

    /** The texts of the list's rows that are laid out, one string per row. */
    static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /** Clicks the view id in the list's row that shows text. */
    static void clickRow(RecyclerView list, String text, int id) {
        rows(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                View target = row.getId() == id ? row : row.findViewById(id);
                target.performClick();
                return;
            }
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

    /** The activity of this type that from started next (passing over others), brought up as the system would. */
    static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(type.getSimpleName() + " to start", () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (type.getName().equals(intent.getComponent().getClassName())) return (found[0] = intent) != null;
            }
            return false;
        });
        assertNotNull(found[0]);
        return launch(type, found[0]);
    }

    static void assertRows(List<String> expected, RecyclerView list) {
        waitFor("rows " + expected, () -> rows(list).size() == expected.size());
        List<String> rows = rows(list);
        for (int i = 0; i < expected.size(); i++) {
            if (!rows.get(i).contains(expected.get(i))) assertEquals(expected, rows);
        }
    }
}
