/*
 * Shows a leaderboard with three tabs: series-wise, last month and all time. The leaderboard is
 * fetched when the screen opens and again on each pull-to-refresh. The last response is kept in
 * leaderShipBoard. updateLeaderboardUi fills the shared players list from the part that belongs to
 * selectedTab. The RecyclerView adapter and the sticky header decoration both read that same list,
 * so a re-render only clears and refills it. The tab and back click listeners are built with this
 * activity, and selectedTab and updateLeaderboardUi are public. A shimmer placeholder stands in
 * for the list from each request until its response or error arrives.
 */
package com.tornera.fantasy.main.dashboard.profile.activity

import android.view.View
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.profile.PlayerLeaderBoardModel
import com.tornera.fantasy.api.model.profile.response.ResLeaderShipBoard
import com.tornera.fantasy.api.model.profile.response.ResProfile
import app.base.BaseActivity
import app.base.ItemAdapter
import app.network2.ApiCallback
import app.banner.presenter.ProfilePresenter
import app.banner.view.LeaderboardView
import app.dashboard.profile.listeners.LeaderBoardBackClickListener
import app.dashboard.profile.listeners.LeaderBoardFirstTabClickListener
import app.dashboard.profile.listeners.LeaderBoardItemBinder
import app.dashboard.profile.listeners.LeaderBoardSecondTabClickListener
import app.dashboard.profile.listeners.LeaderBoardStickyAdapter
import app.dashboard.profile.listeners.LeaderBoardThirdTabClickListener
import ui.sections.SectionHeaderDecoration
import kotlinx.android.synthetic.main.act_leadership_board.*

