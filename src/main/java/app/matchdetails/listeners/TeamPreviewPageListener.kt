/*
 * Pager listener for the team preview in which only page selection does anything: each newly
 * selected page refreshes the activity's team display, player counts and header views.
 */
package app.matchdetails.listeners

import androidx.viewpager.widget.ViewPager
import com.tornera.fantasy.main.dashboard.matchdetails.activity.TeamPreviewAct

class TeamPreviewPageListener(
    private val activity: TeamPreviewAct,
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        activity.updateTeamDisplay()
        // position indexes the shared myTeams list, so pages must map one to one onto that list or
        // this lookup goes out of bounds.
        activity.updateTeamPlayerCounts(TeamPreviewAct.myTeams[position].playerList)
        activity.refreshHeaderViews()
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
