/*
 * Shows the contests of one match in a swipe-to-refresh list and runs the flow for joining one.
 * Loaded leagues reach showMatchDetail, which stores them in leagues, builds the league-type
 * filter options and calls sortLeagues. With a sort header chosen, every league shows through
 * sortedAdapter in that order; with none, filteredLeagues is rebuilt and shown through
 * leaguesAdapter with category headers. The row binder reads filteredLeagues, joinedLeagues and
 * matchModel, so those must be settled before an adapter is notified. Joining runs selectLeague,
 * then onMyTeamsLoaded and the team picker, then showPaymentDialog and joinWithTeams, and ends in
 * showJoinLeagueResult, with selectedLeague carrying the league through every step.
 */
package app.matchdetail.ui

import android.app.Activity
import android.content.Intent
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment2
import app.base.ItemAdapter
import app.contest.filter.ContestDetailFragment
import app.contest.filter.TeamPickerFragment
import app.contest.filter.FilterBottomSheet
import app.contest.filter.MyTeamSelectionFragment
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.session.UiEvent
import app.network3.formatLakh
import app.network3.formatNumberString
import app.network3.getBalanceSplit
import app.util.AppUtils
import ui.sections.SectionHeaderDecoration.TextSectionCallback
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonElement
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.enums.MatchStatus
import com.tornera.fantasy.api.model.enums.FilterListTypes
import com.tornera.fantasy.api.model.enums.JoinLeagueResponseType
import com.tornera.fantasy.api.model.enums.RankType
import com.tornera.fantasy.api.model.home.FilterOptions
import com.tornera.fantasy.api.model.home.Filtered
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.match_details.JoinedLeague
import com.tornera.fantasy.api.model.match_details.LeaguesModel
import com.tornera.fantasy.api.model.match_details.MyTeamModel
import com.tornera.fantasy.api.model.match_details.ResJoinedLeague
import com.tornera.fantasy.api.model.match_details.ResMyTeam
import com.tornera.fantasy.api.model.match_details.ResSingleJoinedLeague
import com.tornera.fantasy.api.model.match_details.response.*
import com.tornera.fantasy.helper.tooltip.Tooltip
import com.tornera.fantasy.helper.util.Spannable
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * The contests tab of an upcoming match: the match's leagues grouped by category, sorted by the
 * chosen header and narrowed by the filter sheet; joining a league goes through the team picker
 * and the payment sheet.
 */
class LeagueListFragment : BaseFragment2(), MatchDetailView {

    /**
     * Assigned only in createLeaguesAdapter. The row binder reads it for section starts and
     * titles, so binding a header row before any adapter has been created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var sortTouchListener: ContestSectionProvider
    /**
     * Every league from the last load, sorted in place by sortLeagues. showEmptyState treats it as
     * the visible list while a sort header is chosen.
     */
    @JvmField
    var leagues: MutableList<LeaguesModel> = mutableListOf()
    /** The leagues that pass the active filters, in display order. */
    @JvmField
    var filteredLeagues: MutableList<LeaguesModel> = mutableListOf()
    /**
     * Installed on the list while a sort header is active. The null-safe notify skips it while it
     * is unset.
     */
    @JvmField
    var sortedAdapter: ItemAdapter<LeaguesModel>? = null
    /**
     * Installed on the list when no sort header is chosen. Its rows carry category headers that
     * are worked out from filteredLeagues.
     */
    @JvmField
    var leaguesAdapter: ItemAdapter<LeaguesModel>? = null
    @JvmField
    var contestFilter: FilterBottomSheet? = null
    /**
     * The league being opened or joined. Set by a row tap or by selectLeague, and read by every
     * later join step, each of which returns early when it is null.
     */
    @JvmField
    var selectedLeague: LeaguesModel? = null
    /**
     * Kept so that the open tooltip can be dismissed before a new one is shown.
     */
    var tooltip: Tooltip? = null
    /**
     * Each group's list must match its key: a single Pair range for ENTRY (Double),
     * NUMBER_OF_TEAMS (Int) and PRIZE_POOL (Double), and type strings for CONTEST_TYPE. Any other
     * element type makes passes throw ClassCastException.
     */
    @JvmField
    val activeFilters = ArrayList<Filtered>()
    /** League type options, one per filter category the server sent. */
    @JvmField
    val filterOptions = ArrayList<FilterOptions>()
    // The entry, size and prize filters are ranges read from the sheet's sliders.
    @JvmField
    val entryFilters = lazy { ArrayList<FilterOptions>() }
    @JvmField
    val teamCountFilters = lazy { ArrayList<FilterOptions>() }
    @JvmField
    val prizePoolFilters = lazy { ArrayList<FilterOptions>() }
    /**
     * Lazy because getString needs an attached fragment. The option values are the same strings
     * that passes matches in its CONTEST_TYPE branch.
     */
    @JvmField
    val contestTypeFilters = lazy {
        arrayListOf(
            FilterOptions(getString(R.string.label_single_entry), SINGLE_ENTRY),
            FilterOptions(getString(R.string.contest_type_multi_entry), MULTI_ENTRY),
            FilterOptions(getString(R.string.contest_type_guaranteed), GUARANTEED)
        )
    }
    /** The chosen sort header and whether it sorts descending; no header keeps category order. */
    private var sortBy: Int? = null
    /**
     * Only read while sortBy is non-null.
     */
    private var sortDescending = false
    /**
     * Read from argument "15" and sent along with the league, team and join requests.
     */
    private var gameCategory: String = ""
    /**
     * Created on first use, with this fragment as its view.
     */
    private val presenter by lazy { MatchDetailPresenter(this) }

