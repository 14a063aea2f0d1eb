/*
 * Flags the fragment behind a newly selected tab for refresh, then has the owning fragment scroll
 * to that tab.
 */
package app.mymatches.ui

import androidx.fragment.app.Fragment
import app.base.BaseFragment2
import com.google.android.material.tabs.TabLayout

class TabSelectListener(private val tabFragments: ArrayList<Fragment>, private val listener: MyMatchesGamesFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        // The first tab is never flagged, and every tab position needs an entry in tabFragments or
        // indexing throws.
        if (selectedTab.position != 0) {
            (tabFragments[selectedTab.position] as? BaseFragment2)?.setShouldRefresh(true)
        }
        listener.scrollToSelectedTab()
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }

}
