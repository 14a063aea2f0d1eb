/*
 * Syncs the banner tab indicator with the pager and restarts the fragment's bannerTimer on every
 * page change.
 */
package app.contest.filter

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class HomeBannerPageListener(private val fragment: HomeFragment) :
    ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        // Tab index is position minus one; for position 0, getTabAt returns null and nothing is
        // selected.
        fragment.requireView().findViewById<TabLayout>(R.id.tab_home_banner_indicator)
            .getTabAt(position - 1)?.select()
        fragment.bannerTimer.cancel()
        fragment.bannerTimer.start()
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
    override fun onPageScrollStateChanged(i: Int) {}
}
