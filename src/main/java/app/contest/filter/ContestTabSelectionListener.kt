/*
 * Reacts to tab changes on the contest detail screen. When a tab is selected, pages other than the
 * first are flagged for refresh and the now-current page is reported to the host's openPage. When
 * a tab is reselected, the matching page's list scrolls back to its top. Every lookup indexes the
 * host's contestFragList by tab position, so that list has to line up with the tabs one to one.
 */
package app.contest.filter

import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.matchdetail.ui.PlayerStatsFragment
import app.util.ScreenNames
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class ContestTabSelectionListener(private val fragment: ContestDetailFragment) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(selectedTab: TabLayout.Tab) {
        // Page 0 keeps its own refresh flag. Any other selected page is told to refresh, but only
        // if it is a BaseFragment2.
        if (selectedTab.position != 0) {
            val currentFragment = fragment.contestFragList[selectedTab.position] as? BaseFragment2
            currentFragment?.apply { setShouldRefresh(true) }
        }
        // The page is fetched again from the TabLayout's selectedTabPosition. PlayerStatsFragment
        // gets a screen key built from its simple class name plus a suffix, and every other page
        // uses the screen name mapped from its class.
        fragment.contestFragList[(fragment.findCachedView(R.id.tab_contest) as TabLayout).selectedTabPosition].apply {
            if (this is PlayerStatsFragment) {
                this@ContestTabSelectionListener.fragment.openPage(ScreenNames.screenKeyOf("${javaClass.simpleName}_PlayerStatsContest"), javaClass)
            } else {
                this@ContestTabSelectionListener.fragment.openPage(ScreenNames.screenNameOf(this.javaClass), javaClass)

            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}
    /**
     * Each scroll is wrapped so that a failed lookup or cast is swallowed, and page types other
     * than these three do nothing.
     */
    override fun onTabReselected(selectedTab: TabLayout.Tab) {
        fragment.contestFragList[selectedTab.position].apply {
            when (this) {
                is LeaderboardFragment -> try {
                    (findCachedView(R.id.rv_leaderboard) as RecyclerView?)?.scrollToPosition(0)
                } catch (e: Exception) {

                }
                is PrizeBreakupFrag -> try {
                    (findCachedView(R.id.rv_prize_breakup) as RecyclerView?)?.scrollToPosition(0)
                } catch (e: Exception) {

                }
                is PlayerStatsFragment -> try {
                    (findCachedView(R.id.rv_player_stats) as RecyclerView?)?.scrollToPosition(0)
                } catch (e: Exception) {

                }
            }
        }
    }

}
