/*
 * Turns the home fragment's tabFragments list into a ViewPager of new fragment instances, with a
 * TabLayout bound to it. Each tab is drawn from row_tab_lt with the item's icon and title. The
 * JsonArray only triggers the rebuild; everything shown comes from fragment.tabFragments. Titles
 * and instances are built in the same order, so index n in each list and tab n all describe one
 * item.
 */
package app.contest.filter

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import com.google.gson.JsonArray
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

/**
 * Rebuilds the home tab strip and pager from fragment.tabFragments each time a non-null value
 * arrives; a null value changes nothing.
 */
class MatchTabsObserver(private val fragment: HomeFragment) : Observer<JsonArray?> {
    override fun onChanged(t: JsonArray?) {
        t?.let {
            fragment.requireView().let { view ->
                view.findViewById<TabLayout>(R.id.tab_lt_home_games).tabMode =
                    if (fragment.tabFragments.size > 5) TabLayout.MODE_SCROLLABLE
                    else TabLayout.MODE_FIXED
                val titles = fragment.tabFragments.map { item ->
                    fragment.getString(item.titleRes)
                }
                val titleList = ArrayList(titles)

                // The limit equals the tab count, so the pager keeps every page alive instead of
                // recreating pages on swipe.
                view.findViewById<ViewPager>(R.id.vp_home_match_list).offscreenPageLimit =
                    fragment.tabFragments.size
                val instances = fragment.tabFragments.map { item ->
                    val cls = item.fragmentClass?.newInstance() as Fragment
                    // Every new instance starts with refresh off; only the first page is switched
                    // on below.
                    when (cls) {
                        is BaseFragment2 -> cls.setShouldRefresh(false)
                    }
                    val args = Bundle().apply {
                        // Each page receives its item's id under key "15".
                        putString("15", item.id)
                    }
                    cls.apply {
                        arguments = args
                    }
                    cls
                }

                val fragList = ArrayList(instances)
                // first() needs at least one tab item; on an empty list it throws
                // NoSuchElementException.
                when (fragList.first()) {
                    is BaseFragment2 -> (fragList.first() as BaseFragment2).setShouldRefresh(true)
                }
                view.findViewById<ViewPager>(R.id.vp_home_match_list).adapter = TabFragmentAdapter(
                    fragment.childFragmentManager,
                    fragList,
                    titleList,
                    false
                )

                // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom
                // views must be attached after this call or they would be replaced.
                view.findViewById<TabLayout>(R.id.tab_lt_home_games)
                    .setupWithViewPager(view.findViewById<ViewPager>(R.id.vp_home_match_list))
                fragment.tabFragments.forEachIndexed { count, item ->
                    view.findViewById<TabLayout>(R.id.tab_lt_home_games).getTabAt(count)
                        ?.setCustomView(R.layout.row_tab_lt)
                    view.findViewById<TabLayout>(R.id.tab_lt_home_games).getTabAt(count)?.customView?.findViewById<ImageView>(
                        R.id.tab_icon
                    )
                        ?.setImageResource(item.iconRes)
                    view.findViewById<TabLayout>(R.id.tab_lt_home_games).getTabAt(count)?.customView?.findViewById<TextView>(
                        R.id.tab_text
                    )
                        ?.setText(item.titleRes)
                }

                // The listener gets the same fragList that the adapter pages through.
                view.findViewById<ViewPager>(R.id.vp_home_match_list).addOnPageChangeListener(
                    MatchPagerListener(
                        fragment,
                        fragList
                    )
                )
            }
        }
    }
}
