/*
 * Keeps the home banner area in step with the banner pager's adapter whenever its data changes.
 * The banner container is shown when the adapter reports a non-zero count and hidden otherwise.
 * The indicator tabs are then rebuilt from scratch, so repeated changes never pile up tabs.
 */
package app.contest.filter

import android.database.DataSetObserver
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class HomeBannerObserver(private val homeFragment: HomeFragment) : DataSetObserver() {
    override fun onChanged() {
        super.onChanged()
        homeFragment.findViewCachedOrNull<ConstraintLayout>(R.id.rl_banner_vw)?.visibility =
            if (homeFragment.findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)!!.adapter?.count != 0) View.VISIBLE else View.GONE
        homeFragment.findViewCachedOrNull<TabLayout>(R.id.tab_home_banner_indicator)?.removeAllTabs()
        val count = homeFragment.findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)?.adapter?.count ?: 0
        // One tab is added per page minus two, and the first tab is selected. For example, a count
        // of 5 gives 3 tabs, and a count of 2 or less gives none.
        for (i in 0 until count - 2) {
            homeFragment.findViewCachedOrNull<TabLayout>(R.id.tab_home_banner_indicator)?.let {
                it.addTab(
                    homeFragment.findViewCachedOrNull<TabLayout>(R.id.tab_home_banner_indicator)!!.newTab(),
                    it.tabCount == 0
                )
            }
        }
    }
}