    // league price and bonus percentage of the row bound last
    private var minPrice: Double? = 0.0
    /**
     * Both fields are overwritten at the start of each row's bind and then read back within that
     * same bind.
     */
    private var maxPrice: Double? = 0.0

    /**
     * Replaced from argument "14" in refreshData. The default model has no match id, so
     * loadLeagues does nothing until the argument has been read.
     */
    private var matchModel: MatchModel = MatchModel()

    /**
     * joinedLeagues lives in the companion, so it is shared by every instance of this fragment.
     * showJoinedLeague replaces its contents, and the row binder and onMyTeamsLoaded read it.
     */
    companion object {
        val joinedLeagues = mutableListOf<JoinedLeague>()
        const val SINGLE_ENTRY = "SINGLE"
        const val MULTI_ENTRY = "MULTI"
        const val GUARANTEED = "GUARANTEED"
    }

    override fun getLayoutId(): Int = R.layout.frag_league_list

    override fun getPageTag(): String? = null

    override fun getScreenName(): String? = this::class.java.simpleName

    fun getMatchModel(): MatchModel = matchModel

    fun getGameCategory(): String = gameCategory

    /**
     * Reads the match and category from the arguments and wires the buttons, the pull-to-refresh
     * and the scroll listeners. Leagues are fetched only through loadLeagues, which here is bound
     * to the swipe gesture.
     */
    override fun refreshData() {
        arguments?.let {
            // The cast fails when the "14" argument is missing.
            matchModel = it.getSerializable("14") as MatchModel
            gameCategory = it.getString("15", "")
        }
        findCachedView<View>(R.id.btn_filter).setOnClickListener(OpenFilterDialogClickListener(this))
        findCachedView<View>(R.id.btn_create_contest).setOnClickListener(PrivateLeagueJoinClickListener(this))
        findCachedView<View>(R.id.btn_create_team).setOnClickListener(CreateTeamClickListener(this))
        findCachedView<SwipeRefreshLayout>(R.id.swipe_contest_list).setOnRefreshListener { loadLeagues() }
        // One shared BooleanRef, starting true, lets the app-bar offset listener and the list
        // touch listener see the same at-top flag.
        val scrolledOnTop = Ref.BooleanRef().apply { element = true }
        findCachedView<AppBarLayout>(R.id.app_bar_contests).addOnOffsetChangedListener(ScrollOffsetListener(scrolledOnTop, this))
        findCachedView<RecyclerView>(R.id.rv_contests).setOnTouchListener(SwipeRefreshTouchListener(scrolledOnTop, this))
        // Bound to the view lifecycle, so the observer stops when the view is destroyed.
        sessionManager.loginStatus.observe(viewLifecycleOwner, LoginStateObserver(this))
    }

