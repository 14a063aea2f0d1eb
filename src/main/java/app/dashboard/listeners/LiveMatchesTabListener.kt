/*
 * Keeps the live matches screen's pager in step with its tab bar. When a tab loses selection, the
 * list in that tab's match list fragment is scrolled back to the top. Selecting a tab moves the
 * pager and posts a TabSelectRunnable on the tab layout.
 */
package app.dashboard.listeners

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.LiveMatchesAct

class LiveMatchesTabListener(private val activity: LiveMatchesAct) :
    TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val fragments = activity.fragmentArrayList
        // A null tab falls back to index 0, and the size check skips positions with no fragment.
        val safeTabPosition = tab?.position ?: 0
        if (fragments.size > safeTabPosition) {
            val currentFragment = fragments[safeTabPosition] as? MatchListFragment
            val fragmentView = currentFragment?.view
            fragmentView?.findViewById<RecyclerView>(R.id.rv_match_list)?.scrollToPosition(0)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        activity.findViewById<CustomViewPager>(R.id.vp_main).currentItem = tab?.position ?: 0
        val tabLayout = activity.findViewById<TabLayout>(R.id.tab_layout_home)
        tabLayout.post(TabSelectRunnable(tabLayout, activity))
    }
}
