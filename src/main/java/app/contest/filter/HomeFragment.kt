/*
 * Runs the home screen: a banner carousel that advances on its own, above sport tabs that each
 * hold a match list. refreshData sets up the banner pager, its timer and the tab observer, then
 * queues the banner request; showBanners refills the shared banners list, and onMatchUpdate hides
 * the loading placeholder when that request fails. A banner click either opens a link or, after a
 * login check, asks a presenter for data; showMatch and onKycDetail then open the next screen
 * using the banner stored in currentBanner. Views are read through viewCache, and the EventBus
 * registration made in onViewCreated is undone in onDestroyView.
 */
package app.contest.filter

import android.app.AlertDialog
import android.database.DataSetObserver
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Constants
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.BaseResponse
import com.tornera.fantasy.api.model.home.BannerModel
import com.tornera.fantasy.api.model.home.BannerScreen
import com.tornera.fantasy.api.model.home.BannerType
import com.tornera.fantasy.api.model.home.MatchModel
import com.tornera.fantasy.api.model.home.response.ResBannerList
import com.tornera.fantasy.api.model.home.response.ResMatchList
import com.tornera.fantasy.api.model.home.response.ResNotificationCount
import com.tornera.fantasy.api.model.home.response.ResNotificationList
import com.tornera.fantasy.api.model.home.response.ResStreamButtonVisibility
import com.tornera.fantasy.api.model.leaderboard.response.ResLeaderboard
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
import com.tornera.fantasy.api.model.profile.response.ResAadhaarCard
import com.tornera.fantasy.api.model.profile.response.ResKYCDetail
import com.tornera.fantasy.api.model.profile.response.ResKYCDisclaimer
import com.tornera.fantasy.api.model.profile.response.ResPanCard
import com.tornera.fantasy.main.dashboard.HomeAct
import com.tornera.fantasy.main.dashboard.InnerLoginAct
import com.tornera.fantasy.main.dashboard.matchdetails.activity.MatchDetailAct
import com.tornera.fantasy.main.dashboard.profile.activity.DepositAct
import app.base.BaseFragment2
import app.network2.ApiCallback
import app.dashboard.listeners.BannerClickListener
import app.dashboard.listeners.BannerPagerAdapter
import app.home.callback.HomeCallback
import app.home.presenter.HomePresenter
import app.banner.presenter.KycPresenter
import app.banner.view.KycView
import app.matchdetail.presenter.MatchDetailPresenter
import app.privateleague.view.MatchDetailView
import app.session.UiEvent
import app.network3.openUrl
import app.network3.shareText
import com.google.gson.JsonElement
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HomeFragment : BaseFragment2(), HomeCallback, BannerClickListener, MatchDetailView, KycView {

    /**
     * The banner from the most recent click. showMatch reads its match id, category and league id,
     * so it is set before any request starts. If it were still null there, the category would pass
     * as the text "null".
     */
    private var currentBanner: BannerModel? = null
    private var bannerAdapter: BannerPagerAdapter? = null
    /**
     * Maps a view id to the view found for it in the current view hierarchy. Entries go stale when
     * the view is destroyed, which is why onDestroyView and clearViewCache empty it.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * refreshData gives this same instance to the adapter, and showBanners refills it in place
     * rather than replacing it.
     */
    private val banners: ArrayList<BannerModel> = arrayListOf()
    private val screenTag: String = this.javaClass.simpleName

    /**
     * Created on first use. This presenter is handed to ApiCallback for the banner request,
     * together with request code 58.
     */
    private val listenerHolder: HomePresenter by lazy {
        HomePresenter(this)
    }
    /**
     * Used only from onBannerClick, to fetch match info for a CREATE_LEAGUE banner.
     */
    private val bannerPresenter: MatchDetailPresenter = MatchDetailPresenter(this)
    val tabFragments by lazy {
        Constants.buildTabs(MatchListFragment::class.java)
    }

    override fun getPageTag(): String? = null

    private val kycPresenter: KycPresenter by lazy {
        KycPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.frag_home
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Needs the fragment's view: every banner pager lookup here is forced with !!, so calling this
     * before the view exists throws.
     */
    override fun refreshData() {
        bannerAdapter = BannerPagerAdapter(
            requireActivity(), banners, this, findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)!!
        )
        // Starts the auto-advance timer whenever the adapter reports a change and holds at least
        // two banners; with one banner or none the carousel stays still.
        bannerAdapter?.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                if (bannerAdapter!!.count > 1) {
                    bannerTimer.start()
                }
            }
        })
        findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)!!.adapter = bannerAdapter
        findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)!!.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // When a drag starts, cancel followed by start resets the countdown to a full 10000
            // ms. A manual swipe is therefore never followed by an automatic one moments later.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    bannerTimer.cancel()
                    bannerTimer.start()
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
            }

        })
        // One match-list page per active sport, built each time the active sports arrive.
        HomeAct.eventLiveData.observe(this, MatchTabsObserver(this))
        // Request the home banners; request code 58 marks the banner call in the error callback
        val presenter = listenerHolder
        val apiManager = presenter.apiManager
        val homeModule = apiManager.serviceModule.homeModule!!
        val bannersCall = homeModule.getBannersList("H")
        bannersCall.enqueue(ApiCallback(presenter, 58))
        // The queued call is also recorded with the API manager under this class's simple name.
        apiManager.addCall(HomeFragment::class.java.simpleName, bannersCall)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCachedOrNull(resId: Int): T? {
        var cached = viewCache[resId]
        if (cached == null) {
            cached = view?.findViewById<View>(resId) ?: return null
            viewCache[resId] = cached
        }
        return cached as T
    }

    /**
     * Counts down 10000 ms with ticks every 1000 ms, and the ticks do nothing. On each finish it
     * moves the pager one page forward and restarts itself. The result is an advance every 10 s
     * until cancel is called.
     */
    val bannerTimer = object : CountDownTimer(10000, 1000) {
        override fun onFinish() {
            // Errors while advancing are swallowed, and a missing view skips the advance. In both
            // cases the timer still restarts below.
            try {
                findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)?.let {
                    it.currentItem = it.currentItem + 1
                }
            } catch (e: Exception) {
            }
            start()
        }

        override fun onTick(millisUntilFinished: Long) {

        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Paired with the unregister in onDestroyView. EventBus rejects registering the same
        // subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)

    }

    /**
     * Returns the login state. When the user is logged out it also opens the login screen, and
     * callers then skip their action.
     */
    fun checkLoggedIn(): Boolean {
        val loggedIn = networkHelper.isLoggedIn()
        if (!loggedIn) {
            startActivity2(InnerLoginAct::class.java)
        }
        return loggedIn
    }

    /**
     * Posts the work so it runs on a later pass of the UI thread. The tabs are linked to the match
     * list pager only if the fragment is still added and at least two tabs exist. These lookups do
     * not use viewCache.
     */
    fun attachTabLayout() {
        view?.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_lt_home_games)?.let { tabLayout ->
            tabLayout.post {
                if (isAdded && (view?.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_lt_home_games)?.tabCount
                        ?: 0) > 1
                )
                    view?.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_home_match_list)
                        ?.let { viewPager ->
                            tabLayout.setupWithViewPager(viewPager)
                        }
            }
        }
    }

    override fun getScreenName(): String {
        return screenTag
    }

    /**
     * Empty callbacks from the implemented interfaces. The results this fragment acts on are
     * showBanners, onMatchUpdate, onKycDetail and showMatch.
     */
    override fun showJoinedLeague(resJoinedLeague: ResJoinedLeague) {
    }

    override fun showSingleJoinedLeague(resSingleJoinedLeague: ResSingleJoinedLeague) {
    }

    override fun showPlayerScore(resScore: ResPlayerScore) {
    }

    override fun showMatchDetail(resMatchDetail: ResMatchDetail) {
    }

    override fun showPlayerInfo(playerInfoResponse: ResPlayerInfo) {
    }

    override fun showPlayerStats(playerStatsResponse: ResPlayerStats) {
    }

    override fun showJoinedMatchPlayers(response: ResJoinedMatchPlayers) {

    }

    override fun showJoinedMatchPlayersResult(response: ResJoinedMatchPlayers) {

    }

    override fun showSimpleResult(switchTeamResponse: BaseResponse) {}

    override fun showJoinLeagueResult(resJoinLeague: ResJoinLeague) {
    }

    override fun showMatchList(resMatchList: ResMatchList) {
    }

    override fun showLiveMatches(resMatchList: ResMatchList) {
    }

    override fun showTeamPlayers(response: ResTeamPlayers) {
    }

    override fun showSeasonPoints(response: ResSeasonPoints) {
    }

    override fun showMyTeam(team: ResMyTeam) {
    }

    /**
     * A null banner list leaves the carousel empty. notifyDataSetChanged fires the observer set up
     * in refreshData. The shimmer placeholder is hidden and its container removed in every case,
     * including an empty list. Like refreshData, this needs the view to exist.
     */
    override fun showBanners(resBannerList: ResBannerList) {
        banners.clear()

        resBannerList.banners?.let { banners.addAll(it) }
        // The sort is ascending by position. For example, positions 3, 1, 2 become 1, 2, 3; that
        // is three banners, so the pager moves to item 1 below.
        banners.sortWith(BannerPositionComparator())
        bannerAdapter?.notifyDataSetChanged()
        if (banners.size > 1) {
            findViewCachedOrNull<ViewPager>(R.id.vp_home_banner)!!.currentItem =
                1 // VIEWPAGER INITIAL POSITION
            bannerTimer.start()
        }

        findViewCachedOrNull<ShimmerFrameLayout>(R.id.shimmer_banner)!!.let {
            if (it.isShimmerVisible) {
                it.hideShimmer()
            }
        }
        findViewCachedOrNull<ConstraintLayout>(R.id
            .shimmer_banner_cl)!!.visibility = View.GONE
    }

    override fun showContestDetail(resMatchDetail: ResContestDetailModel) {
    }

    override fun showCreatedTeam(resCreateTeam: ResCreateTeam) {
    }

    override fun showStreamButton(response: ResStreamButtonVisibility) {
    }

    override fun showNotificationCount(response: ResNotificationCount) {
    }

    override fun showNotifications(response: ResNotificationList) {
    }

    override fun showMatchInfo(resMatchDetail: ResMatchDetail) {
    }

    override fun showCheckError(response: JsonElement) {
    }

    override fun showLeaderboard(response: ResLeaderboard) {
    }

    override fun showLeaderboardPage(response: ResLeaderboard) {
    }

    override fun showActionResult(editTeamResponse: BaseResponse) {

    }

    override fun showLoadError(pointSystem: JsonElement) {
    }

    override fun onResponseError(response: BaseResponse) {
    }

    override fun onMatchUpdate(errorMessage: String, requestCode: Int, errorCode: Int) {
        // Code 58 is the banner request queued in refreshData. Its failure only removes the banner
        // placeholder and shows no message, while any other code shows the error text. The
        // progress indicator is hidden in both cases.
        if (requestCode == 58) {
            try {
                findViewCachedOrNull<ShimmerFrameLayout>(R.id.shimmer_banner)?.let {
                    if (it.isShimmerVisible) {
                        it.hideShimmer()
                    }
                }
                findViewCachedOrNull<ConstraintLayout>(R.id
                    .shimmer_banner_cl)?.visibility = View.GONE
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else showErrorMessage(errorMessage)

        hideProgressOnUiThread()
    }


    override fun onDestroyView() {
        try {
            // The timer is cancelled first so that onFinish stops advancing and restarting once
            // the view is gone.
            bannerTimer.cancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
        // After unregistering, onBusEvent, which forces view lookups with !!, cannot be called
        // while no view exists.
        EventBus.getDefault().unregister(this)
        viewCache.clear()
    }

    companion object {
        const val START_INDEX = 0

        /**
         * true lets the collapsing toolbar scroll away until it is collapsed; false leaves only
         * the snap flag. The params are assigned back so the toolbar picks up the new flags. This
         * needs the fragment's view.
         */
        @JvmStatic
        fun applyToolbarScrollFlags(
            fragment: HomeFragment,
            shouldApply: Boolean
        ) {
            val params =
                fragment.findViewCachedOrNull<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!.layoutParams as AppBarLayout.LayoutParams
            if (shouldApply) {
                params.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            } else {
                params.scrollFlags =
                    AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            }
            fragment.findViewCachedOrNull<CollapsingToolbarLayout>(R.id.collapsing_toolbar)!!.layoutParams =
                params
        }
    }

    /**
     * MAIN_ORDERED delivers the event on the main thread and queues it, even when the event is
     * posted from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        when (event) {
            is UiEvent.RedirectEvent -> {
                // Redirects are applied only for a logged-in user. The views are required here, so
                // this must only run while the view exists.
                if (networkHelper.isLoggedIn()) {
                    // CRICKET selects page 0 and FOOTBALL page 1; any other category keeps the
                    // current page. For FOOTBALL the flow is page 1, then tab 1, then
                    // selectHomeTab(1).
                    if (event.gameCategory == "CRICKET") {
                        findViewCachedOrNull<ViewPager>(R.id.vp_home_match_list)!!.currentItem = 0
                    } else if (event.gameCategory == "FOOTBALL") {
                        findViewCachedOrNull<ViewPager>(R.id.vp_home_match_list)!!.currentItem = 1
                    }
                    findViewCachedOrNull<TabLayout>(R.id.tab_lt_home_games)!!.selectTab(
                        findViewCachedOrNull<TabLayout>(
                            R.id.tab_lt_home_games
                        )!!.getTabAt(
                            findViewCachedOrNull<ViewPager>(R.id.vp_home_match_list)!!.currentItem
                        ), true
                    )
                    // The dashboard goes back to its Home tab, on that sport.
                    (activity as? HomeAct)?.selectHomeTab(findViewCachedOrNull<ViewPager>(R.id.vp_home_match_list)!!.currentItem)
                }
            }
            else -> {}
        }
    }

    override fun onBannerClick(banner: BannerModel) {
        // Stored before any branch runs, because showMatch reads it when the match info comes
        // back.
        currentBanner = banner
        if (banner.bannerType == BannerType.LINK) {
            val link = banner.link
            if (link != null) {
                link.openUrl(requireContext())
            }
        } else {
            // Every screen that is handled needs a login, and a logged-out user is sent to log in
            // with nothing else done. STATIC and unlisted screens do nothing.
            when (banner.bannerScreen) {
                BannerScreen.CREATE_LEAGUE -> {
                    if (checkLoggedIn()) {
                        val iMatchId = banner.iMatchId
                        // A CREATE_LEAGUE banner without a match id is ignored.
                        if (iMatchId != null) {
                            bannerPresenter.fetchMatchInfo(
                                iMatchId,
                                HomeFragment::class.java
                            )
                            Log.e("LEAGUE_ID", "onBannerItemClick: $iMatchId ")
                        }
                    }
                }
                BannerScreen.DEPOSIT -> {
                    if (checkLoggedIn()) {
                        kycPresenter.fetchKycDetails(HomeFragment::class.java)
                    }
                }
                BannerScreen.REFER_FRIEND -> {
                    if (checkLoggedIn()) {
                        shareText(
                            getString(
                                R.string.refer_message,
                                networkHelper.getUser()?.referCode,
                                networkHelper.getUser()?.referLink
                            ), requireActivity()
                        )
                    }
                }
                BannerScreen.STATIC -> {
                }
                else -> {
                }
            }
        }
    }

    override fun onAadhaarCard(resAadhaarCard: ResAadhaarCard) {
    }

    override fun onPanCard(resPanCard: ResPanCard) {
    }

    override fun onKycDetail(resKYCDetail: ResKYCDetail) {
        // Both branches open DepositAct with request code 104: when KYC is not done, only after
        // the user presses Continue in the alert; when it is done, straight away.
        if (!resKYCDetail.isKycDone()) {
            val dialog = AlertDialog.Builder(requireContext(), R.style.DialogLogout)
                .setTitle("KYC Alert!!")
                .setMessage("Your KYC is not completed yet, please complete your KYC for unrestricted access.")
                .setCancelable(true)
                .setPositiveButton(
                    "Continue"
                ) { _, _ ->
                    startActivityForResult(DepositAct::class.java, 104)
                }
                .setNegativeButton(
                    "Cancel"
                ) { dialogInterface, _ ->
                    dialogInterface.dismiss()
                }.create()

            // The dialog's views exist only once it is shown, so the text colors are set here. The
            // message view is looked up through the platform id named message; if it is not found,
            // its color change is skipped. button1 is the positive button and button2 the negative
            // one.
            dialog.setOnShowListener {
                val textView = dialog.findViewById<View>(
                    resources.getIdentifier(
                        "message",
                        "id",
                        "android"
                    )
                ) as TextView?
                textView?.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_grey))
                dialog.findViewById<Button>(android.R.id.button1)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.green))
                dialog.findViewById<Button>(android.R.id.button2)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.dark_grey))
            }
            dialog.show()

        } else {
            startActivityForResult(DepositAct::class.java, 104)

        }
    }

    override fun onKycSubmitResult(baseResponse: BaseResponse) {
    }

    override fun onKycDeleteResult(baseResponse: BaseResponse) {
    }

    override fun onKycDisclaimer(response: ResKYCDisclaimer) {
    }

    override fun showMatch(matchModel: MatchModel) {
        // Overwrites the match id in the response with the id from the clicked banner. The
        // category, converted to text, and the league id also come from that banner.
        matchModel.matchId = currentBanner?.iMatchId
        Log.e("LEAGUE_ID_2", "onBannerItemClick: ${currentBanner?.iMatchId} ")
        startActivity2(
            MatchDetailAct::class.java,
            MatchDetailAct.createArgs(
                matchModel,
                currentBanner?.category.toString(),
                currentBanner?.iMatchLeagueId
            )
        )
    }

    /**
     * compareValues places a banner with a null position before any banner with a position.
     * Because the sort is stable, banners with equal positions keep the order the server sent.
     */
    private class BannerPositionComparator : Comparator<BannerModel> {

        override fun compare(o1: BannerModel, o2: BannerModel): Int {
            return compareValues(o1.position, o2.position)
        }
    }

}
