/*
 * Reacts to taps on the private contest tab strip. It moves the view pager to the tapped position,
 * flags that page's fragment to refresh unless it is the first, resets the tab title from tabNames
 * and marks the tab's left icon selected. The pager and tabs are looked up by id on every call,
 * and activity.fragments must follow the same order as the tabs.
 */
package app.matchdetails.listeners

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct
import app.base.BaseFragment2

/**
 * Moves the view pager to the tapped tab; tabNames needs an entry for every tab position.
 */
class PrivateLeagueTabListener(
    val activity: PrivateLeagueAct,
    val tabNames: Array<String>,
) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        // Pager index equals tab index, so the pager needs a page for every tab.
        activity.findViewById<ViewPager>(R.id.view_pager_private_contest).currentItem = selectedTab.position

        when (selectedTab.position) {
            // The first tab is not flagged for refresh
            0 -> {

            }
            else -> {
                // Only fragments after the first tab that are BaseFragment2 get marked for
                // refresh; other fragment types are left unchanged.
                when (activity.fragments[selectedTab.position]) {
                    is BaseFragment2 -> {
                        (activity.fragments[selectedTab.position] as BaseFragment2).setShouldRefresh(
                            true
                        )
                    }

                }
            }
        }

        // The selected tab's text is set again from tabNames at the same position.
        activity.findViewById<TabLayout>(R.id.tab_private_contest).getTabAt(selectedTab.position)?.setText(tabNames[selectedTab.position])
        for (pf in activity.fragments) {
            activity.findViewById<TabLayout>(R.id.tab_private_contest).getTabAt(selectedTab.position)?.customView?.findViewById<ImageView>(
                R.id.tab_left_icon
            )?.isSelected = false
        }
        // This runs after the loop, so the selected tab's left icon ends up selected.
        activity.findViewById<TabLayout>(R.id.tab_private_contest).getTabAt(selectedTab.position)?.customView?.findViewById<ImageView>(
            R.id.tab_left_icon
        )?.isSelected = true
    }

    /**
     * Leaving or re-tapping a tab does nothing, so its icon state and refresh flag stay as they
     * were.
     */
    override fun onTabUnselected(p0: TabLayout.Tab) {

    }

    override fun onTabReselected(p0: TabLayout.Tab) {

    }

}
