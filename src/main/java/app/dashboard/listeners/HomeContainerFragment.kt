/*
 * refreshData wires the header buttons and starts observing the login state and
 * HomeAct.eventLiveData. ViewPagerObserver then leads to setupTabs, which builds the pager once
 * and selects a tab on each call. The tab list is built lazily, so the leaderboard check runs on
 * first use. The update methods show or hide the header, the live-match button and the login-only
 * buttons from the current page and session.
 */
package app.dashboard.listeners

import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.base.BaseFragment2
import app.base.FragmentListAdapter
import app.contest.filter.HomeFragment
import app.leaderboard.ui.LeaderboardTabsFragment
import app.more.complaint.MoreFragment
import app.mymatches.ui.MyMatchesGamesFragment
import app.util.AppUtils
import app.wallet.ui.ProfileFragment
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.Event
import com.tornera.fantasy.EventProperty
import com.tornera.fantasy.R
import com.tornera.fantasy.helper.custom.CustomViewPager
import com.tornera.fantasy.main.dashboard.HomeAct

/**
 * The dashboard HomeAct shows: a header with the wallet, notification and live-match buttons over
 * a pager of tabs (Home, My Matches, Leaderboard when it is enabled, Profile, More). The tabs are
 * set up once the active sports have arrived in HomeAct.eventLiveData.
 */
class HomeContainerFragment : BaseFragment2() {

    /** Set with the tabs; Java callers read them as fields and check them for null. */
    lateinit var viewPager: CustomViewPager

    /**
     * Holds the same TabLayout setupTabs finds; reading it before setupTabs has run throws.
     */
    lateinit var tabLayout: TabLayout

    /** True while HomeAct selects the home tab itself, which then selects the sport tab too. */
    var pendingRefresh = false

    /** Each tab's fragment, title and icon. */
    val tabs: List<Triple<Fragment, Int, Int>> by lazy {
        // listOfNotNull drops the leaderboard entry when it is off, so Profile is index 3 with it
        // and 2 without, which is why updateHeaderVisibility checks the fragment type rather than
        // an index.
        listOfNotNull(
            Triple(HomeFragment(), R.string.tab_home, R.drawable.ic_tab_home),
            Triple(MyMatchesGamesFragment(), R.string.tab_my_matches, R.drawable.ic_tab_my_matches),
            if (networkHelper.isLeaderboardEnabled()) Triple(LeaderboardTabsFragment(), R.string.tab_leaderboard, R.drawable.ic_tab_leaderboard) else null,
            Triple(ProfileFragment(), R.string.tab_profile, R.drawable.ic_tab_profile),
            Triple(MoreFragment(), R.string.tab_title_more, R.drawable.ic_more)
        )
    }

    override fun getLayoutId(): Int = R.layout.frag_home_container

    override fun getScreenName(): String = HomeContainerFragment::class.java.simpleName

    override fun getPageTag(): String? = null

    /**
     * Only wires listeners and observers; the tabs wait for the active sports.
     */
    override fun refreshData() {
        requireView().findViewById<View>(R.id.iv_wallet).setOnClickListener(WalletClickListener(this))
        requireView().findViewById<View>(R.id.iv_notification).setOnClickListener(NotificationClickListener(this))
        requireView().findViewById<View>(R.id.iv_live_matches).setOnClickListener(LiveMatchesClickListener(this))
        sessionManager.loginStatus.observe(this, BooleanChangeObserver(this))
        HomeAct.eventLiveData.observe(this, ViewPagerObserver(this))
    }

    /** Builds the pager and its tabs on the first call; every call selects the pager's tab. */
    fun setupTabs() {
        val pager = requireView().findViewById<CustomViewPager>(R.id.vp_main)
        val tabStrip = requireView().findViewById<TabLayout>(R.id.tab_layout_home)
        // A null adapter marks the first call, so the one-time setup below never repeats.
        if (pager.adapter == null) {
            viewPager = pager
            tabLayout = tabStrip
            // Keeps all 4 or 5 tab pages alive, so switching tabs does not rebuild them.
            pager.offscreenPageLimit = tabs.size
            pager.adapter = FragmentListAdapter(childFragmentManager, tabs.map { it.first })
            tabStrip.setupWithViewPager(pager)
            // setupWithViewPager made one tab per adapter page in tabs order, so index i here is
            // tabs[i].
            tabs.forEachIndexed { index, (_, title, icon) ->
                tabStrip.getTabAt(index)?.setText(title)?.setIcon(icon)
            }
            tabStrip.addOnTabSelectedListener(TabSelectionListener(this))
            // Posted so it runs after the pager has laid out its pages.
            pager.post(HomeFragmentRefresher(this, pager))
            updateHeaderVisibility()
            updateFabVisibility()
        }
        // Posted on every call, including repeat ones, after the tab strip is laid out.
        tabStrip.post(SelectTabRunnable(this))
    }

    /** The header stays over every tab but Profile. */
    fun updateHeaderVisibility() {
        // currentItem indexes tabs directly, because the adapter was built from tabs in order.
        val current = tabs[requireView().findViewById<CustomViewPager>(R.id.vp_main).currentItem].first
        requireView().findViewById<FrameLayout>(R.id.fm_header).isVisible = current !is ProfileFragment
    }

    /** The live-matches button shows on the Home tab only. */
    fun updateFabVisibility() {
        // Index 0 is always HomeFragment, the first entry of tabs.
        requireView().findViewById<View>(R.id.iv_live_matches).isVisible =
            requireView().findViewById<CustomViewPager>(R.id.vp_main).currentItem == 0
    }

    /** The wallet and notifications need a session. */
    fun updateLoginViewVisibility() {
        val loggedIn = networkHelper.isLoggedIn()
        // Uses view? so a call after the view is gone does nothing.
        view?.findViewById<View>(R.id.iv_wallet)?.isVisible = loggedIn
        view?.findViewById<View>(R.id.iv_notification)?.isVisible = loggedIn
    }

    fun logTabSelected(tabName: String) {
        // Logs the tab selection event with the tab's name as its NAME property.
        AppUtils.logEvent(requireContext(), Event.TAB_SELECTED_EVENT.value, mapOf(EventProperty.NAME.value to tabName))
    }
}