class LeaderBoardShipAct : BaseActivity(), LeaderboardView,
    SwipeRefreshLayout.OnRefreshListener {

    companion object {
        const val DEFAULT_TAB = 0
    }

    // 0 selects the series-wise data, 1 the last-month data, and any other value the all-time
    // data, as mapped in updateLeaderboardUi.
    var selectedTab = DEFAULT_TAB

    private lateinit var profileModel: ProfilePresenter

    // The last response is kept so a tab change can re-render from it without a new request. It
    // stays null until the first success.
    private var leaderShipBoard: ResLeaderShipBoard? = null

    private val simpleName = LeaderBoardShipAct::class.java.simpleName

    override fun getCacheKey(): String? {
        return simpleName
    }

    override fun getScreenName(): String? = null


    override fun getLayoutId(): Int {
        return R.layout.act_leadership_board
    }

    override fun init() {
        txt_title.text = getString(R.string.profile_option_leaderboard)
        layout_no_data.findViewById<TextView>(R.id.tv_no_data_message).text = getString(R.string.no_data_found)
        profileModel = ProfilePresenter(this)
        // The adapter holds the players instance itself. That list must be changed in place and
        // never reassigned, or the adapter and the header adapter would go stale.
        rv_leadership_board.adapter =
            ItemAdapter<PlayerLeaderBoardModel>(R.layout.row_leaderboard, players, LeaderBoardItemBinder(this))
        rv_leadership_board.addItemDecoration(
            SectionHeaderDecoration(
                resources.getDimensionPixelSize(R.dimen._30dp),
                true,
                R.layout.row_leadership_board_header,
                LeaderBoardStickyAdapter(players)
            )
        )
        fetchLeaderboard()
        tv_series_wise.setOnClickListener(LeaderBoardThirdTabClickListener(this))
        tv_last_month.setOnClickListener(LeaderBoardFirstTabClickListener(this))
        tv_all_time.setOnClickListener(LeaderBoardSecondTabClickListener(this))
        iv_back.setOnClickListener(LeaderBoardBackClickListener(this))
        // The initial highlight matches DEFAULT_TAB, which is 0, the series-wise tab.
        tv_series_wise.isSelected = true
        swipe_leadership_board?.setOnRefreshListener(this)
    }

    // On failure the shimmer is hidden and the list is shown as it was. The no-data layout is not
    // shown here.
    override fun onMatchUpdate(errorMessage: String, requestCode: Int, statusCode: Int) {
        showErrorMessage(errorMessage)
        shimmer_leaderboard?.visibility = View.GONE
        rv_leadership_board?.visibility = View.VISIBLE
    }

    override fun onLeaderboard(resLeaderShipBoard: ResLeaderShipBoard) {
        leaderShipBoard = resLeaderShipBoard
        updateLeaderboardUi()
        shimmer_leaderboard.visibility = View.GONE
        rv_leadership_board.visibility = View.VISIBLE
    }

    override fun onProfileUpdated(resProfile: ResProfile) {
    }

    override fun onBaseResponse(baseResponse: BaseResponse) {
    }

    override fun onRefresh() {
        // The refresh spinner stops at once, and the shimmer set in fetchLeaderboard shows the
        // loading state instead.
        swipe_leadership_board?.isRefreshing = false
        fetchLeaderboard()
    }

    private fun fetchLeaderboard() {
        shimmer_leaderboard.visibility = View.VISIBLE
        rv_leadership_board.visibility = View.GONE
        layout_no_data.visibility = View.GONE
        profileModel.requestCount++
        val apiManager = profileModel.apiHelper
        val leaderShipBoardCall = apiManager.serviceModule.profileModule!!.getLeaderShipBoard()
        // 38 is the request code the presenter receives with the leaderboard response
        leaderShipBoardCall.enqueue(ApiCallback(profileModel, 38))
        apiManager.addCall(LeaderBoardShipAct::class.java.simpleName, leaderShipBoardCall)
    }

    private val players = ArrayList<PlayerLeaderBoardModel>()

    fun updateLeaderboardUi() {
        // The highlights are updated before the data check, so they follow selectedTab even before
        // any response has arrived.
        tv_series_wise.isSelected = selectedTab == 0
        tv_last_month.isSelected = selectedTab == 1
        tv_all_time.isSelected = selectedTab == 2
        // Without a stored response only the highlights change. The list, its visibility and
        // navigateTo are left untouched.
        leaderShipBoard?.let { shipBoard ->
            rv_leadership_board.scrollToPosition(0)
            players.clear()
            // If the response has no data, players stays cleared, and the empty branch below shows
            // the no-data layout.
            shipBoard.data?.let {
                when (selectedTab) {
                    0 -> {
                        // The series tab joins every season's players in season order. For
                        // example, seasons of 3 and 2 players give 5 rows.
                        it.seasonData?.forEach { season ->
                            season.getData()?.let { players.addAll(it) }
                        }
                    }
                    1 -> {
                        it.monthData?.getData()?.let { data -> players.addAll(data) }
                    }
                    else -> {
                        it.overallData?.getData()?.let { data -> players.addAll(data) }
                    }
                }
            }
            rv_leadership_board.adapter?.notifyDataSetChanged()
            // This is the only place where the no-data layout is shown, and only when the selected
            // tab yielded no players.
            if (players.isEmpty()) {
                layout_no_data.visibility = View.VISIBLE
                rv_leadership_board.visibility = View.GONE
            } else {
                layout_no_data.visibility = View.GONE
                rv_leadership_board.visibility = View.VISIBLE
            }

            val tab: String
            // Each tab maps to a fixed name: 0 gives "SerieswiseLeaderboard", 1 gives
            // "LastMonthLeaderboard", and anything else gives "AllTimeLeaderboard".
            when (selectedTab) {
                0 -> {
                    tab = "SerieswiseLeaderboard"
                }
                1 -> {
                    tab = "LastMonthLeaderboard"
                }
                else -> {
                    tab = "AllTimeLeaderboard"
                }
            }
            // This runs on every render that has a response, including refreshes that keep the
            // same tab.
            navigateTo(tab)
        }
    }

}
