/*
 * Handles selection of a status tab on MyMatchesFragment. It turns refresh on for the chosen page,
 * posts a TabSelectRunnable, and logs an analytics event. It reads fragList, so refreshData must
 * have run first.
 */
package app.mymatches.ui

import app.base.BaseFragment2
import app.util.AppUtils
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.MatchState
import com.tornera.fantasy.R

class TabSelectionListener(private val fragment: MyMatchesFragment) : TabLayout.OnTabSelectedListener {
    
    /**
     * Called when a tab is selected. Refreshes the fragment for the selected tab
     * and sends an analytics event with the selected match state.
     *
     * @param selectedTab The selected TabLayout.Tab.
     */
    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        val tabPos: Int = selectedTab.position
        // refreshData never turned refresh off for the first page, so only the later pages need it
        // switched on here.
        if (tabPos != 0) {
            (fragment.fragList[tabPos] as? BaseFragment2)?.setShouldRefresh(true)
        }
        // The runnable runs after the current selection dispatch; with no view, nothing is posted.
        fragment.view?.findViewById<TabLayout>(R.id.tab_cricket_my_matches_status)
            ?.post(TabSelectRunnable(fragment))
        // Positions follow the Upcoming, Live, Completed order of fragList, so position 2 gives
        // COMPLETED.
        val eventName = when (tabPos) {
            1 -> MatchState.LIVE.value
            2 -> MatchState.COMPLETED.value
            else -> MatchState.UPCOMING.value
        }
        AppUtils.sendEvent(
            fragment.requireContext(),
            Event.MY_MATCH_CLICK_EVENT.value,
            mapOf(
                EventProperty.SPORT.value to (fragment.arguments?.getString("15")
                    ?: ""),
                EventProperty.MATCH_STATE.value to eventName
            )
        )
    }

    override fun onTabUnselected(p0: TabLayout.Tab) {}
    override fun onTabReselected(p0: TabLayout.Tab) {}
}
