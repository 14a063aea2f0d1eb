/*
 * Checks the point-system screen opened from the More tab. It covers one tab per cricket format,
 * each page's points rows from the server, and Play Now closing the screen with a result that
 * returns HomeAct to its first tab. Pages are reached through the ViewPager's adapter. The result
 * is handed back to HomeAct by hand, because Robolectric doesn't deliver results between
 * activities on its own.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.contest.filter.PointSystemCricketFragment;
import app.contest.filter.PointSystemFragment;
import app.more.complaint.MoreFragment;
import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.more.PointSystemAct;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PointSystemTest extends MoreTestBase {

    @Test
    public void oneTabPerFormatWithTheServersPointsAndPlayNowReturnsHome() {
        HomeAct home = home();
        selectTab(home, R.string.tab_title_more);
        RecyclerView menu = waitShown(home, MoreFragment.class).requireView().findViewById(R.id.rv_more_option);
        waitFor("the menu rows", () -> rows(menu).size() > 2);
        clickRow(menu, "Point System", R.id.ll_main_expandable);
        // peek leaves the started request in the queue; asked keeps it so the result can be
        // delivered to home at the end.
        ShadowActivity.IntentForResult asked = shadowOf(home).peekNextStartedActivityForResult();
        PointSystemAct points = opened(home, PointSystemAct.class);

        TabLayout formats = waitShown(points, PointSystemCricketFragment.class).requireView().findViewById(R.id.tabLayout);
        // Five formats, from ODI at index 0 to 100 Balls at index 4.
        assertEquals(5, formats.getTabCount());
        assertEquals("ODI", formats.getTabAt(0).getText().toString());
        assertEquals("100 Balls", formats.getTabAt(4).getText().toString());
        ViewPager pager = shown(points, PointSystemCricketFragment.class).requireView().findViewById(R.id.viewpager);
        // getItem(0) is cast to PointSystemFragment to reach the ODI page's list.
        RecyclerView odi = ((PointSystemFragment) ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(0)).requireView().findViewById(R.id.rv_point_system);
        // Run and wicket, then one row per strike-rate range (its minimum balls and bonus).
        assertRows(Arrays.asList("Run|1", "Wicket|25", "120 - 140|20|2", "140 - 200|20|4"), odi);
        // A tapped tab loads its format's points, as a swiped one does.
        formats.getTabAt(2).select();
        // Tab 2's page is taken from the same adapter after the tap.
        RecyclerView t20 = ((PointSystemFragment) ((app.base.TabFragmentAdapter) pager.getAdapter()).getItem(2)).requireView().findViewById(R.id.rv_point_system);
        assertRows(Arrays.asList("Catch|8", "Run|1", "Wicket|25"), t20);

        points.findViewById(R.id.btn_play_now).performClick();
        // Play Now must set RESULT_OK on the point-system activity.
        assertEquals(Activity.RESULT_OK, shadowOf(points).getResultCode());
        // The code and intent are passed back under the original request, so home's result handler
        // runs.
        shadowOf(home).receiveResult(asked.intent, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
        // Item 0 of vp_main is the home tab.
        waitFor("the home tab", () -> ((ViewPager) home.findViewById(R.id.vp_main)).getCurrentItem() == 0);
    }
}