    /** Each sort header orders ascending on the first tap, descending on the second, and the third restores category order. */
    fun buildSortOptions() {
        // The same four ids appear again in sortComparator and sortLeagues, so a new header must
        // be added in all three places.
        for (id in listOf(R.id.tv_sort_entry, R.id.tv_sort_spots, R.id.tv_sort_winners, R.id.tv_sort_prize)) {
            findCachedView<TextView>(id).setOnClickListener {
                when {
                    // A different header always starts ascending. For example, tapping spots while
                    // entry is sorted descending switches to spots ascending.
                    sortBy != id -> { sortBy = id; sortDescending = false }
                    !sortDescending -> sortDescending = true
                    else -> sortBy = null
                }
                sortLeagues()
            }
        }
    }

    /**
     * With no header chosen, leagues order by category position and then by position inside the
     * category. For example, category positions 2,1,1 with league positions 0,3,1 come out as
     * (1,1), (1,3), (2,0).
     */
    private fun sortComparator(): Comparator<LeaguesModel> = when (sortBy) {
        R.id.tv_sort_entry -> if (sortDescending) PriceDescComparator() else PriceAscComparator()
        R.id.tv_sort_spots -> if (sortDescending) RemainingEntriesDescComparator() else RemainingEntriesAscComparator()
        R.id.tv_sort_winners -> if (sortDescending) WinnerPercentageDescComparator() else WinnerPercentageAscComparator()
        // compareBy places a null totalPayout before every non-null value, so ascending puts such
        // leagues first and descending puts them last.
        R.id.tv_sort_prize -> if (sortDescending) compareByDescending { it.totalPayout } else compareBy { it.totalPayout }
        else -> LeagueCategoryComparator<LeaguesModel>().then(LeaguePositionComparator())
    }

    /**
     * A chosen sort orders every league, without headers; with no sort the filtered leagues show
     * grouped by category.
     */
    fun sortLeagues() {
        leagues.sortWith(sortComparator())
        if (sortBy == null) {
            applyFiltersAndSort()
        } else {
            // Switching adapters, rather than refilling one, leaves filteredLeagues untouched for
            // when the sort is cleared.
            findCachedView<RecyclerView>(R.id.rv_contests).adapter = sortedAdapter
            sortedAdapter?.notifyDataSetChanged()
        }
        for (id in listOf(R.id.tv_sort_entry, R.id.tv_sort_spots, R.id.tv_sort_winners, R.id.tv_sort_prize)) {
            // Marks the active header as selected and clears the rest; all four are cleared when
            // no sort is chosen.
            findCachedView<TextView>(id).isSelected = id == sortBy
        }
        // Must run after the lists are final, because it picks its list from sortBy.
        showEmptyState()
    }

    /** Refills filteredLeagues from the active filters and shows them grouped by category. */
    fun applyFiltersAndSort() {
        // Clears any chosen sort, because the category headers compare neighbouring rows and only
        // make sense in category order.
        sortBy = null
        leagues.sortWith(sortComparator())
        filteredLeagues.clear()
        // A league must pass every group, and an empty activeFilters keeps all leagues.
        filteredLeagues.addAll(leagues.filter { league -> activeFilters.all { passes(league, it) } })
        // The league-type group always passes in passes. Here it instead removes the leagues
        // matched by LeagueFilterPredicate, which is given a copy of the selected values.
        activeFilters.find { it.key == FilterListTypes.LEAGUE_TYPE && it.list.isNotEmpty() }?.let {
            filteredLeagues.removeAll(LeagueFilterPredicate(ArrayList<Any?>(it.list)))
        }
        // ContestSectionProvider reads filteredLeagues, so that list must be refilled before this
        // notify.
        findCachedView<RecyclerView>(R.id.rv_contests).adapter = leaguesAdapter
        leaguesAdapter?.notifyDataSetChanged()
    }

