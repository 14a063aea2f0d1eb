/*
 * On tab selection, moves the detail pager to the tab's index, turns on refresh for the fragment
 * at that index, and calls showFragment with the same index.
 */
package app.ui.leaderboard.detail

import app.base.BaseFrag
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct

class TabSelectListener(private val activity: LeaderboardDetailAct) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * A null tab falls back to index 0 for the pager and the refresh, but showFragment runs only
     * for a non-null tab. The hard cast throws if that page is not a BaseFrag.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.findViewById<CustomViewPager>(R.id.vp_leaderboard_detail)
            .setCurrentItem(tab?.position ?: 0)

        (activity.fragmentArrayList[tab?.position ?: 0] as BaseFrag).setShouldRefresh(true)
        tab?.let { activity.showFragment(it.position) }
    }
}
