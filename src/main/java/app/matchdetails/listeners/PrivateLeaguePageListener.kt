/*
 * Keeps the private contest tab strip following the view pager. Only a page selection acts; scroll
 * progress and scroll state changes are ignored.
 */
package app.matchdetails.listeners

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.matchdetails.activity.PrivateLeagueAct

class PrivateLeaguePageListener(val activity: PrivateLeagueAct) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
    }

    /**
     * Looks the tab layout up by id on every selection.
     */
    override fun onPageSelected(position: Int) {
        // Keeps the tab strip in step with swipes; getTabAt gives null for a position with no tab,
        // and then nothing is selected.
        activity.findViewById<TabLayout>(R.id.tab_private_contest).getTabAt(position)?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
