/*
 * Shows one leaderboard category as two tabbed pages, prize breakup and conditions, with the
 * category's name and first prize in the header. init reads the category from the launching intent
 * and builds the two fragments. It hands them to a pager linked to the tab layout and wires back
 * and tab-selection listeners that are given this activity. showFragment turns a page index into a
 * navigation call, and onResume queues a tab-selection runnable on the tab layout.
 */
package com.tornera.fantasy.main.dashboard.leaderboard.activity

import androidx.fragment.app.Fragment

import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory

import app.base.BaseActivity
import app.base.FragmentListAdapter
import app.base.TabFragmentAdapter
import app.leaderboard.ui.ConditionsFragment
import app.leaderboard.ui.PrizeBreakupFragment
import app.ui.leaderboard.detail.LeaderboardBackClickListener
import app.ui.leaderboard.detail.LeaderboardTabSelectRunnable
import app.ui.leaderboard.detail.TabSelectListener
import app.util.ScreenNames

import kotlinx.android.synthetic.main.act_leaderboard_detail.*

class LeaderboardDetailAct : BaseActivity() {
    companion object {

        const val DEFAULT_INDEX = 0
    }

    // Holds the pages in tab order: index 0 is the prize breakup and index 1 the conditions.
    // showFragment indexes into it, so init must fill it first.
    lateinit var fragmentArrayList: ArrayList<Fragment>
    var category: LeaderboardCategory? = null
    val className: String = this.javaClass.simpleName

    override fun getCacheKey(): String {
        return className
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun init() {

        // The category is only taken over when the extra is present
        intent.getSerializableExtra("67")?.let {
            category = it as LeaderboardCategory
        }
        fragmentArrayList = ArrayList()
        fragmentArrayList.add(PrizeBreakupFragment())

        fragmentArrayList.add(ConditionsFragment().apply {
            setShouldRefresh(false)
        })

        vp_leaderboard_detail.adapter = FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        vp_leaderboard_detail.adapter = TabFragmentAdapter(supportFragmentManager, fragmentArrayList,
                arrayListOf(getString(R.string.prize_breakup), getString(R.string.conditions)), false)
        tab_leaderboard_detail.setupWithViewPager(vp_leaderboard_detail)
        tab_leaderboard_detail.addOnTabSelectedListener(TabSelectListener(this))

        txt_title.setText(R.string.title_leaderboard_detail)
        iv_back.setOnClickListener(LeaderboardBackClickListener(this))
        // With no category extra, both header texts are set to null, which a TextView shows as
        // empty.
        tv_title.text = category?.name
        tv_prize.text = category?.first_prize

        img_leaderboard.setImageResource(R.drawable.ic_tickets)
        img_leaderboard_alpha.setImageResource(R.drawable.ic_tickets)

    }

    override fun onResume() {
        super.onResume()
        // Posting defers the runnable until the UI thread's queued work, including the tab
        // layout's pending layout, has run.
        tab_leaderboard_detail.post(
                LeaderboardTabSelectRunnable(this))
    }

    fun showFragment(index: Int) {
        // Prize breakup uses a fixed screen key. Any other page, for example index 1, takes its
        // screen name from its fragment class.
        if (fragmentArrayList[index].javaClass == PrizeBreakupFragment::class.java) {
            navigateTo(ScreenNames.screenKeyOf("LeaderboardPrizeBreakup"),
                    PrizeBreakupFragment::class.java)
        } else {
            val screenName = ScreenNames.screenNameOf(fragmentArrayList[index].javaClass)
            navigateTo(screenName, fragmentArrayList[index].javaClass)
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.act_leaderboard_detail
    }
}
