/*
 * Builds the cricket leaderboard tabs when the observed JsonArray arrives. The array only has to
 * be non-null, because the tab list comes from fragment.getCategories() filtered to id "CRICKET".
 * For each matching category it creates a page fragment and a title, installs them in a
 * TabFragmentAdapter on the ViewPager, and links the TabLayout to it. It then gives each tab a
 * custom icon-and-text view and adds a LeaderboardPageChangeListener. Each non-null emission
 * rebuilds the adapter and the tabs.
 */
package app.leaderboard.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.base.BaseFrag
import app.base.TabFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.google.gson.JsonArray

class SportsLeaderboardObserver(
    private val fragment: LeaderboardTabsFragment,
) : Observer<JsonArray?> {
    override fun onChanged(categories: JsonArray?) {
        if (categories != null) {
            val filteredList = fragment.getCategories().filter { it.id == "CRICKET" }

            // The let block always returns true, so the body always runs. More than 5 categories
            // makes the tabs scrollable: 6 scroll, while 5 stay fixed.
            if (fragment.requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)
                    .let {
                        it.tabMode = if (filteredList.size > 5) {
                            TabLayout.MODE_SCROLLABLE
                        } else {
                            TabLayout.MODE_FIXED
                        }
                        true
                    }

            ) {

                // Titles and fragments are both mapped from filteredList in order, so tab index i
                // matches page i.
                val tabStringStringLists = ArrayList(filteredList.map { fragment.getString(it.titleRes) })
                // fragmentClass!! throws when a category has no class, and newInstance needs a
                // public no-argument constructor. Each page starts with refresh turned off and
                // gets the category id under key "15".
                val tabFragmentLists = ArrayList(filteredList.map { category->
                    (category.fragmentClass!!.newInstance() as Fragment).apply {
                        (this as? BaseFrag)?.setShouldRefresh(false)
                        arguments = Bundle().apply {
                            putString("15", category.id)
                        }

                    }
                })

                // Only the first page is allowed to refresh at first. On an empty list,
                // firstOrNull gives null and the is-check skips it.
                tabFragmentLists.firstOrNull().let {
                    if (it is BaseFrag) {
                        it.setShouldRefresh(true)
                    }
                }


                fragment.requireView()
                    .findViewById<ViewPager>(R.id.vp_sports_leaderboard).let {
                        // The offscreen limit equals the page count, so every page stays alive
                        // once created.
                        it.offscreenPageLimit = filteredList.size
                        val adapter = TabFragmentAdapter(
                            fragment.childFragmentManager,
                            tabFragmentLists,
                            tabStringStringLists,
                            false
                        )
                        it.adapter = adapter
                    }

                // setupWithViewPager rebuilds the tabs from the adapter's titles, so the custom
                // views below must be applied after this call.
                fragment
                    .requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)
                    .setupWithViewPager(
                        fragment.requireView()
                            .findViewById(R.id.vp_sports_leaderboard)
                    )

                filteredList.forEachIndexed { index, item ->
                    fragment
                        .requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)
                        .getTabAt(index)?.setCustomView(R.layout.row_tab_lt)

                    fragment
                        .requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)
                        .getTabAt(index)?.customView?.findViewById<ImageView>(R.id.tab_icon)?.let {
                            it.setImageResource(item.iconRes)
                        }

                    fragment
                        .requireView().findViewById<TabLayout>(R.id.tab_sports_leaderboard)
                        .getTabAt(index)?.customView?.findViewById<TextView>(R.id.tab_text)?.let {
                            it.setText(item.titleRes)
                        }
                }

                fragment.requireView()
                    .findViewById<ViewPager>(R.id.vp_sports_leaderboard)
                    .addOnPageChangeListener(
                        LeaderboardPageChangeListener(
                            tabFragmentLists,
                            fragment
                        )
                    )
            }
        }
    }
}
