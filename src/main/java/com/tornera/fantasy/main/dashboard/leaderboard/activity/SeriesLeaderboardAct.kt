/*
 * Shows a series' leaderboard categories as a swipeable pager with one page per category. init
 * reads a title, a series id and a category list from the launching intent. It builds one fragment
 * per category, each carrying that category in its arguments, and styles the pager so neighbouring
 * pages show at the sides. The back and detail-icon click listeners and a posted pager-setup
 * runnable are all built with this activity. seriesId, seriesIdBoxed and categories are exposed as
 * plain fields.
 */
package com.tornera.fantasy.main.dashboard.leaderboard.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.leaderboard.response.LeaderboardCategory

import app.base.BaseActivity
import app.base.FragmentListAdapter
import app.leaderboard.ui.SeriesLeaderboardFragment
import app.ui.leaderboard.detail.SeriesBackClickListener
import app.ui.leaderboard.detail.SeriesLeaderboardClickListener
import app.ui.leaderboard.detail.SeriesPagerSetupRunnable
import app.util.ScreenNames

import kotlinx.android.synthetic.main.act_series_leaderboard.*

class SeriesLeaderboardAct : BaseActivity() {
    companion object {

        const val DEFAULT_INDEX = 0
    }

    var tag = ScreenNames.screenNameOf(SeriesLeaderboardAct::class.java)
    @JvmField var seriesIdBoxed: Int? = null
    lateinit var fragmentArrayList: ArrayList<Fragment>
    override fun getScreenName(): String? {
        return tag
    }

    override fun getCacheKey(): String {
        return className
    }

    override fun init() {

        // Extras: "27" title, "66" series id, "67" list of categories
        txt_title.text = intent.getStringExtra("27")
        // A missing series id extra gives 0, both here and in seriesIdBoxed below.
        seriesId = intent.getIntExtra("66", 0)
        val serializableExtra = intent.getSerializableExtra("67")
        if (serializableExtra != null) {
            // categories is cleared before the cast, so an extra of the wrong type is logged and
            // leaves the list empty, giving a pager with no pages.
            runCatching {
                categories.clear()
                categories.addAll(serializableExtra as ArrayList<LeaderboardCategory>)
            }.onFailure {
                it.printStackTrace()
            }
        }
        seriesIdBoxed = intent.getIntExtra("66", 0)

        iv_back.setOnClickListener(SeriesBackClickListener(this))
        fragmentArrayList = ArrayList()

        // One page per category, each fragment gets its category under "71"
        categories.forEach {
            val bundle = Bundle().apply {
                putSerializable("71", it)
            }
            fragmentArrayList.add(
                    SeriesLeaderboardFragment().apply {
                        this.arguments = bundle
                        setShouldRefresh(false)
                    })
        }
        vp_leaderboard.adapter = FragmentListAdapter(supportFragmentManager, fragmentArrayList)
        // Padding on both sides with clipping turned off lets the adjacent pages show at the
        // edges, spaced apart by the page margin.
        vp_leaderboard.clipToPadding = false
        vp_leaderboard.setPadding(resources.getDimensionPixelOffset(R.dimen._20dp), 0,
                resources.getDimensionPixelOffset(R.dimen._20dp), 0)
        vp_leaderboard.pageMargin = resources.getDimensionPixelOffset(R.dimen._15dp)
        // A limit equal to the page count keeps every category page loaded while swiping.
        vp_leaderboard.offscreenPageLimit = categories.size
        vp_leaderboard.post(SeriesPagerSetupRunnable(this))

        iv_leader_detail.visibility = View.VISIBLE
        iv_leader_detail.setOnClickListener(
                SeriesLeaderboardClickListener(this))


    }

    override fun getLayoutId(): Int {
        return R.layout.act_series_leaderboard
    }

    val className: String = this.javaClass.simpleName
    @JvmField val categories: MutableList<LeaderboardCategory> = ArrayList()
    @JvmField var seriesId: Int = 0
}
