/*
 * Hosts one of two player-detail fragments in R.id.container, chosen from the match status and a
 * player list passed in the intent. start and createBundle pack the list, the match, the game
 * category, the match format, the selected count and the edit flag under numeric string keys, and
 * init reads them back under the same keys. Upcoming matches get a season-info fragment for the
 * first player only, while every other status gets a pager over the whole list. The MoreView
 * methods overridden here all have empty bodies, so the screen shows only what the chosen fragment
 * shows.
 */
package com.tornera.fantasy.main.dashboard.matchdetails.activity

import android.os.Bundle
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.ResCss
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResScoreCard
import com.tornera.fantasy.api.model.match_details.MyTeamPlayerModel
import com.tornera.fantasy.api.model.more.response.ResOfferList
import com.tornera.fantasy.api.model.more.response.ResSiteContent
import com.tornera.fantasy.api.model.more.response.ResStaticContent
import com.tornera.fantasy.api.model.pointsdata.pointssystem.PointSystem
import app.base.BaseActivity
import app.matchdetail.ui.PlayerInfoPagerFragment
import app.matchdetail.ui.PlayerSeasonInfoFragment
import more.callback.MoreView
import app.util.AppUtils

class PlayerInfoAct : BaseActivity(), MoreView {

    private val className = PlayerInfoAct::class.java.simpleName

    /**
     * Stays null when extra "49" is absent; init then adds no fragment and the container stays
     * empty.
     */
    private var playerList: ArrayList<MyTeamPlayerModel>? = null
    /**
     * init reads this only when a player list is present; if extra "14" is missing or is not a
     * MatchModel, the cast throws at that point.
     */
    private val matchModel by AppUtils.lazyValue { intent!!.getSerializableExtra("14") as MatchModel }
    private var gameCategory: String? = null
    /**
     * Defaults to 0 when extra "66" is missing; it is passed to the pager as the last argument,
     * separate from matchModel.matchFormat.
     */
    private var matchFormat = 0
    /**
     * Like teamEditable, this is forwarded only to the season-info fragment; the pager path does
     * not use either.
     */
    private var selectedCount = 0
    private var teamEditable = false

    override fun getCacheKey() = className

    override fun getLayoutId() = R.layout.act_player_info

    override fun init() {
        intent?.let {
            it.getSerializableExtra("49")?.let { data ->
                playerList = data as ArrayList<MyTeamPlayerModel>
            }
        }
        intent?.let {
            it.getStringExtra("15")?.let { data ->
                gameCategory = data
            }
        }
        intent?.let {
            matchFormat = it.getIntExtra("66", 0)
        }
        intent?.let {
            selectedCount = it.getIntExtra("91", 0)
        }
        intent?.let {
            teamEditable = it.getBooleanExtra("93", false)
        }
        playerList?.let {
            // Upcoming matches show season info for the first player only; any other status shows
            // the pager over every player.
            if (matchModel.matchStatus == MatchStatus.Upcoming) {
                // An empty list for an upcoming match closes the screen, since there is no first
                // player to show.
                if (!it.isNullOrEmpty()) {
                    replaceFragment(
                        PlayerSeasonInfoFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("21", it.first())
                                putSerializable("14", this@PlayerInfoAct.matchModel)
                                // The !! throws here if extra "15" was absent, but only on this
                                // upcoming-match path.
                                putString("15", this@PlayerInfoAct.gameCategory!!)
                                putInt("91", this@PlayerInfoAct.selectedCount)
                                putBoolean("93", this@PlayerInfoAct.teamEditable)
                            }
                        }, R.id.container, false
                    )
                } else {
                    finish()
                }
            } else {
                replaceFragment(
                    PlayerInfoPagerFragment().apply {
                        // The ids map one to one onto the list, with a null id becoming an empty
                        // string, so a list of three players always yields three ids in the same
                        // order.
                        arguments = PlayerInfoPagerFragment.newInstance(
                            it,
                            it.mapTo(ArrayList()) { player -> player.playerId ?: "" },
                            this@PlayerInfoAct.matchModel.matchFormat,
                            null,
                            this@PlayerInfoAct.matchFormat
                        )
                    }, R.id.container, false
                )
            }
        }
    }

    override fun showScoreCard(response: ResScoreCard) {
    }

    override fun showCss(resCss: ResCss) {
    }

    override fun showTabBar(errorMessage: String, matchFormat: Int, matchType: Int) {
    }

    override fun showStaticContent(resStaticContent: ResStaticContent) {
    }

    override fun showPointSystems(pointSystemList: ArrayList<PointSystem>) {
    }

    override fun showOfferList(resOfferList: ResOfferList) {
    }

    override fun showSiteContent(resSiteContent: ResSiteContent) {
    }

    override fun getScreenName(): String? {
        return null
    }

    companion object {

        /**
         * The keys must match the ones init reads back: "49" list, "14" match, "15" category, "66"
         * format, "91" count, "93" edit flag.
         */
        fun createBundle(
            playerModel: ArrayList<MyTeamPlayerModel>,
            matchModel: MatchModel,
            gameCategory: String,
            matchFormat: Int,
            selectedCount: Int,
            teamEdit: Boolean
        ): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("49", playerModel)
            bundle.putSerializable("14", matchModel)
            bundle.putString("15", gameCategory)
            bundle.putInt("66", matchFormat)
            bundle.putInt("91", selectedCount)
            bundle.putBoolean("93", teamEdit)
            return bundle
        }

        fun start(
            activity: BaseActivity,
            playerModel: ArrayList<MyTeamPlayerModel>,
            matchModel: MatchModel,
            gameCategory: String,
            matchFormat: Int,
            teamEdit: Boolean
        ) {
            // Every launch through start passes a selected count of 0, so the season-info fragment
            // always receives 0 for "91" on this path.
            activity.launchActivity(
                PlayerInfoAct::class.java,
                createBundle(
                    playerModel,
                    matchModel,
                    gameCategory,
                    matchFormat,
                    0,
                    teamEdit
                ),
                animate = true
            )
        }
    }
}