    /** Whether a league passes one filter group; an empty group passes every league. */
    private fun passes(league: LeaguesModel, filter: Filtered): Boolean {
        if (filter.list.isEmpty()) return true
        // Used as an expression without else, so every FilterListTypes value needs a branch.
        return when (filter.key) {
            // The range is inclusive and a null price counts as 0.0. For example, a price of 49.0
            // passes 0.0..100.0, while a null price fails 10.0..100.0.
            FilterListTypes.ENTRY -> (filter.list[0] as Pair<*, *>).let { range ->
                (league.price ?: 0.0) in (range.first as Double)..(range.second as Double)
            }
            // Compares the league's maximum entries, not the teams joined so far.
            FilterListTypes.NUMBER_OF_TEAMS -> (filter.list[0] as Pair<*, *>).let { range ->
                league.maxEntry in (range.first as Int)..(range.second as Int)
            }
            FilterListTypes.PRIZE_POOL -> (filter.list[0] as Pair<*, *>).let { range ->
                (league.totalPayout ?: 0.0) in (range.first as Double)..(range.second as Double)
            }
            // The selected types are alternatives. For example, [SINGLE, GUARANTEED] keeps a
            // league that is single-entry or guaranteed.
            FilterListTypes.CONTEST_TYPE -> filter.list.any {
                when (it) {
                    SINGLE_ENTRY -> !league.isMultipleEntry
                    MULTI_ENTRY -> league.isMultipleEntry
                    else -> league.isConfirmLeague
                }
            }
            // Handled separately in applyFiltersAndSort.
            FilterListTypes.LEAGUE_TYPE -> true
        }
    }

    /**
     * Each call replaces sortTouchListener. Every row gets view type 0 and the row_contest_list
     * layout. Taps on the four listed ids go to onLeagueClick, and showHeader decides whether
     * category headers are bound.
     */
    fun createLeaguesAdapter(list: MutableList<LeaguesModel>, showHeader: Boolean): ItemAdapter<LeaguesModel> {
        sortTouchListener = ContestSectionProvider(this)
        return ItemAdapter(ZeroIntFunction, ContestLayoutSelector(false), list, ContestRowBinder(showHeader, this),
            listOf(R.id.root, R.id.btn_join_leagues, R.id.iv_share_private_league, R.id.iv_league_info), { view, model, _ -> onLeagueClick(view, model) })
    }

    /**
     * Dispatches on the tapped view's id; a tap on the row root falls to the last branch.
     */
    private fun onLeagueClick(view: View, model: LeaguesModel) {
        when (view.id) {
            R.id.btn_join_leagues -> selectLeague(model)
            R.id.iv_share_private_league ->
                InviteFriendsFrag(model, null, model.shareLink, false).show(childFragmentManager, "invite_fraind_popup")
            // The category's remark, in a tooltip under the info icon.
            R.id.iv_league_info -> {
                tooltip?.dismiss()
                tooltip = Tooltip.Builder(requireContext()).anchor(view, 0, 0, false)
                    .text(model.leagueCategory?.sRemark ?: "").create().apply {
                        onHidden = TooltipDismissHandler(this@LeagueListFragment)
                        show(view)
                    }
            }
            else -> {
                selectedLeague = model
                // This writes "18" into this fragment's own arguments bundle and passes that same
                // bundle on, so the key stays here as well.
                val arguments = requireArguments().apply { putSerializable("18", model) }
                (activity as MatchDetailAct).addFragment(ContestDetailFragment(), R.id.fm_container, true, arguments = arguments)
            }
        }
    }

    /** Loads the match's leagues (code 31) and, for a logged-in user, the leagues already joined (code 89). */
    fun loadLeagues() {
        // With no match id, no request is made and the shimmer is never shown.
        val matchId = matchModel.matchId ?: return
        findCachedView<ShimmerFrameLayout>(R.id.shimmer_leagues).visibility = View.VISIBLE
        val apiManager = presenter.apiManager
        // The !! throws if the match detail module is null.
        val call = apiManager.serviceModule.matchDetailModule!!.getLeagues(matchId, gameCategory)
        @Suppress("UNCHECKED_CAST")
        (call as retrofit2.Call<Any>).enqueue(app.network2.ApiCallback(presenter, 31))
        apiManager.trackCall(LeagueListFragment::class.java.simpleName, call)
        // Only a logged-in user fetches joined leagues, which feed joinedLeagues through
        // showJoinedLeague.
        if (networkHelper.isLoggedIn()) presenter.fetchJoinedLeagueIds(matchId, LeagueListFragment::class.java)
    }

    fun showEmptyState() {
        // Mirrors the adapter that sortLeagues installs.
        val list = if (sortBy == null) filteredLeagues else leagues
        findCachedView<View>(R.id.layout_no_data).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
    }

