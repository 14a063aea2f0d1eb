/*
 * Handles page changes in the sports leaderboard ViewPager: it marks the newly selected page for
 * refresh and asks LeaderboardTabsFragment to open the category for the selected tab.
 */
package app.leaderboard.ui

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import com.tornera.fantasy.R

class LeaderboardPageChangeListener(
    private val fragmentList: ArrayList<Fragment>,
    private val owner: LeaderboardTabsFragment
) :
    ViewPager.OnPageChangeListener {

    override fun onPageSelected(position: Int) {
        // The first page is never marked, and other pages are marked only when they extend
        // BaseFragment2.
        if (position != 0) {
            (fragmentList[position] as? BaseFragment2)?.setShouldRefresh(true)
        }
        owner.view?.findViewById<ViewPager>(R.id.vp_sports_leaderboard)?.adapter?.let {
            (it as TabFragmentAdapter).mFragmentList[position].let { fragment ->
                if (fragment is LeaderboardListFragment) {
                    fragment.let {
                        LeaderboardListFragment.INITIAL_POSITION
                    }
                }
            }
        }
        // This runs on every selection, including the first page.
        owner.openSelectedCategory()
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {}
    override fun onPageScrollStateChanged(position: Int) {}
}
