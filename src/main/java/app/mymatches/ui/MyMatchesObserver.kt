/*
 * Builds the game tabs of a my-matches screen as soon as an observed value arrives; only its
 * arrival matters, since the JsonArray itself is never read. Tab descriptors from
 * Constants.buildTabs drive everything: one fragment per descriptor feeds a TabFragmentAdapter on
 * the pager, and the titles and icons feed the tab views. The order of steps matters:
 * TabSelectListener is attached first, then the TabLayout is linked to the pager, and only then
 * are the custom tab views set. Every step calls requireView(), so the observer must only fire
 * while the fragment's view exists.
 */
package app.mymatches.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonArray
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager

class MyMatchesObserver(private val fragment: MyMatchesGamesFragment) : Observer<JsonArray?> {
    /**
     * Receives the observed value and builds the game tabs once a value is present.
     *
     * @param valueHolder the observed value; nothing happens while it is null.
     */
    override fun onChanged(valueHolder: JsonArray?) {
        if (valueHolder != null) {
            val tabList = Constants.buildTabs(MyMatchesFragment::class.java)
            // Six or more tabs make the strip scrollable, while five or fewer share a fixed width.
            fragment.requireView().findViewById<TabLayout>(R.id.tab_my_matches_games)
                .setTabMode(if (tabList.size > 5) TabLayout.MODE_SCROLLABLE else TabLayout.MODE_FIXED)

            val mTabTitleList = ArrayList(tabList.map { fragment.getString(it.titleRes) })
            // A limit equal to the tab count keeps every page's fragment alive once it is created,
            // so switching tabs does not rebuild pages.
            fragment.requireView().findViewById<CustomViewPager>(R.id.vp_my_matches_games).offscreenPageLimit =
                tabList.size

            // Each page is built through its class's no-argument constructor with refresh turned
            // off; the line after this block turns refresh back on for the first page only.
            val mainFragsList = ArrayList(tabList.map { tab ->
                (tab.fragmentClass!!.newInstance() as Fragment).apply {
                    (this as? BaseFragment2)?.setShouldRefresh(false)
                    arguments = Bundle().apply {
                        // The tab's id is handed to its page under key "15".
                        putString("15", tab.id)
                    }
                }
            })

            (mainFragsList.firstOrNull() as? BaseFragment2)?.setShouldRefresh(true)

            fragment.requireView().findViewById<CustomViewPager>(R.id.vp_my_matches_games).adapter =
                TabFragmentAdapter(
                    fragment.childFragmentManager,
                    mainFragsList,
                    mTabTitleList,
                    false
                )

            // Added before the pager's own listener, so it runs after the page is shown (TabLayout
            // tells its listeners last-added first) and the page's refresh takes effect.
            fragment.requireView().findViewById<TabLayout>(R.id.tab_my_matches_games)
                .addOnTabSelectedListener(
                    TabSelectListener(mainFragsList, fragment)
                )
            // setupWithViewPager rebuilds the tabs from the adapter's titles, so any custom view
            // set before this call would be discarded.
            fragment.requireView().findViewById<TabLayout>(R.id.tab_my_matches_games)
                .setupWithViewPager(fragment.requireView().findViewById<CustomViewPager>(R.id.vp_my_matches_games))
            // The tabs were created in adapter order, so index pairs each descriptor with its tab;
            // an index with no tab is skipped by the safe calls.
            tabList.forEachIndexed { index, tab ->
                fragment.requireView()
                    .findViewById<TabLayout>(R.id.tab_my_matches_games).getTabAt(index)
                    ?.setCustomView(R.layout.row_tab_lt)
                // Icon and title come from the same descriptor that built the page at this index.
                fragment.requireView()
                    .findViewById<TabLayout>(R.id.tab_my_matches_games).getTabAt(index)?.customView?.findViewById<ImageView>(
                    R.id.tab_icon
                )?.setImageResource(tab.iconRes)
                fragment.requireView()
                    .findViewById<TabLayout>(R.id.tab_my_matches_games).getTabAt(index)?.customView?.findViewById<TextView>(
                    R.id.tab_text
                )?.setText(tab.titleRes)
            }


        }
    }
}
