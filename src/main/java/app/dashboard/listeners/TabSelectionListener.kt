/*
 * Reacts to dashboard tab selection: moves the main pager to the tab's index, updates header and
 * FAB visibility, and flags non-home fragments to refresh. Each index then gets its own handling,
 * which depends on the order in dashboard.tabs; when the leaderboard is disabled, index 2 is
 * treated as the profile tab and hiding the header is posted to it. Reselecting or unselecting a
 * tab does nothing.
 */
package app.dashboard.listeners

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.helper.custom.CustomViewPager
import app.base.BaseFragment2
import app.contest.filter.HomeFragment
import app.leaderboard.ui.LeaderboardTabsFragment
import app.mymatches.ui.MyMatchesGamesFragment
import app.wallet.ui.ProfileFragment

class TabSelectionListener(private val dashboard: HomeContainerFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabReselected(selectedTab: TabLayout.Tab) = Unit

    override fun onTabUnselected(selectedTab: TabLayout.Tab) = Unit

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        dashboard.view?.findViewById<CustomViewPager>(R.id.vp_main)?.currentItem =
            selectedTab.position
      dashboard.updateHeaderVisibility()
        dashboard.updateFabVisibility()
        // Home at index 0 is skipped. Every other tab's fragment is marked to refresh, and the
        // cast assumes each one is a BaseFragment2.
        if (selectedTab.position != 0) {
            val currentFragment = dashboard.tabs[selectedTab.position].first as BaseFragment2
            currentFragment.setShouldRefresh(true)
        }
        when (selectedTab.position) {
            0 -> {
                // While a dashboard refresh is pending, the home fragment does not reattach its
                // tab layout.
                if (!dashboard.pendingRefresh) {
                    val homeFragment = dashboard.tabs[0].first as HomeFragment
                    homeFragment.attachTabLayout()
                }
                dashboard.requireView().findViewById<FrameLayout>(R.id.fm_header).visibility = View.VISIBLE
                dashboard.logTabSelected(Screen.HOME.value)
            }

            1 -> {
                val matchesFragment = dashboard.tabs[1].first as MyMatchesGamesFragment
                // Posting to the fragment's view queues the refresh on the UI thread; if the view
                // does not exist yet, nothing is queued.
                matchesFragment.view?.post(DelayedRefreshRunnable(matchesFragment))
                dashboard.requireView().findViewById<FrameLayout>(R.id.fm_header).visibility = View.VISIBLE
                dashboard.logTabSelected(Screen.MY_MATCH.value)
            }

            2 -> {
                if (dashboard.networkHelper.isLeaderboardEnabled()) {
                    val leaderBoardFragment = dashboard.tabs[2].first as LeaderboardTabsFragment
                    leaderBoardFragment.view?.post(RefreshRunnable(leaderBoardFragment))
                    dashboard.requireView().findViewById<FrameLayout>(R.id.fm_header).visibility =
                        View.VISIBLE
                    dashboard.logTabSelected(Screen.LEADERBOARD.value)
                } else {
                    (dashboard.tabs[2].first as? ProfileFragment)?.view?.post(HideHeaderRunnable(dashboard))
                    dashboard.logTabSelected(Screen.PROFILE.value)
                }
            }

            3 -> {
                // With the leaderboard disabled, index 3 holds the More tab.
                (dashboard.tabs[3].first as? ProfileFragment)?.view?.post(HideHeaderTaskRunnable(dashboard))
                dashboard.logTabSelected(Screen.PROFILE.value)
            }
        }
    }
}
