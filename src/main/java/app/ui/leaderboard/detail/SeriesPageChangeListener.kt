/*
 * When a page is selected, turns on refresh for the fragment at that index in the activity's
 * fragmentArrayList and stores the index in seriesIdBoxed. Scroll callbacks are ignored.
 */
package app.ui.leaderboard.detail

import androidx.viewpager.widget.ViewPager
import app.base.BaseFrag
import com.tornera.fantasy.main.dashboard.leaderboard.activity.SeriesLeaderboardAct

class SeriesPageChangeListener(
    private val activity: SeriesLeaderboardAct,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }


    /**
     * Position must be within fragmentArrayList. The as? cast skips pages that are not a BaseFrag.
     */
    override fun onPageSelected(position: Int) {
        (activity.fragmentArrayList[position] as? BaseFrag)?.setShouldRefresh(true)
        activity.seriesIdBoxed = position
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
