/*
 * Shows a contest's prize breakup, either as a ranked list of prizes or as a single-winner card
 * when there is only one prize row, together with a disclaimer line. refreshData reads the
 * LeaguesModel from the fragment arguments and sorts its prizes by starting rank. It then builds
 * the list adapter and finally picks the disclaimer. That order matters, because leagueModel is
 * lateinit and is set only by loadLeagueModel. Views looked up by id are kept in viewCache until
 * the view is destroyed. Extra-type prizes with an image also fill the parent
 * ContestDetailFragment's first-prize card, which the code assumes is the parent.
 */
package app.contest.filter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.network3.formatNumberString
import app.util.loadImage
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.match_details.LeaguePrice
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import kotlinx.android.synthetic.main.row_prize_breakup.view.*

class PrizeBreakupFrag : BaseFragment2() {
    private val simpleName = javaClass.simpleName
    private lateinit var leagueModel: LeaguesModel
    // Null values count as misses, so a failed lookup is tried again on the next call.
    private val viewCache = mutableMapOf<Int, View?>()
    // Stays empty when the league argument is missing. Otherwise it is replaced by the sorted
    // copy, which is the same list the adapter and the single-item card read from.
    private var leaguePrices: ArrayList<LeaguePrice> = arrayListOf()

    // Read on first use, which happens while binding a prize row or the single card. The cast
    // throws if argument "14" is absent or is not a MatchModel.
    private val matchStatusVal: MatchStatus by lazy {
        (requireArguments().getSerializable("14") as MatchModel).matchStatus
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_prize_breakup
    }

    // Exceptions are printed and swallowed. If the league argument is missing, leagueModel stays
    // unset and the first access, in setupDisclaimers, throws into this catch, so the layout's
    // default disclaimer text remains.
    override fun refreshData() {
        try {
            loadLeagueModel()
            setupPrizeList()
            setupDisclaimers()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getScreenName(): String = simpleName

    // Finds a view in the fragment's layout and caches it by id
    @Suppress("UNCHECKED_CAST")
    fun <T : View> getCachedView(id: Int): T? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            // Returns null without caching when the fragment has no view yet or the id is absent.
            cachedView = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cachedView
        }
        // The cast is unchecked, so asking for the wrong view type fails only where the caller
        // uses the result.
        return cachedView as T
    }

    private fun loadLeagueModel() {
        // Does nothing when the argument is missing or is not a LeaguesModel. A null
        // resLeaguePrize makes the ArrayList cast of null throw, which refreshData catches.
        arguments?.getSerializable("18")?.let { model ->
            if (model is LeaguesModel) {
                leagueModel = model
                //ascending sort by rank from
                leaguePrices = model.resLeaguePrize?.sortedWith(RankComparator())
                    ?.toMutableList() as ArrayList<LeaguePrice>
            }
        }
    }

    // The three checks run in order and the last match wins. A pool league gets the pool text, a
    // payout of 10000 or more gets the condition text, and a league with both gets the pool text
    // again. With neither, the layout text is kept. A null totalPayout throws at the !!.
    private fun setupDisclaimers() {
        if (leagueModel.isPoolLeague) {
            getCachedView<TextView>(R.id.tv_disclaimer)!!
                .setText(R.string.disclaimer_text_price_breakup_pool_league)
            getCachedView<TextView>(R.id.tv_disclaimer_single_item)!!
                .setText(R.string.disclaimer_text_price_breakup_pool_league)
        }

        if (leagueModel.totalPayout!! >= 10000.0)  {
            getCachedView<TextView>(R.id.tv_disclaimer)!!
                .setText(R.string.disclaimer_prize_breakup_condition)
            getCachedView<TextView>(R.id.tv_disclaimer_single_item)!!
                .setText(R.string.disclaimer_prize_breakup_condition)
        }

        if (leagueModel.isPoolLeague && leagueModel.totalPayout!! >= 10000.0)  {
            getCachedView<TextView>(R.id.tv_disclaimer)!!
                .setText(R.string.disclaimer_text_price_breakup_pool_league)
            getCachedView<TextView>(R.id.tv_disclaimer_single_item)!!
                .setText(R.string.disclaimer_text_price_breakup_pool_league)
        }
    }

