/*
 * Reacts to a match-category tab being selected. It flags the chosen page for refresh, reports
 * whether that page is a WebViewFrag, and opens it under a screen key built from its class name.
 * Positions index matchCategoryFragList directly, so the list must follow the pager's page order.
 */
package app.matchdetail.ui

import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import app.base.BaseFragment2
import app.util.ScreenNames

class MatchTabSelectedListener(private val matchFragment: MatchDetailFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(selectedTab: TabLayout.Tab) {

        // The first tab is never flagged; other pages are flagged only when they are
        // BaseFragment2.
        if(selectedTab.position != 0) (matchFragment.matchCategoryFragList[selectedTab.position] as? BaseFragment2)?.setShouldRefresh(true)

        selectedTab.position.let { position ->
            matchFragment.onVisibilityChanged?.invoke(matchFragment.matchCategoryFragList[selectedTab.position] is WebViewFrag)
            val tabName = matchFragment.findViewCached<CustomViewPager>(R.id.vp_match_category).adapter?.getPageTitle(position)
            // A null page title opens nothing.
            if (tabName != null) {
                when{
                    // If no built tab matches gameCategory, the title compared against is empty,
                    // so an empty page title would take this branch and get the _Scorecard key.
                    tabName == Constants.buildTabs(null).find { it.id == matchFragment.gameCategory }?.title ?: "" -> {
                        matchFragment.openPage(ScreenNames.screenKeyOf("${matchFragment.matchCategoryFragList[position].javaClass.simpleName}${"_Scorecard"}"),
                            matchFragment.matchCategoryFragList[position].javaClass)
                    }
                    tabName == matchFragment.getString(R.string.fantasy_tips_title) -> {
                        matchFragment.openPage(ScreenNames.screenKeyOf("${matchFragment.matchCategoryFragList[position].javaClass.simpleName}${"_MatchTips"}"),
                            matchFragment.matchCategoryFragList[position].javaClass)
                    }
                    else -> {
                        matchFragment.openPage(ScreenNames.screenKeyOf(matchFragment.matchCategoryFragList[position].javaClass.simpleName),
                            matchFragment.matchCategoryFragList[position].javaClass)
                    }
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }
}
