/*
 * Rebuilds the point-system screen's sport tabs whenever a non-null JsonArray arrives, using the
 * array only as a trigger and never reading its contents. It gets the category list from
 * Constants.buildTabs and makes one fragment per category. It then binds those fragments to the
 * view pager through TabFragmentAdapter and links the TabLayout to that pager. Last, it gives each
 * tab a custom row with the category's icon and title. Refresh state is shared with
 * TabSelectedListener, which turns refresh on for tabs other than the first when they are
 * selected.
 */
package app.dashboard.more.webview

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.more.PointSystemAct

import app.contest.filter.PointSystemCricketFragment
import app.contest.filter.PointSystemFragment
import app.base.BaseFrag
import app.base.TabFragmentAdapter
import androidx.lifecycle.Observer
import com.google.gson.JsonArray

internal class MatchTabsObserver(val activity: PointSystemAct) :
    Observer<JsonArray?> {

    override fun onChanged(t: JsonArray?) {

        // A null emission leaves the tabs and pager as they were.
        if (t == null) return

        val gameCategories =
            Constants.buildTabs(PointSystemFragment::class.java)

        activity.findViewById<TabLayout>(R.id.tab_lt_games)
            .tabMode =
            if (gameCategories.size > 5) {
                TabLayout.MODE_SCROLLABLE
            } else {
                TabLayout.MODE_FIXED
            }

        // Cricket always gets its own fragment. Other sports need a non-null fragmentClass with a
        // no-arg constructor, or this throws. Every tab starts with refresh off, and only the first
        // (the selected one) is switched back on. An empty category list makes first() throw.
        val fragments = ArrayList<Fragment>(gameCategories.map {
            val fragmentClass: Fragment = if(it.id=="CRICKET"){
                PointSystemCricketFragment()
            }else {
                it.fragmentClass!!.newInstance() as Fragment
            }
            (fragmentClass as? BaseFrag)?.setShouldRefresh(false)
            // Arguments: the sport type and its lower-case form
            fragmentClass.arguments = Bundle().also { bundle -> bundle.putString("15", it.id) ; bundle.putString(
                "30", it.id.toLowerCase())}
            fragmentClass
        })

        (fragments.first() as? BaseFrag)?.setShouldRefresh(true)

        // Titles are built in the same order as the fragments, so the adapter pairs title i with
        // page i.
        val titles = ArrayList(gameCategories.map {
           activity.getString(it.titleRes)
        })

        // The limit equals the page count, so with 4 sports all 4 fragments stay retained instead
        // of being destroyed when the user swipes away.
        activity.findViewById<CustomViewPager>(R.id.vp_match_list)
            .offscreenPageLimit = fragments.size
        activity.findViewById<CustomViewPager>(R.id.vp_match_list).adapter =
            TabFragmentAdapter(
                activity.supportFragmentManager,
                fragments,
                titles,
                false
            )

        // This must run before the custom views are set below, because it recreates the tabs from
        // the adapter, and those are the tabs getTabAt returns.
        activity.findViewById<TabLayout>(R.id.tab_lt_games).setupWithViewPager(
            activity.findViewById<CustomViewPager>(R.id.vp_match_list)
        )

        val tabLayout = activity.findViewById<TabLayout>(R.id.tab_lt_games)
        val tabSelectedListener = TabSelectedListener(fragments)
        // Register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabSelectedListener)

        // Tab index matches category index because the tabs come from the same ordered titles;
        // getTabAt gives null outside the range, and the ?. chain then skips that step.
        gameCategories.forEachIndexed { index, gameCategory ->
            activity.findViewById<TabLayout>(R.id.tab_lt_games).getTabAt(index)
                ?.setCustomView(R.layout.row_tab_lt)
            activity.findViewById<TabLayout>(R.id.tab_lt_games).getTabAt(index)
                ?.customView?.findViewById<ImageView>(R.id.tab_icon)
                ?.setImageResource(gameCategory.iconRes)
            activity.findViewById<TabLayout>(R.id.tab_lt_games).getTabAt(index)
                ?.customView?.findViewById<TextView>(R.id.tab_text)
                ?.setText(gameCategory.titleRes)
        }
    }
}
