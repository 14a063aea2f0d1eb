/*
 * Shows a leaderboard category's prize breakup as a list, with rows taken from the hosting
 * LeaderboardDetailAct's category. refreshData copies those rows into a list that the adapter
 * shares, and binds each row to either a rank medal or rank text, and to either a money amount or
 * a gadget image with its info. It then registers an observer on the new adapter and lets
 * updateSingleItemVisibility choose between the single-item layout and the full list. That method
 * reads the same shared list, so it only gives correct output after refreshData has filled it.
 */
package app.leaderboard.ui

import android.view.View

import androidx.core.content.ContextCompat

import app.base.BaseFragment2
import app.base.ItemAdapter
import app.network3.formatDouble
import app.util.AppUtils

import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.leaderboard.response.PrizeBreakup
import com.tornera.fantasy.main.dashboard.leaderboard.activity.LeaderboardDetailAct

import kotlinx.android.synthetic.main.frag_prize_breakup_leaderboard.*
import kotlinx.android.synthetic.main.row_prize_breakup_leaderboard.view.*

class PrizeBreakupFragment : BaseFragment2() {

    // The adapter receives this list by reference, so refreshData refills it in place rather than
    // replacing it.
    private val prizeBreakups = ArrayList<PrizeBreakup>()

    override fun getLayoutId(): Int = R.layout.frag_prize_breakup_leaderboard

    override fun getPageTag(): String? {
        return null
    }

    // The cast throws ClassCastException if the fragment is hosted by any other activity. When the
    // activity's category is null, the list keeps its earlier contents.
    override fun refreshData() {
        (activity as LeaderboardDetailAct).run {
            this.category?.let {
                prizeBreakups.clear()
                prizeBreakups.addAll(it.prizeBreakupList ?: listOf())
            }
        }
        rv_prize_breakup.adapter = ItemAdapter(
            R.layout.row_prize_breakup_leaderboard, prizeBreakups,
            { holder, _, item ->
                with(holder.itemView) {

                    // Only a row for exactly one rank can get a medal. For example, rankFrom "2"
                    // and rankTo "2" shows the second-place drawable. A single rank "4", or a
                    // range such as "1" to "10", shows the hash string followed by item.rank.
                    if (item.rankFrom == item.rankTo) {
                        iv_price_breakup_rank.visibility = View.VISIBLE
                        val leaderBoardOrderDrawable = when (item.rankFrom) {
                            "1" -> R.drawable.ic_leaderboard_first
                            "2" -> R.drawable.ic_leaderboard_second
                            "3" -> R.drawable.ic_leaderboard_third
                            else -> null
                        }
                        // The rank image stays visible, as set above, only when one of the three
                        // drawables matched.
                        if (leaderBoardOrderDrawable != null) {
                            iv_price_breakup_rank.setImageDrawable(
                                ContextCompat.getDrawable(
                                    context, leaderBoardOrderDrawable
                                )
                            )

                            tv_winner_ranks.visibility = View.GONE
                        } else {
                            tv_winner_ranks.visibility = View.VISIBLE
                            iv_price_breakup_rank.visibility = View.GONE
                            tv_winner_ranks.text = "${getString(R.string.hash)}${item.rank ?: ""}"

                        }
                    } else {
                        tv_winner_ranks.visibility = View.VISIBLE
                        iv_price_breakup_rank.visibility = View.GONE
                        tv_winner_ranks.text = "${getString(R.string.hash)}${item.rank ?: ""}"
                    }
                    // Money and Bonus prizes are formatted to two decimals inside rs_amount. A
                    // null or non-numeric prize shows "0" instead.
                    when (item.rankType) {
                        RankType.Money, RankType.Bonus -> {
                            tv_winning_amount.text = getString(
                                R.string.rs_amount,
                                item.prize?.let {
                                    it.toDoubleOrNull()?.formatDouble(2)
                                } ?: "0"
                            )
                        }
                        RankType.Extra -> {
                            AppUtils.loadImage(
                                iv_wining_prize, item.gadgetImage
                            )
                            tv_winning_amount.text = "${item.gadgetInfo}".trim()
                        }
                        null -> {}
                    }
                    // Prize image visibility is set in a second pass: hidden for Money and Bonus,
                    // and reloaded with the transparent color and shown for Extra.
                    when (item.rankType) {
                        RankType.Money, RankType.Bonus -> {
                            iv_wining_prize.visibility = View.GONE
                        }
                        RankType.Extra -> {
                            AppUtils.loadImage(
                                iv_wining_prize, item.gadgetImage, color = R.color.transparant
                            )
                            iv_wining_prize.visibility = View.VISIBLE
                        }
                        null -> {}
                    }
                }
            }, R.id.root, { _, _, _ -> }
        )
        // A fresh adapter is built on every refresh, so the observer is attached to that new
        // adapter.
        rv_prize_breakup.adapter?.registerAdapterDataObserver(LeaderboardDataObserver(this))
        updateSingleItemVisibility()
        // The empty layout is shown when the category gave no rows.
        if (prizeBreakups.isEmpty()) {
            empty_layout.visibility = View.VISIBLE
        }
    }

    // With exactly one row, its rank and raw, unformatted prize fill the single-item layout, and
    // the list is hidden. A null adapter yields a null count rather than 1, so the list layout is
    // shown.
    fun updateSingleItemVisibility() {
        if (rv_prize_breakup.adapter?.itemCount == 1) {
            tv_rank.text = prizeBreakups.last().rank
            tv_wins.text = prizeBreakups.last().prize ?: ""
            single_item_layout.visibility = View.VISIBLE
            non_empty_layout.visibility = View.GONE

        } else {
            single_item_layout.visibility = View.GONE
            non_empty_layout.visibility = View.VISIBLE

        }
    }

    override fun getScreenName(): String {
        // The screen name is the class's simple name, taken from TAG.
        return "$TAG"
    }

    companion object {
        const val DEFAULT_INDEX = 0
        val TAG: String = PrizeBreakupFragment::class.java.simpleName

    }
}
