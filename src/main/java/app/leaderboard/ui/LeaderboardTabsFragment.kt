/*
 * Hosts the sports leaderboard tabs. The tab list comes from Constants.buildTabs, built once on
 * first use, and openSelectedCategory opens the page registered for the selected tab.
 */
package app.leaderboard.ui

import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.HomeAct
import app.base.BaseFragment2
import app.GameCategory

class LeaderboardTabsFragment : BaseFragment2() {

    private val simpleName = LeaderboardTabsFragment::class.java.simpleName
    private val categoryTabs by lazy { Constants.buildTabs(LeaderboardListFragment::class.java) }

    companion object {
        const val INITIAL_TAB = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_tab_leaderboard
    }

    override fun refreshData() {
        // Observes with the fragment lifecycle, not the view lifecycle.
        HomeAct.eventLiveData.observe(this, SportsLeaderboardObserver(this))
    }

    fun getCategories(): ArrayList<GameCategory> {
        return categoryTabs
    }

    fun openSelectedCategory() {
        // The TabLayout's selected position indexes the tab list, so a tab at position 1 with id x
        // opens page tag LeaderboardCategories_x. A null fragment class falls back to this
        // fragment's class.
        openPage(
            "LeaderboardCategories_" + getCategories()[requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)!!.selectedTabPosition].id,
            getCategories()[requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)!!.selectedTabPosition].fragmentClass
                ?: LeaderboardTabsFragment::class.java)
    }

    override fun getScreenName(): String {
        return simpleName
    }

    override fun getPageTag(): String? {
        return null
    }
}
