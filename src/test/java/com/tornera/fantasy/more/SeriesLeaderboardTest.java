/*
 * Follows a series leaderboard from the dashboard's leaderboard tab: the series list, its
 * categories with prizes, one category's ranks screen, and the detail screen's prize breakup and
 * conditions tabs. user1 is signed in and preference "15" is set before HomeAct starts. Each
 * screen is reached by clicking a row or icon and taking the activity it started. Nested lists are
 * read from the row views that hold them.
 */
package com.tornera.fantasy.more;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.leaderboard.ui.ConditionsFragment;
import app.leaderboard.ui.LeaderboardListFragment;
import app.leaderboard.ui.PrizeBreakupFragment;
import app.leaderboard.ui.SeriesLeaderboardFragment;
import com.google.android.material.tabs.TabLayout;
import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.custom.CustomWebView;
import com.tornera.fantasy.main.dashboard.HomeAct;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct;
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

public class SeriesLeaderboardTest extends MoreTestBase {

    @Test
    public void aSeriesCategoryShowsTheUsersRankFirstAndItsPrizesAndConditions() {
        signIn();
        // commit writes the flag before home() launches.
        prefs().edit().putBoolean("15", true).commit();
        HomeAct home = home();
        selectTab(home, R.string.tab_leaderboard);
        RecyclerView series = waitShown(home, LeaderboardListFragment.class).requireView().findViewById(R.id.rv_title_list);
        assertRows(Arrays.asList("Premier T20 League"), series);
        // The first series opens its categories by itself.
        RecyclerView categories = series.getChildAt(0).findViewById(R.id.rv_nested_leaderboard_list);
        assertRows(Arrays.asList("Top scorer|Rs 10,000", "Most contests|Rs 5,000"), categories);

        clickRow(categories, "Top scorer", R.id.root);
        SeriesLeaderboardAct ranks = opened(home, SeriesLeaderboardAct.class);
        assertEquals("Premier T20 League", ((TextView) ranks.findViewById(R.id.txt_title)).getText().toString());
        waitShown(ranks, SeriesLeaderboardFragment.class);
        ViewPager pages = ranks.findViewById(R.id.vp_leaderboard);
        // The first page of vp_leaderboard's adapter holds the category's ranks; its view must
        // exist before the list can be read.
        SeriesLeaderboardFragment page = (SeriesLeaderboardFragment) ((app.base.FragmentListAdapter) pages.getAdapter()).getItem(0);
        // ravik and dev_p, tied on 954, both rank 1, so asharao's 812 ranks 3 and meenas's 701
        // ranks 4, the one rank shown as text; asharao leads the list as user1's own row.
        waitFor("the ranks", () -> page.getView() != null);
        // The user's own rank first, then everyone by score; equal scores share a rank (ranks 1 to 3
        // show a medal instead of the number).
        assertRows(Arrays.asList("asharao|points: 812|", "ravik|points: 954|", "dev_p|points: 954|", "meenas|points: 701|# 4"),
                page.requireView().findViewById(R.id.rv_leaderboard));

        // The detail icon opens LeaderboardDetailAct for this category.
        ranks.findViewById(R.id.iv_leader_detail).performClick();
        LeaderboardDetailAct detail = opened(ranks, LeaderboardDetailAct.class);
        // Rank 1 gets ₹ 10000 and ranks 2 to 5 are listed at ₹ 1000.
        assertRows(Arrays.asList("₹ 10000", "#2 - 5|₹ 1000"), waitShown(detail, PrizeBreakupFragment.class).requireView().findViewById(R.id.rv_prize_breakup));
        ((TabLayout) detail.findViewById(R.id.tab_leaderboard_detail)).getTabAt(1).select();
        // Tab 1 of the detail shows ConditionsFragment, whose web view gets the style block, a
        // space, then the conditions list.
        ShadowWebView web = shadowOf((CustomWebView) waitShown(detail, ConditionsFragment.class).requireView().findViewById(R.id.webview));
        waitFor("the conditions with their CSS", () -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<style> li { margin: 4px 0; } </style> <ul><li>Only paid contests count.</li></ul>",
                web.getLastLoadDataWithBaseURL().data);
    }
}
