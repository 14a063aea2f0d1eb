/*
 * Shows one contest's details for a match: a league summary card at the top and a swipeable set of
 * tabs below it. refreshData reads the league from the arguments, fills the card through
 * refreshLeagueDetails and builds the tab pages: a prize breakup, a leaderboard and, once the
 * match is live, completed or in review, player stats. Whenever leagueModel changes,
 * refreshLeagueDetails runs again to redraw the card. That happens in three cases: onRefresh asks
 * the presenter for fresh contest details, which come back in showContestDetail; an EventBus join
 * event arrives; or a wallet event arrives. EventBus registration and the hiding of the activity's
 * wallet and notification icons are both undone in onDestroyView under the same conditions.
 */
package app.contest.filter

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import app.network2.ApiCallback
import retrofit2.Call
import app.matchdetail.presenter.MatchDetailPresenter
import app.matchdetail.ui.InviteFriendsFrag
import app.matchdetail.ui.LeagueListFragment
import app.matchdetail.ui.MatchDetailFragment
import app.matchdetail.ui.PlayerStatsFragment
import app.network3.formatLakh
import app.network3.formatNumberString
import app.network3.getBalanceSplit
import app.privateleague.view.MatchDetailView
import app.session.UiEvent
import app.util.AppUtils
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.Screen
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.MatchStatus.Upcoming
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.ResContestDetailModel
import com.tornera.fantasy.api.model.match_details.response.ResCreateTeam
import com.tornera.fantasy.api.model.match_details.response.ResJoinLeague
import com.tornera.fantasy.api.model.match_details.response.ResJoinedMatchPlayers
import com.tornera.fantasy.api.model.match_details.response.ResMatchDetail
import com.tornera.fantasy.api.model.match_details.response.ResPlayerInfo
import com.tornera.fantasy.api.model.match_details.response.ResPlayerScore
import com.tornera.fantasy.api.model.match_details.response.ResPlayerStats
import com.tornera.fantasy.api.model.match_details.response.ResSeasonPoints
import com.tornera.fantasy.api.model.match_details.response.ResTeamPlayers
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.google.gson.JsonElement
import kotlinx.android.synthetic.main.frag_contest_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ContestDetailFragment : BaseFragment2(), MatchDetailView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * requireArguments throws if the fragment has no arguments, and the cast fails unless the
     * value stored under "14" is a MatchModel.
     */
    private val matchModel: MatchModel by lazy { (requireArguments().getSerializable("14") as MatchModel) }
    /**
     * Holds the tab pages in display order. It is rebuilt on every refreshData, and onRefresh
     * indexes it by the pager's current page.
     */
    lateinit var contestFragList: ArrayList<Fragment>
    /**
     * The presenter is created on first use with this fragment as its view, so its results come
     * back through the MatchDetailView callbacks implemented below.
     */
    private val apiListener by lazy { MatchDetailPresenter(this) }
    /**
     * If no int is stored under "66", an upcoming match opens on page 0 and any other status opens
     * on page 1, the leaderboard page.
     */
    private val initialTab: Int by lazy { requireArguments().getInt("66", if (matchModel.matchStatus == MatchStatus.Upcoming) 0 else 1) }
    /**
     * Set from the arguments in refreshData, replaced in showContestDetail and updated in place by
     * join events. Reading it before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var leagueModel: LeaguesModel
    private var contestsFragment: PrizeBreakupFrag? = null
    private var countdownFragment: LeaderboardFragment? = null
    private var joinedContestFragment: PlayerStatsFragment? = null
    /**
     * This and entryPrice keep the bonus and price from the last render, which are passed to
     * getBalanceSplit.
     */
    private var bonusValue: Double? = null
    private var entryPrice: Double? = null

    override fun getScreenName(): String? = this.javaClass.simpleName

    override fun getPageTag(): String? = null

    override fun getToolbarTitle(): String? = null

    override fun getLayoutId(): Int = R.layout.frag_contest_detail

    /**
     * Reads the league, draws the summary card, then builds the tab pages and wires up the pager,
     * tabs and click listeners.
     */
    override fun refreshData() {
        arguments?.let {
            val serializable = it.getSerializable("18")
            if (serializable is LeaguesModel) {
                leagueModel = serializable
            }
        }
        // For a match that is not upcoming, this returns before touching leagueModel, so the card
        // is hidden even when no league was passed.
        refreshLeagueDetails()
        contestFragList = ArrayList()
        contestsFragment = PrizeBreakupFrag()
        countdownFragment = LeaderboardFragment()
        // The first two pages get this fragment's arguments only when a league was found in them;
        // otherwise they get no arguments at all.
        if (::leagueModel.isInitialized) {
            contestsFragment!!.arguments = arguments
            countdownFragment!!.arguments = arguments
        }
        contestFragList.add(contestsFragment!!)
        contestFragList.add(countdownFragment!!)
        // The third page exists only for these three statuses, so the pager has either two or
        // three pages.
        if (matchModel.matchStatus == MatchStatus.Live || matchModel.matchStatus == MatchStatus.Completed || matchModel.matchStatus == MatchStatus.InReview) {
            joinedContestFragment = PlayerStatsFragment()
            // Two extra keys are written into this fragment's own arguments before they are handed
            // to the player stats page.
            arguments?.let {
                it.putBoolean("36", false)
                it.putString("70", leagueModel.matchLeagueId)
            }
            joinedContestFragment!!.arguments = arguments
            contestFragList.add(joinedContestFragment!!)
        }
        // Every page except index 0 gets setShouldRefresh(false). Pages that are not BaseFragment2
        // are skipped by the safe cast.
        contestFragList.forEachIndexed { index, fragment ->
            if (index != 0) {
                (fragment as? BaseFragment2)?.setShouldRefresh(false)
            }
        }
        // Tab titles come from a string array, and the adapter pairs them with contestFragList by
        // position.
        val tabs = resources.getStringArray(R.array.contest_detail).toList()
        // The offscreen limit equals the page count, so every page stays alive while the user
        // switches tabs.
        vp_contest.offscreenPageLimit = contestFragList.size
        vp_contest.adapter = TabFragmentAdapter(childFragmentManager, contestFragList, tabs as ArrayList<String>, false)
        vp_contest.currentItem = initialTab
        // The selection listener is added before setupWithViewPager links the tab layout to the
        // pager.
        tab_contest.addOnTabSelectedListener(ContestTabSelectionListener(this))
        tab_contest.setupWithViewPager(vp_contest)
        ll_contest_join.setOnClickListener(this)
        val leaguesView = layout_leagues
        val shareIcon: ImageView = leaguesView.findViewById(R.id.iv_share_private_league)
        shareIcon.setOnClickListener(this)
        // The cast requires the host to be MatchDetailAct. The two icons hidden here are made
        // visible again in onDestroyView.
        val act = (activity as MatchDetailAct)
        act.findViewById<AppCompatImageView>(R.id.iv_wallet_balance).visibility = View.GONE
        act.findViewById<AppCompatImageView>(R.id.iv_notification).visibility = View.GONE
    }

    /**
     * Draws the summary card from leagueModel and matchModel. It is called again after every
     * change to the league, so each view it touches is set on every call rather than only once.
     */
    fun refreshLeagueDetails() {
        // League details are only shown before the match starts
        if (matchModel.matchStatus != Upcoming) {
            fm_leagues_data.isVisible = false
            return
        }
        val layoutLeagues = layout_leagues
        // Private leagues show their name and a share row, and the share icon appears only while
        // the league still has room. The "up to" divider, its icon and the entries label are
        // hidden for them.
        if (leagueModel.isPrivateLeague) {
            layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_private_contest_name).text = leagueModel.contestName
            layoutLeagues.findViewById<RelativeLayout>(R.id.ll_private_contest_share).isVisible = true
            if (matchModel.matchStatus == Upcoming) {
                if (!leagueModel.isLeagueFull) {
                    layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_share_private_league).visibility = View.VISIBLE
                } else {
                    layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_share_private_league).visibility = View.GONE
                }
            } else {
                layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_share_private_league).visibility = View.GONE
            }
            layoutLeagues.findViewById<ImageView>(R.id.divider_upto).visibility = View.GONE
            layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_upto).visibility = View.GONE
            layoutLeagues.findViewById<TextView>(R.id.label_total_entries).visibility = View.GONE
        } else {
            layoutLeagues.findViewById<RelativeLayout>(R.id.ll_private_contest_share).isVisible = false
        }
        fm_leagues_data.isVisible = true
        layoutLeagues.findViewById<View>(R.id.tv_actual_entry_fee).isVisible = false
        // The bar shows totalEntries out of maxEntry; for example, 30 of 50 fills it to 60%.
        // Limited leagues set these values again at the end of this method.
        layoutLeagues.findViewById<ProgressBar>(R.id.pb_teams).max = leagueModel.maxEntry
        layoutLeagues.findViewById<ProgressBar>(R.id.pb_teams).progress = leagueModel.totalEntries
        layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_total_team_count).text = getString(R.string.joined_teams, leagueModel.totalEntries.toString(), leagueModel.maxEntry.toString())
        layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_remaining_team_count).text = getString(R.string.teams_left, leagueModel.remainingEntries.toString().formatNumberString())
        layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_prize_pool).text = getString(R.string.rs_amount, leagueModel.totalPayoutAmount)
        layoutLeagues.findViewById<View>(R.id.btn_join_leagues).isVisible = false
        layoutLeagues.findViewById<View>(R.id.tv_entry_fee).isVisible = false
        layoutLeagues.findViewById<View>(R.id.btn_join_leagues_contest_detail).isVisible = false

        // getBalanceSplit receives the price and the bonus percentage as a Double, or null when
        // bonusUtil is null. The second value of the pair it returns becomes payablePrice, which
        // is the amount shown as payable.
        entryPrice = leagueModel.price
        bonusValue = if (leagueModel.bonusUtil != null) leagueModel.bonusUtil!!.toDouble() else null
        val prices = networkHelper.getBalanceSplit(entryPrice, bonusValue)
        leagueModel.payablePrice = prices.second
        val salePrice = leagueModel.price
        // The full price, cut to a whole number, is shown with a strike-through in the
        // text_inverted colour; for example, a price of 49.0 displays as the rupee symbol followed
        // by 49.
        val retailPrice = "${getString(R.string.rupee_symbol_without_value)}${salePrice?.toInt()}"
        val spannable = AppUtils.applySpan(retailPrice,
                Spannable.StyledSpan("${getString(R.string.rupee_symbol_without_value)}${salePrice?.toInt()}", Spannable.Type.STRIKE_THROUGH, ContextCompat.getColor(requireContext(), R.color.text_inverted)))
        // The two prices are compared as strings. For example, a price of 49.0 and a payable price
        // of 49.0 both give "49.0", so the struck-out price is hidden; two nulls also compare
        // equal.
        if (salePrice.toString() == leagueModel.payablePrice.toString()) {
            tv_actual_entry_fees.isVisible = false
        } else {
            tv_actual_entry_fees.text = spannable
        }
        // The payable amount is rounded up, so 44.1 displays as 45. The !! throws if
        // getBalanceSplit left payablePrice null.
        tv_payable_entry_fee.text = getString(R.string.balance_text, Math.ceil(leagueModel.payablePrice!!).toInt().toString())

        // The bonus row, icon and divider appear only for a positive bonusUtil; null or 0 hides
        // all of them.
        if (leagueModel.bonusUtil != null && leagueModel.bonusUtil!! > 0) {
            layoutLeagues.findViewById<TextView>(R.id.tv_bonus_percent).text = getString(R.string.number_percent_no_space, leagueModel.bonusUtil.toString().formatNumberString())
            layoutLeagues.findViewById<TextView>(R.id.tv_bonus_percent).isVisible = true
            layoutLeagues.findViewById<LinearLayout>(R.id.ll_bonus).isVisible = true
            layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_bonus).isVisible = true
            layoutLeagues.findViewById<ImageView>(R.id.divider_bonus).isVisible = true
        } else {
            layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_bonus).isVisible = false
            layoutLeagues.findViewById<ImageView>(R.id.divider_bonus).isVisible = false
            layoutLeagues.findViewById<LinearLayout>(R.id.ll_bonus).isVisible = false
            layoutLeagues.findViewById<TextView>(R.id.tv_bonus_percent).isVisible = false
            layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_bonus).isVisible = false
            layoutLeagues.findViewById<ImageView>(R.id.divider_bonus).isVisible = false
        }
        layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_guranteed).isVisible = leagueModel.isConfirmLeague
        layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_multiple_entry_1).isVisible = leagueModel.isMultipleEntry
        // The loyalty icon is activated when the league has points, and it is shown only after
        // onboarding is done.
        layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_loyalty_points).apply {
            isActivated = leagueModel.hasLoyaltyPoints()
        }
        layoutLeagues.findViewById<AppCompatImageView>(R.id.iv_loyalty_points).isVisible = networkHelper.isOnboardingDone()
        layoutLeagues.findViewById<TextView>(R.id.tv_loyalty_points).isVisible = networkHelper.isOnboardingDone()
        // Null loyalty points are shown as 0. The points text ends up visible according to
        // hasLoyaltyPoints, because that is the last visibility assigned to it.
        layoutLeagues.findViewById<TextView>(R.id.tv_loyalty_points).text = getString(R.string.no_points, leagueModel.loyaltyPoints ?: 0)
        layoutLeagues.findViewById<TextView>(R.id.tv_loyalty_points).isVisible = leagueModel.hasLoyaltyPoints()
        // A multi-entry league with a join limit above 1 shows "up to N". For example, a limit of
        // 6 gives label_upto_entry with 6, while a null limit counts as 0 and gives the
        // single-entry label.
        if (leagueModel.isMultipleEntry && (leagueModel.teamJoinLimit ?: 0) > 1) {
            layoutLeagues.findViewById<TextView>(R.id.label_total_entries).text = getString(R.string.label_upto_entry, leagueModel.teamJoinLimit)
        } else {
            layoutLeagues.findViewById<TextView>(R.id.label_total_entries).text = getString(R.string.label_single_entry)
        }
        layoutLeagues.findViewById<TextView>(R.id.tv_total_winners_percentage).text = getString(R.string.number_percent_no_space, leagueModel.winnerPercentage.formatNumberString())
        // The first-prize text is cleared first, so it stays empty when there is no prize list, no
        // payout, or a rank type that is not handled below.
        layoutLeagues.findViewById<TextView>(R.id.tv_first_prize_amount).text = ""
        // The first entry of resLeaguePrize gives the top prize. Fixed leagues whose type is not
        // Extra use its stored prize; percentage leagues and Extra prizes are computed with
        // getDisplayPrize from the payout for the current match status.
        leagueModel.resLeaguePrize?.let { prizeDetails ->
            leagueModel.getTotalPayoutAmount(matchModel.matchStatus)?.let { payout ->
                val quantity = payout.toDouble()
                val displayPrize = if (!leagueModel.isPercentageLeague && prizeDetails.first().rankType != RankType.Extra) prizeDetails[0].prize
                else prizeDetails[0].getDisplayPrize(quantity)
                when (prizeDetails.first().rankType) {
                    RankType.Money -> {
                        val amount = displayPrize!!.toFloat().toInt()
                        // Integer division picks the unit. For example, 25,000,000 gives "2 Crore"
                        // (the remainder 5,000,000 is dropped), 250,000 goes to formatLakh, and
                        // 99,999 stays "99999".
                        val v = if ((amount / 10000000) >= 1) ("${amount / 10000000} Crore")
                        else
                            (if ((amount / 100000) >= 1) formatLakh(amount) else (amount.toString()))
                        layoutLeagues.findViewById<TextView>(R.id.tv_first_prize_amount).text = getString(R.string.rs_amount_no_space, v.formatNumberString())
                    }
                    // An Extra prize is shown as text as it stands, with no currency formatting.
                    RankType.Extra -> layoutLeagues.findViewById<TextView>(R.id.tv_first_prize_amount).text = displayPrize
                    RankType.Bonus -> {
                        val size = displayPrize!!.toFloat().toInt()

                        // This uses the same thresholds as money prizes, but lakhs are formatted
                        // here inline; for example, 350,000 gives "3 Lakh", followed by the bonus
                        // label.
                        val value = if ((size / 10000000) >= 1) ("${size / 10000000} Crore") else (if ((size / 100000) >= 1) ("${size / 100000} Lakh") else (size.toString()))
                        layoutLeagues.findViewById<TextView>(R.id.tv_first_prize_amount).text = getString(R.string.rs_amount_no_space, value.formatNumberString()) + " " + getString(R.string.bonus)
                    }
                    else -> {}
                }
            }
        }
        ll_contest_join.isVisible = if (matchModel.matchStatus == Upcoming) {
            true
        } else {
            false
        }
        // Joining is enabled only for upcoming matches where isAllowJoin approves. It is given the
        // user's joined entry for this league, found in LeagueListFragment.joinedLeagues by
        // matching leagueID to matchLeagueId, or null when there is none.
        ll_contest_join.isEnabled = matchModel.matchStatus == Upcoming &&
                leagueModel.isAllowJoin(LeagueListFragment.joinedLeagues.find { it.leagueID == leagueModel.matchLeagueId })

        layoutLeagues.findViewById<TextView>(R.id.tv_cashback).apply {
            isVisible = leagueModel.isCashbackEnabled && matchModel.matchStatus == Upcoming
        }
        if (leagueModel.isCashbackEnabled) {
            // The cashback text uses the string resource of the cashback type, filled with the
            // amount and the minimum team count.
            val cashBackText = getString(leagueModel.cashbackType.labelRes, leagueModel.cashbackAmount, leagueModel.minCashbackTeam)
            layoutLeagues.findViewById<TextView>(R.id.tv_cashback).text = cashBackText
        }


        // isInvisible hides the bar but keeps its space in the layout, so the rows around it do
        // not shift for unlimited leagues.
        layoutLeagues.findViewById<ProgressBar>(R.id.pb_teams).isInvisible = leagueModel.isUnlimitedJoin

        layoutLeagues.findViewById<View>(R.id.divider_center).isVisible = leagueModel.isUnlimitedJoin
        // Unlimited leagues show the "infinite" string in place of the maximum and remaining
        // counts; limited leagues get the numeric values again.
        if (leagueModel.isUnlimitedJoin) {
            layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_total_team_count).text = getString(R.string.joined_teams, leagueModel.totalEntries.toString(), getString(R.string.infinite))
            layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_remaining_team_count).text = getString(R.string.teams_left, getString(R.string.infinite))
        } else {
            layoutLeagues.findViewById<ProgressBar>(R.id.pb_teams).max = leagueModel.maxEntry
            layoutLeagues.findViewById<ProgressBar>(R.id.pb_teams).progress = leagueModel.totalEntries
            layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_total_team_count).text = getString(R.string.joined_teams, leagueModel.totalEntries.toString(), leagueModel.maxEntry.toString())
            layoutLeagues.findViewById<AppCompatTextView>(R.id.tv_remaining_team_count).text = getString(R.string.teams_left, leagueModel.remainingEntries.toString().formatNumberString())
        }
    }

    /**
     * The gadget card is shown only when isGadgets is exactly true, so null is treated like false
     * and hides the card.
     */
    fun setupFirstPrizeCard(image: String?, isGadgets: Boolean?, gadgetName: String?) {
        if (isGadgets == true) {
            layout_leagues.findViewById<CardView>(R.id.card_first_price).apply {
                this.visibility = View.VISIBLE
            }
            layout_leagues.findViewById<TextView>(R.id.tv_gadget).text = gadgetName
            AppUtils.loadImage(layout_leagues.findViewById(R.id.iv_gadget), image)
        } else {
            layout_leagues.findViewById<CardView>(R.id.card_first_price).visibility = View.GONE
        }
    }


    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    /**
     * The bus is registered only for upcoming matches. onDestroyView unregisters under the same
     * condition, and matchModel, being lazy, gives the same status both times.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (matchModel.matchStatus == Upcoming) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Handles pull-to-refresh. It requests fresh contest details, which come back through the
     * presenter into showContestDetail, and then refreshes the page that is currently shown.
     */
    override fun onRefresh() {
        val contestId = leagueModel.matchLeagueId
        if (contestId != null) {
            // The !! on matchDetailModule throws if that module is null. No request is sent when
            // the league has no id.
            val call = apiListener.apiManager.serviceModule.matchDetailModule!!.getContestDetail(contestId)
            @Suppress("UNCHECKED_CAST")
            (call as Call<Any>).enqueue(ApiCallback(apiListener, 99))
            apiListener.apiManager.trackCall(ContestDetailFragment::class.java.simpleName, call)
        }
        // runCatching swallows any exception from this block, for example when contestFragList was
        // never built or the index is out of range.
        runCatching {
            // When the pager view is null, page 0 is used. Pages of other types fall through with
            // no refresh.
            when (val currentFragment = contestFragList[vp_contest?.currentItem ?: 0] as? BaseFragment2) {
                is LeaderboardFragment -> {
                    // The running timer is cancelled before the countdown restarts, so two timers
                    // never tick at once.
                    val timer = currentFragment.countDownTimer
                    timer?.cancel()
                    currentFragment.refreshCountdown(true)
                }
                is PlayerStatsFragment -> {
                    currentFragment.onRefresh()
                }
            }
        }
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {}

    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {}

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {
    }

    override fun onMatchUpdate(errorMessage: String, errorCode: Int, apiId: Int) {
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {}

    override fun showTeamPlayers(response: ResTeamPlayers) {}

    /**
     * A response without a league is ignored, and the card keeps its previous data.
     */
    override fun showContestDetail(resContestDetailModel: ResContestDetailModel) {
        resContestDetailModel.league?.let { league ->
            leagueModel = league
            refreshLeagueDetails()
        }
    }

    override fun showLoadError(response: JsonElement) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {
    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {
    }

    override fun showMatch(matchModel: MatchModel) {}

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
    }

    override fun showCheckError(pointSystem: JsonElement) {
    }

    /**
     * Events are delivered on the main thread in posting order and are ignored while offline.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        if (!networkHelper.isConnected()) return
        when (event) {
            is UiEvent.JoinLeague -> {
                // Only a join for this league updates it. A wallet event just redraws the card,
                // which also recomputes the payable split.
                if (leagueModel.matchLeagueId == event.matchLeagueId) {
                    leagueModel.updateLeagueDetails(event.joinDetail)
                    refreshLeagueDetails()
                }
            }
            is UiEvent.WalletEvent -> {
                refreshLeagueDetails()
            }
            else -> {}
        }
    }

    /**
     * Handles the join button and the private-league share icon.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_contest_join -> {
                // Logs a join-click analytics event with the league's details. The !! on the "15"
                // argument throws if it is missing.
                AppUtils.logEvent(requireContext(), Event.CONTEST_JOIN_CLICK_EVENT.value,
                        mapOf(EventProperty.SOURCE.value to Screen.LEAGUE.value,
                                EventProperty.CONTEST_ID.value to leagueModel.matchLeagueId.toString(),
                                EventProperty.MAX_TEAMS.value to leagueModel.teamJoinLimit.toString(),
                                EventProperty.ENTRY_PRICE.value to leagueModel.price.toString(),
                                EventProperty.TOTAL_ENTRIES.value to leagueModel.maxEntry.toString(),
                                EventProperty.SPOTS_FILLED.value to leagueModel.totalEntries.toString(),
                                EventProperty.SPORT.value to arguments?.getString("15")!!,
                                EventProperty.CONFIRMED.value to leagueModel.isConfirmLeague,
                                EventProperty.BONUS.value to leagueModel.bonusUtil.toString(),
                                EventProperty.WIN_PERCENTAGE.value to leagueModel.winnerPercentage,
                                EventProperty.PRIZE_POOL.value to leagueModel.totalPayout.toString()))

                // The back stack is popped synchronously, and only then is MatchDetailFragment
                // found by its tag and asked to select this league on its upcoming tab.
                activity?.supportFragmentManager?.popBackStackImmediate()
                val fragment = activity?.supportFragmentManager?.findFragmentByTag(MatchDetailFragment::class.java.simpleName)
                (fragment as? MatchDetailFragment)?.upcomingTabFragment?.selectLeague(leagueModel)
            }
            R.id.iv_share_private_league -> {
                val matchDetailsTemp = arguments?.getSerializable("14")
                var matchModel: MatchModel? = null
                if (matchDetailsTemp is MatchModel) {
                    matchModel = matchDetailsTemp
                }
                val sportsName = arguments?.getString("15")
                // Opens the invite dialog with the league and its share link. Nothing happens when
                // fragmentManager is null.
                fragmentManager?.let {
                    val inviteFriendsFrag = InviteFriendsFrag(leagueModel, shareLink = leagueModel.shareLink)
                    inviteFriendsFrag.show(it, "invite_fraind_pop-up")
                }
            }
        }
    }

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    /**
     * This mirrors refreshData and onViewCreated: the activity's icons are restored, and the bus
     * is unregistered only when it was registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val act = (activity as MatchDetailAct)
        act.findViewById<AppCompatImageView>(R.id.iv_wallet_balance).visibility = View.VISIBLE
        act.findViewById<AppCompatImageView>(R.id.iv_notification).visibility = View.VISIBLE
        if (matchModel.matchStatus == Upcoming) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }

    override fun showLeaderboard(leaderboardResponse: ResLeaderboard) {
    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }
}