    private fun setupPrizeList() {
        val adapter = ItemAdapter(
            R.layout.row_prize_breakup,
            leaguePrices,
            { viewHolder, position, item: LeaguePrice ->
                val view = viewHolder.itemView
                var prize: String? = null
                // Percentage leagues and Extra rows work out the prize from the total payout for
                // the match status. The result is null when that payout is null.
                if (leagueModel.isPercentageLeague || item.rankType == RankType.Extra) {
                    prize = leagueModel.getTotalPayoutAmount(matchStatusVal)?.let { totalWinning ->
                        item.getDisplayPrize(totalWinning)
                    }
                } else {
                    // Fixed amounts are parsed as a float and truncated to Int, then shown in
                    // Crore (10,000,000) or Lakh (100,000), or else as a plain number. For
                    // example, 25,000,000 becomes "2 Crore" because integer division drops the
                    // rest. A null prize throws here during binding.
                    var price: Int = item.prize?.toFloat()?.toInt()?.div(10000000)!!
                    if (price >= 1) {
                        prize = "${item.prize?.toFloat()?.toInt()?.div(10000000)} Crore"

                    } else {
                        price = item.prize?.toFloat()?.toInt()?.div(100000)!! // for Lakh
                        if (price >= 1) {
                            val input = item.prize?.toFloat()?.toInt()!!
                            val lakhPart = input / 100000
                            val remainder = input % 100000
                            // Keeps one tenths digit, so 250,000 gives a remainder of 50,000 and
                            // shows "2.5 Lakh". 109,999 gives a decimal part of 0 and shows "1
                            // Lakh".
                            val decimalPart = remainder / 10000

                            prize = if (decimalPart == 0) {
                                "$lakhPart Lakh"
                            } else {
                                "$lakhPart.$decimalPart Lakh"
                            }


                        } else {
                            prize = "${item.prize?.toFloat()?.toInt()}"
                        }
                    }

                }



                // Ranks exactly "1", "2" and "3" get medal icons. Any other rank string is shown
                // as text after a hash sign.
                if (item.fromToRankString == "1") {
                    view.tv_winner_ranks.visibility = View.GONE
                    view.iv_winner_ranks.visibility = View.VISIBLE
                    view.iv_winner_ranks.setImageResource(R.drawable.ic_leaderboard_first)
                } else if (item.fromToRankString == "2") {
                    view.tv_winner_ranks.visibility = View.GONE
                    view.iv_winner_ranks.visibility = View.VISIBLE
                    view.iv_winner_ranks.setImageResource(R.drawable.ic_leaderboard_second)
                } else if (item.fromToRankString == "3") {
                    view.tv_winner_ranks.visibility = View.GONE
                    view.iv_winner_ranks.visibility = View.VISIBLE
                    view.iv_winner_ranks.setImageResource(R.drawable.ic_leaderboard_third)
                } else {
                    view.tv_winner_ranks.visibility = View.VISIBLE
                    view.iv_winner_ranks.visibility = View.GONE
                    view.tv_winner_ranks.text = getString(R.string.hash) + item.fromToRankString
                }

                // A null prize is interpolated as the text "null". Other rank types leave the
                // amount text unchanged.
                when (item.rankType) {
                    RankType.Money, RankType.Bonus -> {
                        view.tv_winning_amount.text = getString(R.string.rs_amount, "$prize")
                    }

                    RankType.Extra -> {
                        view.tv_winning_amount.text = "$prize".trim()
                    }

                    else -> {}
                }

                // Only the row whose rank string is exactly "1" fills the first-prize card, and
                // only when it has a non-empty image.
                if (item.rankType == RankType.Extra) {
                    view.iv_wining_prize.visibility = View.VISIBLE
                    view.iv_wining_prize.loadImage(item.gadgetImage, placeholder = R.color.transparant)
                    // Only the rank "1" Extra row with a non-empty image fills the parent's
                    // first-prize card. The cast throws unless the parent is ContestDetailFragment.
                    if (item.fromToRankString == "1") {
                        val fragment = parentFragment as ContestDetailFragment
                        if (!item.gadgetImage.isNullOrEmpty()) {
                            fragment.setupFirstPrizeCard(item.gadgetImage, true, prize)
                        }
                    }
                }
            },
            R.id.root,
            EmptyRowBinder
        )

        // The observer handles only full-data changes (onChanged), not item-range notifications.
        getCachedView<RecyclerView>(R.id.rv_prize_breakup)!!.apply {
            this.adapter = adapter
            this.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onChanged() {
                    super.onChanged()
                    updateSingleItemView()
                }
            })
        }
        // Registering the observer does not fire for the data already there, so the first check
        // runs directly.
        updateSingleItemView()
    }

    // With exactly one adapter item, that item is leaguePrices.last(), and the single card
    // replaces the list. Unlike the list rows, fixed prizes here use the raw prize string passed
    // through formatNumberString rather than Crore or Lakh text.
    private fun updateSingleItemView() {
        val recyclerView: RecyclerView = getCachedView(R.id.rv_prize_breakup)!!
        if (recyclerView.adapter != null && recyclerView.adapter!!.itemCount == 1) {
            getCachedView<TextView>(R.id.tv_rank)!!.text =
                getString(R.string.hash) + leaguePrices.last().fromToRankString
            var prize: String? = null
            if (leagueModel.isPercentageLeague || leaguePrices.last().rankType == RankType.Extra) {
                prize = leagueModel.getTotalPayoutAmount(matchStatusVal)?.let { totalWinning ->
                    leaguePrices.last().getDisplayPrize(totalWinning)
                }
            } else {
                prize = leaguePrices.last().prize
            }


            // Money shows the currency amount, Bonus appends the bonus word, and Extra shows the
            // prize text as it is.
            when (leaguePrices.last().rankType) {
                RankType.Money -> {
                    getCachedView<TextView>(R.id.tv_wins)!!.text =
                        getString(R.string.rs_amount_no_space, prize?.formatNumberString())
                }

                RankType.Bonus -> {
                    getCachedView<TextView>(R.id.tv_wins)!!.text =
                        "${getString(R.string.rs_amount_no_space, prize?.formatNumberString())} ${getString(R.string.bonus)}"
                }

                RankType.Extra -> {
                    getCachedView<TextView>(R.id.tv_wins)!!.text = prize
                }

                else -> {}

            }

            getCachedView<ConstraintLayout>(R.id.single_item_layout)!!.visibility = View.VISIBLE
            getCachedView<LinearLayout>(R.id.non_empty_layout)!!.visibility = View.GONE

            when (leaguePrices.last().rankType) {
                RankType.Money, RankType.Bonus -> {
                    getCachedView<ImageView>(R.id.img_prophy)!!.setImageResource(R.drawable.ic_trophy_yellow)
                }

                // Unlike the list, this fills the parent's first-prize card whatever the rank, as
                // long as the image is non-empty. The cast throws unless the parent is
                // ContestDetailFragment.
                RankType.Extra -> {
                    getCachedView<ImageView>(R.id.img_prophy)!!
                        .loadImage(leaguePrices.last().gadgetImage, placeholder = R.drawable.ic_trophy_yellow)
                    val fragment = parentFragment as ContestDetailFragment
                    if (!leaguePrices.last().gadgetImage.isNullOrEmpty()) {
                        fragment.setupFirstPrizeCard(
                            leaguePrices.last().gadgetImage,
                            true,
                            prize
                        )
                    }
                }

                else -> {}
            }
        } else {
            // Zero items or more than one show the list instead.
            getCachedView<ConstraintLayout>(R.id.single_item_layout)!!.visibility = View.GONE
            getCachedView<LinearLayout>(R.id.non_empty_layout)!!.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops cached views so none from a destroyed layout are handed out again, also when the
        // layout is recreated as the fragment returns from the back stack.
        viewCache.clear()
    }

    override fun getPageTag(): String? {
        return null
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}
