/*
 * Hosts the my-matches game tabs and, on refreshData, starts observing login state and home
 * events. scrollToSelectedTab finds the page under the selected outer tab. If that page is a
 * MyMatchesFragment, it posts a selection to the page's status tabs.
 */
package app.mymatches.ui

import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.HomeAct
import app.base.BaseFragment2
import app.base.TabFragmentAdapter

class MyMatchesGamesFragment : BaseFragment2() {

    companion object {
        const val ZERO_CODE = 0
    }

    /**
     * The class's simple name, returned as the screen name.
     */
    private val tag: String = MyMatchesGamesFragment::class.java.simpleName

    override fun refreshData() {
        // Both observers are bound to this fragment's lifecycle and stop receiving once it is
        // destroyed.
        sessionManager.loginStatus.observe(this, LoginStateObserver(this))
        HomeAct.eventLiveData.observe(this, MyMatchesObserver(this))
    }

    /**
     * Does nothing unless the pager holds a TabFragmentAdapter and the selected page is a
     * MyMatchesFragment with a view. Posting defers the selection until the inner tab layout has
     * run.
     */
    fun scrollToSelectedTab() {
        val adapter = view?.findViewById<CustomViewPager?>(R.id.vp_my_matches_games)?.adapter as? TabFragmentAdapter
        // Throws if the view was destroyed, even though the line above tolerates that.
        adapter?.getItem(requireView().findViewById<TabLayout>(R.id.tab_my_matches_games).selectedTabPosition)?.let { fragment ->
            if (fragment is MyMatchesFragment) {
                fragment.view?.findViewById<TabLayout?>(R.id.tab_cricket_my_matches_status)?.post(TabSelectRunnable(fragment))
            }
        }
    }

    override fun getScreenName(): String = tag

    override fun getToolbarTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.frag_my_matches
}
