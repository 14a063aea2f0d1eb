/*
 * Fills one contest-list row by implementing a function type that the adapter calls with the view
 * holder, position and league model. The row's itemView and the owning MyContestFragment are both
 * in scope, so view ids resolve on the row while strings, matchModel, networkHelper and the cached
 * fee fields come from the fragment. The match status picks the layout: upcoming matches get a
 * progress bar and a join button priced from the balance split, and other statuses get spot counts
 * and the winners list. Each bind writes the payable price into the model and overwrites the
 * fragment's cachedWinAmount and cachedWinBonus, so those fields hold the values of the last row
 * bound. Some views are set twice, and the later step wins, for example the team counts for
 * unlimited leagues.
 */
package app.matchdetail.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.network3.formatDouble
import app.network3.formatNumberString
import app.network3.getBalanceSplit
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.enums.isIn
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.dashboard.matchdetails.adapter.WonInContestAdapter
import kotlinx.android.synthetic.main.item_contest.view.*
import kotlin.math.ceil

/** Fills one league row of the contest list. */
class LeagueCardBinder(val fragment: MyContestFragment) :
    (RecyclerView.ViewHolder, Int, LeaguesModel) -> Unit {
    /**
     * Every branch sets both the shown and the hidden state of its views, because rows are
     * recycled and a view left untouched would keep the previous league's state.
     */
    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, model: LeaguesModel): Unit =
        viewHolder.itemView.run {
            // The view.* synthetic import adds extensions on View only, so ids such as
            // tv_prize_pool resolve on itemView, while getString, matchModel and networkHelper are
            // resolved on the fragment.
            with(fragment) {
                if (model.isPrivateLeague) {
                    tv_private_contest_name.text = model.contestName
                    ll_private_contest_share.visibility = View.VISIBLE
                    // The share icon appears only while the match is upcoming and the league still
                    // has free spots.
                    iv_share_private_league.isVisible =
                        matchModel.matchStatus == MatchStatus.Upcoming && !model.isLeagueFull
                    // These three views are set again further down from isPrivateLeague, with the
                    // same result for private leagues.
                    divider_upto.visibility = View.GONE
                    iv_upto.visibility = View.GONE
                    label_total_entries.visibility = View.GONE
                } else {
                    ll_private_contest_share.visibility = View.GONE
                }
                // The bar's range is the league capacity and its fill is the joined count, so 40
                // of 100 entries fills 40 percent; the non-unlimited branch further down sets the
                // same values again.
                pb_teams.max = model.maxEntry.let { it }
                pb_teams.progress = model.totalEntries.let { it }
                tv_total_team_count.text =
                    getString(R.string.joined_teams, model.totalEntries.toString(), model.maxEntry.toString())
                tv_remaining_team_count.text =
                    getString(R.string.teams_left, model.remainingEntries.toString().formatNumberString())
                tv_prize_pool.text = getString(R.string.rs_amount, model.totalPayoutAmount)
                // These fragment fields are shared across rows and are read again further down to
                // work out the bonus cap for this row.
                cachedWinAmount = model.price
                cachedWinBonus = model.bonusUtil?.let { it.toDouble() }
                // Only the first value of the returned pair is used: it is stored on the model as
                // payablePrice and drives the join button text.
                val balance = networkHelper.getBalanceSplit(cachedWinAmount, cachedWinBonus)
                model.payablePrice = balance.first
                if (matchModel.matchStatus == MatchStatus.Upcoming) {
                    tv_join_leagues_completed.visibility = View.VISIBLE
                    tv_spots.visibility = View.GONE
                    tv_spots_count.visibility = View.GONE
                    pb_teams.visibility = View.VISIBLE
                    tv_total_team_count.visibility = View.VISIBLE
                    btn_join_leagues.visibility = View.VISIBLE
                    card_loyal_points.visibility = View.VISIBLE
                    card_loyal_points_completed.visibility = View.GONE
                    // formatDouble(0) prints the payable amount with no decimal places.
                    tv_join_leagues_completed.text =
                        getString(R.string.balance_text, balance.first.toDouble().formatDouble(0))
                    tv_loyalty_points.text = getString(R.string.no_points, model.loyaltyPoints ?: 0)
                    // Only a payable amount of zero shows the free label. Other amounts round up:
                    // 0.9 shows 1 and 12.2 shows 13.
                    if (balance.first.toDouble() <= 0.0) {
                        btn_join_leagues.text = getString(R.string.btn_text_free)
                    } else {
                        btn_join_leagues.text = getString(
                            R.string.balance_text,
                            ceil(balance.first.toDouble()).toInt().toString()
                        )
                    }
                } else {
                    // Once the match is no longer upcoming, joining is hidden and the row shows
                    // the spot count in place of the progress bar.
                    btn_join_leagues.visibility = View.GONE
                    tv_join_leagues_completed.visibility = View.VISIBLE
                    tv_spots.visibility = View.VISIBLE
                    tv_spots_count.visibility = View.VISIBLE
                    tv_total_team_count.visibility = View.GONE
                    pb_teams.visibility = View.GONE
                    // A null loyaltyPoints is not equal to 0, so it still reaches this line and
                    // shows 0 through the elvis default.
                    if (model.loyaltyPoints != 0) {
                        tv_loyalty_points.text = getString(R.string.no_points, model.loyaltyPoints ?: 0)
                    }
                    tv_join_leagues_completed.text =
                        getString(R.string.balance_text, model.price?.formatDouble(0))
                    tv_spots_count.text =
                        getString(R.string.spots_count, model.totalEntries.toString())
                }
                // A null bonusUtil counts as 0, which hides all four bonus views.
                if ((model.bonusUtil ?: 0) > 0) {
                    tv_bonus_percent.text = getString(
                        R.string.number_percent_no_space,
                        model.bonusUtil.toString().formatNumberString()
                    )
                    tv_bonus_percent.visibility = View.VISIBLE
                    ll_bonus.visibility = View.VISIBLE
                    iv_bonus.visibility = View.VISIBLE
                    divider_bonus.visibility = View.VISIBLE
                } else {
                    tv_bonus_percent.visibility = View.GONE
                    iv_bonus.visibility = View.GONE
                    divider_bonus.visibility = View.GONE
                    ll_bonus.visibility = View.GONE
                }
                // isConfirmLeague is nullable, and a null value hides the guaranteed label just
                // like false does.
                tv_guranteed.isVisible =
                    model.isConfirmLeague == true && matchModel.matchStatus == MatchStatus.Upcoming
                iv_multiple_entry_1.isVisible = model.isMultipleEntry
                iv_loyalty_points.isActivated = model.hasLoyaltyPoints()

                // The icon's visibility depends on onboarding, while its activated look at the
                // line above depends on the league.
                iv_loyalty_points.isVisible = networkHelper.isOnboardingDone()
                tv_loyalty_points.isVisible = model.hasLoyaltyPoints()

                // For example, a multiple-entry league with teamJoinLimit 3 gets the up-to label
                // with 3, while a limit of 1 or null falls back to the single-entry label.
                if (model.isMultipleEntry && (model.teamJoinLimit ?: 0) > 1) {
                    label_total_entries.text = getString(R.string.label_upto_entry, model.teamJoinLimit)
                } else {
                    label_total_entries.text = getString(R.string.label_single_entry)
                }
                label_total_entries.isVisible = model.isPrivateLeague == false
                iv_upto.isVisible = model.isPrivateLeague == false
                divider_upto.isVisible = model.isPrivateLeague == false
                tv_total_winners_percentage.text =
                    getString(R.string.number_percent_no_space, model.winnerPercentage.formatNumberString())
                // The text is cleared first, so it stays empty when there is no prize list or no
                // payout for the current status.
                tv_first_prize_amount.text = ""
                // The last prize entry's rank type chooses both the prize source and the format,
                // and the first entry supplies the amount.
                model.resLeaguePrize?.let { prizeList ->

                    model.getTotalPayoutAmount(matchModel.matchStatus)?.let { payout ->

                        val prizeText = if (!model.isPercentageLeague &&
                            prizeList.last().rankType != RankType.Extra) {
                            // Fixed-prize leagues show the stored prize string; percentage leagues
                            // and Extra rank types compute it from the payout.
                            prizeList[0].prize
                        } else {
                            prizeList[0].getDisplayPrize(payout.toDouble())
                        }

                        when (prizeList.last().rankType) {
                            RankType.Money -> {
                                val returnValueFromRupees: String?
                                returnValueFromRupees = if (prizeText!!.toFloat() / 10000000 >= 1) {
                                    val returnValueFromRupeesCrores = prizeText.toFloat() / 10000000
                                    "" + returnValueFromRupeesCrores.toString() + " Crore"
                                } else if (prizeText.toFloat() / 100000 >= 1) {
                                    val returnValueFromRupeesLakh = prizeText.toFloat() / 100000
                                    "" + returnValueFromRupeesLakh.toString() + " Lakh"
                                } else {
                                    "" + prizeText.toFloat().toString()
                                }
                                tv_first_prize_amount.text = getString(
                                    R.string.rs_amount_no_space,
                                    returnValueFromRupees.formatNumberString()
                                )
                            }
                            // Uses the same crore and lakh scaling as the Money case, then adds
                            // the bonus label after the currency text.
                            RankType.Bonus -> {
                                val returnValueFromRupees: String?
                                returnValueFromRupees = if (prizeText!!.toFloat() / 10000000 >= 1) {
                                    val returnValueFromRupeesCrores = prizeText.toFloat() / 10000000
                                    "" + returnValueFromRupeesCrores.toString() + " Crore"
                                } else if (prizeText.toFloat() / 100000 >= 1) {
                                    val returnValueFromRupeesLakh = prizeText.toFloat() / 100000
                                    "" + returnValueFromRupeesLakh.toString() + " Lakh"
                                } else {
                                    "" + prizeText.toFloat().toString()
                                }
                                tv_first_prize_amount.text = getString(
                                    R.string.rs_amount_no_space,
                                    returnValueFromRupees.formatNumberString()
                                ) + " " + getString(R.string.bonus)
                            }
                            // Extra prizes are shown as text with no currency formatting.
                            RankType.Extra -> {
                                tv_first_prize_amount.text = prizeText
                            }
                            else -> {}
                        }
                    }

                }
                // find returns null when this league is not among the joined leagues held in
                // LeagueListFragment, and isAllowJoin gets that null in that case.
                btn_join_leagues.isEnabled =
                    matchModel.matchStatus == MatchStatus.Upcoming && model.isAllowJoin(LeagueListFragment.joinedLeagues.find { it.leagueID == model.matchLeagueId });

                // The whole price is shown as an integer and struck through in the secondary
                // color, so it reads as the full fee next to the reduced payable amount.
                val spannable = AppUtils.applySpan(
                    getString(R.string.balance_text, model.price?.toInt().toString()),
                    Spannable.StyledSpan(
                        (model.price?.toInt()).toString(),
                        Spannable.Type.STRIKE_THROUGH,
                        ContextCompat.getColor(requireActivity(), R.color.secondary)
                    )
                )

                // Falls back to 0.0 when there is no user or no current bonus value.
                val currentBonus = networkHelper.run {
                    getUser()?.nCurrentBonus?.let { AppUtils.parseAmount(it) }
                } ?: 0.0

                // bonus usable for this entry: capped at bonusUtil percent of the entry fee
                val currentBonusUtil = cachedWinBonus?.run {
                    ((cachedWinAmount ?: 0.0) * this) / 100
                }?.let { if (currentBonus  > it) it else currentBonus }

                // Worked case: a fee of 50 with bonusUtil 10 caps the bonus at 5, and a user bonus
                // of 3 gives 3, so the struck fee shows unless the match is completed; a null
                // bonusUtil gives null here and hides it.
                if ((currentBonusUtil ?: 0.0) > 0.0 && matchModel.matchStatus != MatchStatus.Completed) {
                    tv_actual_entry_fee.visibility = View.VISIBLE
                    tv_actual_entry_fee.text = spannable
                } else {
                    tv_actual_entry_fee.visibility = View.GONE
                }
                // The cashback text is filled whenever cashback is on, but it is only visible for
                // upcoming matches.
                tv_cashback.isVisible =
                    model.isCashbackEnabled && matchModel.matchStatus == MatchStatus.Upcoming
                if (model.isCashbackEnabled) {
                    val cashbackText = getString(
                        model.cashbackType.labelRes,
                        model.cashbackAmount,
                        model.minCashbackTeam
                    )
                    tv_cashback.text = cashbackText
                }

                // Unlimited leagues replace the capacity with the infinite string; the progress
                // bar keeps the values set earlier.
                divider_center.isVisible = model.isUnlimitedJoin
                if (model.isUnlimitedJoin) {
                    tv_total_team_count.text = getString(
                        R.string.joined_teams,
                        model.totalEntries.toString(), getString(R.string.infinite)
                    )
                    tv_remaining_team_count.text = getString(
                        R.string.teams_left,
                        getString(R.string.infinite)
                    )
                } else {
                    pb_teams.max = model.maxEntry.let { it }
                    pb_teams.progress = model.totalEntries.let { it }
                    tv_total_team_count.text = getString(
                        R.string.joined_teams,
                        model.totalEntries.toString(), model.maxEntry.toString()
                    )
                    tv_remaining_team_count.text = getString(
                        R.string.teams_left,
                        model.remainingEntries.toString().formatNumberString()
                    )
                }

                // The winners list is shown only for live, in-review and completed matches that
                // have at least one winning-zone team.
                rv_won_in_contest.isVisible =
                    matchModel.matchStatus.isIn(MatchStatus.Live,
                        MatchStatus.InReview,
                        MatchStatus.Completed) &&
                            model.winningZoneTeams != null && model.winningZoneTeams!!.isNotEmpty()

                // "Show more" under the winners list opens the contest detail of this league.
                WonInContestAdapter(
                    requireContext(),
                    model.winningZoneTeams ?: emptyList(), matchModel.matchStatus, LeagueJoinAction(fragment, model)
                ).apply {
                    // A new adapter is built on every bind, so the list always matches the current
                    // model.
                    rv_won_in_contest.setAdapter(this)
                    // The same lazily created decoration is removed before it is added, so a
                    // recycled row never gets more than one divider.
                    rv_won_in_contest.removeItemDecoration(dividerDecorationLazy.value)
                    rv_won_in_contest.addItemDecoration(dividerDecorationLazy.value)
                }

            }
        }
}
