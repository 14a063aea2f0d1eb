package app.matchdetail.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment2
import app.network3.formatLakh
import app.network3.formatNumberString
import app.network3.getBalanceSplit
import app.util.AppUtils
import ui.sections.TextSectionCallback
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.match_details.JoinedLeague
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.helper.util.Spannable

class ContestsFragment : BaseFragment2() {

    private lateinit var sortTouchListener: ContestSectionProvider
    private var leagues: MutableList<LeaguesModel> = mutableListOf()

    // league price and bonus percentage of the row bound last
    private var minPrice: Double? = 0.0
    private var maxPrice: Double? = 0.0

    private var matchModel: MatchModel = MatchModel()

    companion object {
        // Held in the companion object, so this list is shared by every instance of the fragment.
        private val joinedLeagues = mutableListOf<JoinedLeague>()
    }

    /**
     * A row starts a section when it is the first row or its category position differs from the
     * row above. Headers only group correctly if leagues are sorted by category position. The i ==
     * 0 check keeps i - 1 from going out of range.
     */
    private class ContestSectionProvider(val fragment: ContestsFragment): TextSectionCallback {
        override fun isSectionStart(i: Int): Boolean =
            i == 0 || fragment.leagues[i].leagueCategory?.nPosition != fragment.leagues[i-1].leagueCategory?.nPosition
        /**
         * Falls back to an empty title when the category or its title is null.
         */
        override fun getSectionTitle(i: Int): CharSequence = fragment.leagues[i].leagueCategory?.sTitle ?: ""
    }

    /**
     * Returns 0 for every position, so all rows share a single view type.
     */
    object ZeroIntFunction: (Int) -> Int {
        override fun invoke(p1: Int) = 0
    }

    /**
     * Ignores the position, so every row gets the same layout.
     */
    private class ContestLayoutSelector(val popular: Boolean): (Int) -> Int {
        override fun invoke(p1: Int): Int {
            return if (popular) R.layout.row_contest_list_popular else R.layout.row_contest_list
        }
    }

    /**
     * Every visibility here is set in both directions because view holders are reused. Binding
     * also writes minPrice and maxPrice on the fragment.
     */
    private class ContestRowBinder(val showHeader: Boolean, val fragment: ContestsFragment): (RecyclerView.ViewHolder, Int, LeaguesModel) -> Unit {