    /** Starts joining a league: the user's teams are loaded first (codes 58 and 30). */
    fun selectLeague(league: LeaguesModel) {
        selectedLeague = league
        // A logged-out user still leaves the league stored, so onActivityResult can resume the
        // join from it.
        if (!networkHelper.isLoggedIn()) return
        showProgress()
        presenter.getMyTeams(matchModel.matchId ?: "", LeagueListFragment::class.java)
    }

    /**
     * With no team the user creates one first; otherwise the picker offers the teams not yet in
     * the league, up to the league's team limit.
     */
    fun onMyTeamsLoaded(team: ResMyTeam?) {
        hideProgress()
        val league = selectedLeague ?: return
        val teams = team?.teamList
        if (teams.isNullOrEmpty()) {
            // Reuses the create-team button's handler, passing no view.
            CreateTeamClickListener(this).onClick(null)
            return
        }
        // Entries are matched by leagueID against the league's matchLeagueId.
        val joined = joinedLeagues.find { it.leagueID == league.matchLeagueId }
        // A multi-entry league with limit 5 and 2 teams already joined allows 3 more. A
        // single-entry league allows 1 minus joinCount, and a null limit counts as 1.
        val limit = if (league.isMultipleEntry) league.teamJoinLimit ?: 1 else 1
        TeamPickerFragment(
            teams, TeamSelectionListener(this), gameCategory, true,
            entryFee = league.price, joinContest = true, joinedTeamIDs = joined?.joinTeamIDs ?: emptyList(),
            maxEntries = limit - (joined?.joinCount ?: 0), match = matchModel, leagues = league
        ).let { (activity as MatchDetailAct).addFragment(it, R.id.fm_container, true) }
    }

    /**
     * The sheet is given the league's bonus percentage and price, with a null price taken as 0.0.
     * Its callback joins with the team ids as strings and the promo it returns.
     */
    fun showPaymentDialog(teams: List<MyTeamModel>) {
        val league = selectedLeague ?: return
        MyTeamSelectionFragment(league.matchLeagueId, league.bonusUtil, league.price ?: 0.0, teams, gameCategory, false) { promo ->
            joinWithTeams(teams.map { "${it.teamId}" }.toMutableList(), promo)
        }.show(childFragmentManager, MyTeamSelectionFragment::class.java.simpleName)
    }

    /**
     * A null league id is sent as an empty string.
     */
    fun joinWithTeams(teamIds: MutableList<String>, promo: String?) {
        val league = selectedLeague ?: return
        showProgress()
        presenter.joinLeague(league.matchLeagueId ?: "", teamIds, promo, LeagueListFragment::class.java)
    }

