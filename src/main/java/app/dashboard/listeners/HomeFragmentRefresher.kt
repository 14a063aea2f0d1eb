/*
 * When run, calls attachTabLayout on the owner's tab fragment at the pager's current index, cast
 * to HomeFragment.
 */
package app.dashboard.listeners

import androidx.viewpager.widget.ViewPager
import app.contest.filter.HomeFragment as HomeFrag

class HomeFragmentRefresher(private val owner: HomeContainerFragment, private val viewPager: ViewPager) : Runnable {
    override fun run() {
        owner.run {
            (tabs[viewPager.currentItem].first as HomeFrag).attachTabLayout()
        }
    }
}