        override fun invoke(viewHolder: RecyclerView.ViewHolder, index: Int, model: LeaguesModel) {
            val row = viewHolder.itemView
            // When headers are off, the header view's visibility is left as the layout defines it.
            if(showHeader) {
                if(fragment.sortTouchListener.isSectionStart(index)) {
                    row.findViewById<LinearLayout>(R.id.ll_header).visibility = View.VISIBLE
                    AppUtils.loadImage(row.findViewById<AppCompatImageView>(R.id.img_popular_league), fragment.sortTouchListener.fragment.leagues[index].leagueCategory?.sImage, placeholder = R.drawable.ic_popular_league)
                    row.findViewById<TextView>(R.id.tv_header_title).text = fragment.sortTouchListener.getSectionTitle(index)

                    row.findViewById<AppCompatImageView>(R.id.iv_league_info).visibility =
                        if (!model.leagueCategory?.sRemark.isNullOrBlank()) View.VISIBLE else View.GONE
                } else {
                    row.findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
                }
            }
            if (model.isQuareLia) {
                row.findViewById<AppCompatTextView>(R.id.tv_private_contest_name).text = model.contestName
                row.findViewById<RelativeLayout>(R.id.ll_private_contest_share).visibility = View.VISIBLE
                row.findViewById<AppCompatImageView>(R.id.iv_share_private_league).visibility =
                    if (fragment.matchModel.matchStatus == MatchStatus.Upcoming && !model.isLeagueFull) View.VISIBLE else View.GONE
            } else {
                row.findViewById<RelativeLayout>(R.id.ll_private_contest_share).visibility = View.GONE
            }
            // Throws if the payout for the current match status is null, so every row must have
            // one.
            val totalPayoutAmount = model.getTotalPayoutAmount(fragment.matchModel.matchStatus)!!
            val number: Any =
                if (totalPayoutAmount / 10000000 >= 1) totalPayoutAmount else if (totalPayoutAmount / 100000 >= 1) totalPayoutAmount else totalPayoutAmount.toString()
            row.findViewById<AppCompatTextView>(R.id.tv_prize_pool).text = fragment.getString(R.string.rs_amount, model.totalPayoutAmount)

            // These two fields must be set before the entry-fee block further down reads them
            // back. They are overwritten on every bind, so they only hold the values of the last
            // row bound.
            fragment.minPrice = model.price
            fragment.maxPrice = model.bonusUtil?.toDouble()
            val (balanceAmt, _) = fragment.networkHelper.getBalanceSplit(fragment.minPrice,fragment.maxPrice)
            // Stores the balance part on the model so it is available after binding.
            model.payablePrice = balanceAmt
            // The balance part is truncated for this check, so anything below 1 (for example 0.6)
            // shows the free label. Otherwise it is rounded up, so 12.3 shows 13.
            row.findViewById<AppCompatTextView>(R.id.btn_join_leagues).text = if(balanceAmt.toInt() <= 0) {
                fragment.getString(R.string.btn_text_free)
            } else {
                fragment.getString(R.string.balance_text, Math.ceil(balanceAmt).toInt().toString())
            }
            // The bonus percentage is truncated for this check, so a value like 0.5 hides the
            // bonus views.
            if (model.bonusUtil != null && model.bonusUtil!!.toInt() > 0) {
                row.findViewById<TextView>(R.id.tv_bonus_percent).text = fragment.getString(R.string.number_percent_no_space, model.bonusUtil.toString().formatNumberString())
                row.findViewById<LinearLayout>(R.id.ll_bonus).visibility = View.VISIBLE
                row.findViewById<TextView>(R.id.tv_bonus_percent).visibility = View.VISIBLE
                row.findViewById<AppCompatImageView>(R.id.iv_bonus).visibility = View.VISIBLE
                row.findViewById<ImageView>(R.id.divider_bonus).visibility = View.VISIBLE
            } else {
                row.findViewById<AppCompatImageView>(R.id.iv_bonus).visibility = View.GONE
                row.findViewById<ImageView>(R.id.divider_bonus).visibility = View.GONE
                row.findViewById<LinearLayout>(R.id.ll_bonus).visibility = View.GONE
                row.findViewById<TextView>(R.id.tv_bonus_percent).visibility = View.GONE
                row.findViewById<AppCompatImageView>(R.id.iv_bonus).visibility = View.GONE
                row.findViewById<TextView>(R.id.tv_bonus_percent).visibility = View.GONE
            }
            row.findViewById<AppCompatTextView>(R.id.tv_guranteed).visibility =
                if (model.isConfirmLeague) View.VISIBLE else View.GONE
            row.findViewById<AppCompatImageView>(R.id.iv_multiple_entry_1).visibility =
                if (model.isMultipleEntry) View.VISIBLE else View.GONE


            row.findViewById<AppCompatImageView>(R.id.iv_loyalty_points).isActivated = model.hasLoyaltyPoints()

            row.findViewById<TextView>(R.id.tv_loyalty_points).visibility = if (fragment.networkHelper.isOnboardingDone) View.VISIBLE else View.GONE
            row.findViewById<TextView>(R.id.tv_loyalty_points).text = fragment.getString(R.string.no_points,model.loyaltyPoints ?: 0)
            row.findViewById<TextView>(R.id.tv_loyalty_points).visibility = if (model.hasLoyaltyPoints()) View.VISIBLE else View.GONE


            if (model.isMultipleEntry) {
                // A null join limit counts as 0, so the row shows the single-entry label.
                if ((model.teamJoinLimit ?: 0) > 1) {
                    row.findViewById<TextView>(R.id.label_total_entries).text =
                        fragment.getString(R.string.label_upto_entry, model.teamJoinLimit)
                } else {
                    row.findViewById<TextView>(R.id.label_total_entries).text =
                        fragment.getString(R.string.label_single_entry)
                }
            } else {
                row.findViewById<TextView>(R.id.label_total_entries).text =
                    fragment.getString(R.string.label_single_entry)
            }

            row.findViewById<TextView>(R.id.tv_total_winners_percentage).text = fragment.getString(
                R.string.number_percent_no_space,
                model.winnerPercentage.formatNumberString()
            )

            // Cleared first because rows are recycled. Without it, a row with no prize list or no
            // payout would keep the previous row's text.
            row.findViewById<TextView>(R.id.tv_first_prize_amount).text = ""
            if (model.resLeaguePrize != null) {
                val prizeAmount = model.getTotalPayoutAmount(fragment.matchModel.matchStatus)
                if (prizeAmount != null) {
                    // Expects resLeaguePrize to be non-empty, since both last() and [0] throw on
                    // an empty list. The rank type of the last entry decides how the first rank's
                    // prize is read and formatted.
                    val prize = if (model.isPercentageLeague || model.resLeaguePrize!!.last().rankType == RankType.Extra) {
                        model.resLeaguePrize!![0].getDisplayPrize(prizeAmount.toDouble())
                    } else {
                        model.resLeaguePrize!![0].prize
                    }
                    when (model.resLeaguePrize!!.last().rankType) {
                        RankType.Money -> {
                            val amount = prize!!.toFloat().toInt()
                            // One crore is 10,000,000 and one lakh is 100,000. For example,
                            // 25,000,000 shows "2 Crore", 250,000 goes through formatLakh, and
                            // 99,999 is shown as is.
                            val number =
                                if (amount / 10000000 >= 1) "${amount / 10000000} Crore" else if (amount / 100000 >= 1) formatLakh(amount) else amount.toString()
                            row.findViewById<TextView>(R.id.tv_first_prize_amount).text = fragment.getString(
                                R.string.rs_amount_no_space,
                                number.formatNumberString()
                            )
                        }
                        RankType.Bonus -> {
                            val amount = prize!!.toFloat().toInt()
                            val number =
                                if (amount / 10000000 >= 1) "${amount / 10000000} Crore" else if (amount / 100000 >= 1) "${amount / 100000} Lakh" else amount.toString()
                            row.findViewById<TextView>(R.id.tv_first_prize_amount).text = fragment.getString(
                                R.string.rs_amount_no_space,
                                number.formatNumberString()
                            ) + " " + fragment.getString(R.string.bonus)
                        }
                        RankType.Extra -> {
                            row.findViewById<TextView>(R.id.tv_first_prize_amount).text = prize
                        }
                    }
                }
            }

            // Joining is enabled only for upcoming matches. isAllowJoin gets the user's joined
            // entry for this league, or null if there is none.
            row.findViewById<AppCompatTextView>(R.id.btn_join_leagues).isEnabled = fragment.matchModel.matchStatus == MatchStatus.Upcoming && model.isAllowJoin(joinedLeagues.find { it.leagueID == model.matchLeagueId })

            val spannableString = AppUtils.applySpan(fragment.getString(R.string.balance_text, model.price?.toInt().toString()), Spannable.StyledSpan(model.price?.toInt().toString(), Spannable.Type.STRIKE_THROUGH, ContextCompat.getColor(fragment.requireContext(), R.color.secondary)))
            // show actual entry fee after using bonus
            val prefs = fragment.networkHelper
            // A missing or non-numeric bonus counts as zero.
            val currentBonus = prefs.user?.nCurrentBonus?.toDoubleOrNull() ?: 0.0
            val leaguePrice = fragment.minPrice ?: 0.0
            // usable bonus is the user's bonus, capped at the league's bonus percentage of the price
            val actualEntryFee = fragment.maxPrice?.let {
                val maxBonus = it * leaguePrice / 100
                if (currentBonus > maxBonus) maxBonus else currentBonus
            }
            if ((actualEntryFee ?: 0.0) > 0.0) {
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).visibility = View.VISIBLE
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).text = spannableString
            } else {
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).visibility = View.GONE
            }

            row.findViewById<TextView>(R.id.tv_cashback).visibility = if (model.isCashbackEnabled && fragment.matchModel.matchStatus == MatchStatus.Upcoming) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The text is set whenever cashback is enabled, even when the view was hidden above
            // because the match is not upcoming.
            if (model.isCashbackEnabled) {
                val cashbackText = fragment.getString(model.cashbackType.labelRes,model.cashbackAmount, model.minCashbackTeam)
                row.findViewById<TextView>(R.id.tv_cashback).text = cashbackText
            }
            // INVISIBLE keeps the bar's space in the layout, while the divider is removed with
            // GONE.
            row.findViewById<ProgressBar>(R.id.pb_teams).visibility =
                if (model.isUnlimitedJoin) View.INVISIBLE else View.VISIBLE
            row.findViewById<View>(R.id.divider_center).visibility =
                if (model.isUnlimitedJoin) View.VISIBLE else View.GONE
            if (!model.isUnlimitedJoin) {
                // Max is set before progress because ProgressBar clamps progress to the current
                // max.
                row.findViewById<ProgressBar>(R.id.pb_teams).max = model.maxEntry
                row.findViewById<ProgressBar>(R.id.pb_teams).progress = model.totalEntries
                row.findViewById<AppCompatTextView>(R.id.tv_total_team_count).text =
                    fragment.getString(
                        R.string.joined_teams,
                        model.totalEntries.toString(),
                        model.maxEntry.toString()
                    )
                row.findViewById<AppCompatTextView>(R.id.tv_remaining_team_count).text =
                    fragment.getString(
                        R.string.teams_left,
                        model.remainingEntries.toString().formatNumberString()
                    )
            } else {
                row.findViewById<AppCompatTextView>(R.id.tv_total_team_count).text =
                    fragment.getString(
                        R.string.joined_teams,
                        model.totalEntries.toString(),
                        fragment.getString(R.string.infinite)
                    )
                row.findViewById<AppCompatTextView>(R.id.tv_remaining_team_count).text =
                    fragment.getString(R.string.teams_left, fragment.getString(R.string.infinite))
            }

        }
    }

    /**
     * Casts both items to LeaguesModel, so it throws for any other element type. This is the order
     * section headers rely on.
     */
    class LeagueCategoryComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return AppUtils.compareNullable((o1 as LeaguesModel).leagueCategory?.nPosition, (o2 as LeaguesModel).leagueCategory?.nPosition)
        }
    }

    /**
     * Also casts both items to LeaguesModel, so it throws for any other element type.
     */
    class LeaguePositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return AppUtils.compareNullable((o1 as LeaguesModel).position, (o2 as LeaguesModel).position)
        }
    }

}
