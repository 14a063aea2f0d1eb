package app.mymatches.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import app.session.UiEvent
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R
import com.tornera.fantasy.Redirection
import com.tornera.fantasy.api.model.enums.MatchStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds one pager page per match status, in a fixed order of Upcoming, Live, Completed.
 */
class MyMatchesFragment : BaseFragment2() {

    lateinit var fragList: ArrayList<Fragment>
    private val TAG: String = javaClass.simpleName

    /**
     * Initializes or refreshes the tab layout and fragment pager data when the screen loads.
     */
    override fun refreshData() {
        // Positions matter: TabSelectionListener maps 1 to Live and 2 to Completed, and indexes
        // fragList by tab position. The title array must follow the same order.
        fragList = ArrayList<Fragment>()
        with(fragList) {
            add(MatchListFragment().apply {
                arguments = buildStatusArgs(
                    MatchStatus.Upcoming
                )
            })
            add(
                MatchListFragment().apply {
                    // Live and Completed start without refresh. They are switched on the first
                    // time their tab is selected.
                    setShouldRefresh(false)
                    arguments = buildStatusArgs(
                        MatchStatus.Live
                    )
                })
            add(MatchListFragment().apply {
                setShouldRefresh(false)
                arguments = buildStatusArgs(
                    MatchStatus.Completed
                )
            })
        }

        val sportMatchTabArr = resources.getStringArray(R.array.my_matches_cricket_status)
        // A limit of 3 keeps all status pages alive, so switching tabs does not recreate them.
        requireView().findViewById<ViewPager>(R.id.vp_cricket_my_matches_status)
            .offscreenPageLimit = fragList.size
        requireView().findViewById<ViewPager>(R.id.vp_cricket_my_matches_status).adapter =
            TabFragmentAdapter(
                childFragmentManager,
                fragList,
                sportMatchTabArr.toList() as ArrayList<String>, false
            )
        // TabLayout tells its listeners last-added first: added before the pager's own, this one
        // runs once the page is shown (and resumed), so its refresh takes effect.
        requireView().findViewById<TabLayout>(R.id.tab_cricket_my_matches_status)
            .addOnTabSelectedListener(
                TabSelectionListener(this)
            )
        requireView().findViewById<TabLayout>(R.id.tab_cricket_my_matches_status)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_cricket_my_matches_status))

    }

    /**
     * Return arguments required to build status - specific match fragments.
     *
     * @return a Bundle containing the game name and the match status.
     */
    fun buildStatusArgs(status: MatchStatus): Bundle {
        val args = Bundle()
        // Copies this fragment's own "15" value, or null if it has no arguments. Key "22" carries
        // the status as a Serializable.
        args.putString("15", arguments?.getString("15"))
        args.putSerializable("22", status)
        return args
    }

    /**
     * Registration is paired with the unregister in onDestroyView. Events therefore arrive only
     * while the view exists, which requireView() in onBusEvent relies on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Register this fragment for receiving Eventbus events
        EventBus.getDefault().register(this)
    }

    /**
     * Handles event bus callbacks when a redirection event occurs from another part of the app.
     *
     * @param event The UiEvent published via EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBusEvent(event: UiEvent) {
        // Events that arrive while offline are dropped, not queued.
        if (networkHelper.isConnected()) {
            when (event) {
                is UiEvent.RedirectEvent -> {
                    when (event.redirectionType) {
                        // A notification redirect returns the pager to the first page.
                        Redirection.NOTIFICATION -> {
                            requireView().findViewById<ViewPager>(
                                R.id.vp_cricket_my_matches_status
                            ).currentItem = DEFAULT_PAGE
                        }

                        else -> {}
                    }
                }

                else -> {}
            }
        }
    }

    override fun getLayoutId() = R.layout.frag_my_match

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun getScreenName() = TAG

    override fun getPageTag() = null

    companion object {
        private const val DEFAULT_PAGE = 0
    }
}
