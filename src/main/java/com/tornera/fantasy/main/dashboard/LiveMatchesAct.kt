/*
 * Sets up a two-page match screen: init builds a list of MatchListFragment pages, each given a
 * MatchStatus under the same argument key, and hands that list to a FragmentListAdapter on the
 * view pager. It then wires the tab layout, the title text and the back button to listeners that
 * hold this activity. Each onResume posts a TabSelectRunnable to the tab layout.
 */
package com.tornera.fantasy.main.dashboard

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.base.FragmentListAdapter
import app.dashboard.listeners.BackClickListener
import app.dashboard.listeners.LiveMatchesTabListener
import app.dashboard.listeners.MatchListFragment
import app.dashboard.listeners.TabSelectRunnable
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.helper.custom.CustomViewPager

class LiveMatchesAct : BaseActivity() {

    /**
     * Filled only in init; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentArrayList: ArrayList<Fragment>

    private val simpleName: String = javaClass.simpleName

    override fun init() {
        fragmentArrayList = ArrayList()
        fragmentArrayList.apply {
            // Pages are added in this order, Live first and Completed second, and the adapter
            // receives the list in that order.
            add(MatchListFragment().apply {
                arguments = bundleOf("22" to MatchStatus.Live)
            })
            add(MatchListFragment().apply {
                arguments = bundleOf("22" to MatchStatus.Completed)
            })
        }

        findViewById<CustomViewPager>(R.id.vp_main).apply {
            adapter = FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        }

        findViewById<TabLayout>(R.id.tab_layout_home).apply {
            addOnTabSelectedListener(LiveMatchesTabListener(this@LiveMatchesAct))
        }

        findViewById<AppCompatTextView>(R.id.txt_title).apply {
            setText(R.string.title_live_matches)
        }
        findViewById<AppCompatImageView>(R.id.iv_back).apply {
            setOnClickListener(BackClickListener(this@LiveMatchesAct))
        }
    }

    override fun getCacheKey(): String {
        return simpleName
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun getLayoutId(): Int {
        return R.layout.act_live_matches
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onResume() {
        super.onResume()
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout_home)
        // Posting puts the runnable on the tab layout's message queue, so it runs after the
        // current resume work rather than inside onResume.
        tabLayout.post(TabSelectRunnable(tabLayout, this@LiveMatchesAct))
    }
}