    /**
     * The result is chosen from sKey; the progress indicator is hidden first whatever the outcome.
     */
    override fun showJoinLeagueResult(result: ResJoinLeague) {
        hideProgress()
        val league = selectedLeague
        when (result.data?.sKey) {
            JoinLeagueResponseType.Success -> {
                showSuccessMessage(result.message ?: "")
                // The fee came out of the wallet, so the balances shown are fetched again.
                (activity as? MatchDetailAct)?.refreshProfile()
                // Posts the join so that other screens observing UiEvent can update. The reload
                // that follows refreshes the entry counts.
                EventBus.getDefault().post(UiEvent.JoinLeague(gameCategory, matchModel.matchId ?: "",
                    league?.matchLeagueId ?: "", result.data?.leagueDetails, true))
                loadLeagues()
            }
            // Request code 104 is matched in onActivityResult, which restarts the join after a
            // successful deposit.
            JoinLeagueResponseType.InsufficientBalance -> startActivityForResult(DepositAct::class.java, 104)
            JoinLeagueResponseType.RefreshLeague -> loadLeagues()
            else -> showErrorMessage(result.data?.leagueDetails?.errorMessages?.joinToString("\n") ?: result.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A team made for the selected league, or cash added for it, carries on with the join.
        if ((requestCode == 111 || requestCode == 104) && resultCode == Activity.RESULT_OK) selectedLeague?.let { selectLeague(it) }
    }

    /**
     * Stops both loading indicators and replaces the leagues. The filter options are rebuilt
     * before sorting, in the order the server sent them.
     */
    override fun showMatchDetail(matchDetail: ResMatchDetail) {
        findCachedView<SwipeRefreshLayout>(R.id.swipe_contest_list).isRefreshing = false
        findCachedView<ShimmerFrameLayout>(R.id.shimmer_leagues).visibility = View.GONE
        leagues.clear()
        leagues.addAll(matchDetail.leagueList ?: emptyList())
        filterOptions.clear()
        // Each distinct non-blank category becomes one option, with its label equal to its value.
        // For example, "A", "", "B", "A" yields the options A and B.
        leagues.map { it.filterCategory }.filter { it.isNotBlank() }.distinct().forEach { filterOptions.add(FilterOptions(it, it)) }
        sortLeagues()
    }

    override fun showJoinedLeague(joinedLeague: ResJoinedLeague) {
        joinedLeagues.clear()
        joinedLeagues.addAll(joinedLeague.joinedLeagueList)
        // Rebinding re-runs isAllowJoin for every row against the new joined entries.
        findCachedView<RecyclerView>(R.id.rv_contests).adapter?.notifyDataSetChanged()
    }

    /**
     * Team loads from selectLeague end here.
     */
    override fun showMyTeam(myTeam: ResMyTeam) = onMyTeamsLoaded(myTeam)

    /**
     * Any failed request ends all three loading indicators and shows the message.
     */
    override fun onMatchUpdate(message: String, requestCode: Int, subCode: Int) {
        hideProgress()
        findCachedView<SwipeRefreshLayout>(R.id.swipe_contest_list).isRefreshing = false
        findCachedView<ShimmerFrameLayout>(R.id.shimmer_leagues).visibility = View.GONE
        showErrorMessage(message)
    }

    /**
     * These callbacks do nothing on this screen.
     */
    override fun showMatchInfo(matchDetail: ResMatchDetail) {}
    override fun showMatch(match: MatchModel) {}
    override fun showCreatedTeam(chat: ResCreateTeam) {}
    override fun showPlayerScore(chat: ResPlayerScore) {}
    override fun showLeaderboard(leaderboard: ResLeaderboard) {}
    override fun showLeaderboardPage(leaderboard: ResLeaderboard) {}
    override fun showSimpleResult(chat: BaseResponse) {}
    override fun showPlayerStats(playerStats: ResPlayerStats) {}
    override fun showPlayerInfo(playerStats: ResPlayerInfo) {}
    override fun showTeamPlayers(playerStats: ResTeamPlayers) {}
    override fun showCheckError(error: JsonElement) {}
    override fun showLoadError(error: JsonElement) {}
    override fun showActionResult(result: BaseResponse) {}
    override fun showContestDetail(result: ResContestDetailModel) {}
    override fun showSingleJoinedLeague(joinedLeague: ResSingleJoinedLeague) {}
    override fun showJoinedMatchPlayersResult(players: ResJoinedMatchPlayers) {}
    override fun showJoinedMatchPlayers(players: ResJoinedMatchPlayers) {}
    override fun showSeasonPoints(matchDetail: ResSeasonPoints) {}

    /**
     * A section starts at index 0 or wherever the category position differs from the row before.
     * For example, positions 1,1,2 start sections at 0 and 2. It indexes filteredLeagues, so it
     * only fits rows from leaguesAdapter.
     */
    private class ContestSectionProvider(val fragment: LeagueListFragment): TextSectionCallback {
        override fun isSectionStart(i: Int): Boolean =
            i == 0 || fragment.filteredLeagues[i].leagueCategory?.nPosition != fragment.filteredLeagues[i-1].leagueCategory?.nPosition
        override fun getSectionTitle(i: Int): CharSequence = fragment.filteredLeagues[i].leagueCategory?.sTitle ?: ""
    }

    /**
     * Returns view type 0 for every position.
     */
    object ZeroIntFunction: (Int) -> Int {
        override fun invoke(p1: Int) = 0
    }

    /**
     * Picks the popular row layout only when constructed with true.
     */
    private class ContestLayoutSelector(val popular: Boolean): (Int) -> Int {
        override fun invoke(p1: Int): Int {
            return if (popular) R.layout.row_contest_list_popular else R.layout.row_contest_list
        }
    }

    /**
     * Binds one league row. Every view is set on both branches because rows are recycled and would
     * otherwise keep another league's state.
     */
    private class ContestRowBinder(val showHeader: Boolean, val fragment: LeagueListFragment): (RecyclerView.ViewHolder, Int, LeaguesModel) -> Unit {

        override fun invoke(viewHolder: RecyclerView.ViewHolder, index: Int, model: LeaguesModel) {
            val row = viewHolder.itemView
            if(showHeader) {
                // Only the first row of each category shows the header with the category image,
                // title and info icon.
                if(fragment.sortTouchListener.isSectionStart(index)) {
                    row.findViewById<LinearLayout>(R.id.ll_header).visibility = View.VISIBLE
                    AppUtils.loadImage(row.findViewById<AppCompatImageView>(R.id.img_popular_league), fragment.sortTouchListener.fragment.filteredLeagues[index].leagueCategory?.sImage, placeholder = R.drawable.ic_popular_league)
                    row.findViewById<TextView>(R.id.tv_header_title).text = fragment.sortTouchListener.getSectionTitle(index)

                    // The info icon appears only when the category has a non-blank remark, which
                    // the tooltip then shows.
                    row.findViewById<AppCompatImageView>(R.id.iv_league_info).visibility =
                        if (!model.leagueCategory?.sRemark.isNullOrBlank()) View.VISIBLE else View.GONE
                } else {
                    row.findViewById<LinearLayout>(R.id.ll_header).visibility = View.GONE
                }
            }
            if (model.isPrivateLeague) {
                row.findViewById<AppCompatTextView>(R.id.tv_private_contest_name).text = model.contestName
                row.findViewById<RelativeLayout>(R.id.ll_private_contest_share).visibility = View.VISIBLE
                // Sharing is offered only while the match is upcoming and the league still has
                // room.
                row.findViewById<AppCompatImageView>(R.id.iv_share_private_league).visibility =
                    if (fragment.matchModel.matchStatus == MatchStatus.Upcoming && !model.isLeagueFull) View.VISIBLE else View.GONE
            } else {
                row.findViewById<RelativeLayout>(R.id.ll_private_contest_share).visibility = View.GONE
            }
            row.findViewById<AppCompatTextView>(R.id.tv_prize_pool).text = fragment.getString(R.string.rs_amount, model.totalPayoutAmount)

            fragment.minPrice = model.price
            fragment.maxPrice = model.bonusUtil?.toDouble()
            // Splits the price using the league's bonus percentage. The first part is stored as
            // payablePrice on the model and shown on the join button.
            val (balanceAmt, _) = fragment.networkHelper.getBalanceSplit(fragment.minPrice,fragment.maxPrice)
            model.payablePrice = balanceAmt
            // A payable amount of 12.4 shows 13, because the label rounds up.
            row.findViewById<AppCompatTextView>(R.id.btn_join_leagues).text = if(balanceAmt.toInt() <= 0) {
                fragment.getString(R.string.btn_text_free)
            } else {
                fragment.getString(R.string.balance_text, Math.ceil(balanceAmt).toInt().toString())
            }
            // A null or non-positive bonus percentage hides all four bonus views.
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

            row.findViewById<TextView>(R.id.tv_loyalty_points).visibility = if (fragment.networkHelper.isOnboardingDone()) View.VISIBLE else View.GONE
            row.findViewById<TextView>(R.id.tv_loyalty_points).text = fragment.getString(R.string.no_points,model.loyaltyPoints ?: 0)
            row.findViewById<TextView>(R.id.tv_loyalty_points).visibility = if (model.hasLoyaltyPoints()) View.VISIBLE else View.GONE


            // A multi-entry league with limit 1, or a null limit, still reads as single entry. A
            // limit of 4 reads as up to 4.
            if (model.isMultipleEntry) {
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

            // Cleared first so that a recycled row without a prize shows nothing.
            row.findViewById<TextView>(R.id.tv_first_prize_amount).text = ""
            if (model.resLeaguePrize != null) {
                val prizeAmount = model.getTotalPayoutAmount(fragment.matchModel.matchStatus)
                if (prizeAmount != null) {
                    // For percentage leagues or an Extra last tier, the first prize comes from
                    // getDisplayPrize applied to the total payout; otherwise the first tier's
                    // stored prize is used.
                    val prize = if (model.isPercentageLeague || model.resLeaguePrize!!.last().rankType == RankType.Extra) {
                        model.resLeaguePrize!![0].getDisplayPrize(prizeAmount.toDouble())
                    } else {
                        model.resLeaguePrize!![0].prize
                    }
                    // The last tier's rank type decides how the first prize is formatted.
                    when (model.resLeaguePrize!!.last().rankType) {
                        RankType.Money -> {
                            // Throws if the prize is null or not numeric.
                            val amount = prize!!.toFloat().toInt()
                            // Integer division truncates: 25,000,000 shows 2 Crore, 250,000 goes
                            // to formatLakh and 5,000 stays 5000.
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
                        else -> {}
                    }
                }
            }

            // Joining is enabled only for an upcoming match when isAllowJoin accepts the league's
            // joined entry, which may be null.
            row.findViewById<AppCompatTextView>(R.id.btn_join_leagues).isEnabled = fragment.matchModel.matchStatus == MatchStatus.Upcoming && model.isAllowJoin(joinedLeagues.find { it.leagueID == model.matchLeagueId })

            // The full price, truncated to a whole number and drawn struck through.
            val spannableString = AppUtils.applySpan(fragment.getString(R.string.balance_text, model.price?.toInt().toString()), Spannable.StyledSpan(model.price?.toInt().toString(), Spannable.Type.STRIKE_THROUGH, ContextCompat.getColor(fragment.requireContext(), R.color.secondary)))
            // show actual entry fee after using bonus
            val prefs = fragment.networkHelper
            // A missing or unparsable bonus counts as 0.
            val currentBonus = prefs.getUser()?.nCurrentBonus?.toDoubleOrNull() ?: 0.0
            val leaguePrice = fragment.minPrice ?: 0.0
            // usable bonus is the user's bonus, capped at the league's bonus percentage of the price
            val actualEntryFee = fragment.maxPrice?.let {
                val maxBonus = it * leaguePrice / 100
                if (currentBonus > maxBonus) maxBonus else currentBonus
            }
            // The struck price shows only when some bonus applies. For example, a 10% bonus on a
            // price of 50 caps it at 5, so a user with 3 bonus gets 3 and the line shows.
            if ((actualEntryFee ?: 0.0) > 0.0) {
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).visibility = View.VISIBLE
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).text = spannableString
            } else {
                row.findViewById<TextView>(R.id.tv_actual_entry_fee).visibility = View.GONE
            }

            // The cashback line is visible only for an upcoming match, but its text is set
            // whenever cashback is enabled.
            row.findViewById<TextView>(R.id.tv_cashback).visibility = if (model.isCashbackEnabled && fragment.matchModel.matchStatus == MatchStatus.Upcoming) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (model.isCashbackEnabled) {
                // The label resource comes from the cashback type and is formatted with the amount
                // and the minimum team count.
                val cashbackText = fragment.getString(model.cashbackType.labelRes,model.cashbackAmount, model.minCashbackTeam)
                row.findViewById<TextView>(R.id.tv_cashback).text = cashbackText
            }
            // INVISIBLE keeps the bar's space, and the centre divider shows in its place for
            // unlimited leagues.
            row.findViewById<ProgressBar>(R.id.pb_teams).visibility =
                if (model.isUnlimitedJoin) View.INVISIBLE else View.VISIBLE
            row.findViewById<View>(R.id.divider_center).visibility =
                if (model.isUnlimitedJoin) View.VISIBLE else View.GONE
            if (!model.isUnlimitedJoin) {
                // max is set before progress so that the progress value is measured against this
                // league's size.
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
                // Unlimited leagues show the infinite label for both the limit and the spots left.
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
     * Declared generic but casts both arguments to LeaguesModel, so any other type throws
     * ClassCastException. Ties are broken by LeaguePositionComparator in sortComparator.
     */
    class LeagueCategoryComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return AppUtils.compareNullable((o1 as LeaguesModel).leagueCategory?.nPosition, (o2 as LeaguesModel).leagueCategory?.nPosition)
        }
    }

    /**
     * Orders leagues inside one category by their position field.
     */
    class LeaguePositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            return AppUtils.compareNullable((o1 as LeaguesModel).position, (o2 as LeaguesModel).position)
        }
    }

}
