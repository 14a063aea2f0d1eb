/*
 * Hosts the cricket points-system tabs. refreshData builds one PointSystemFragment per match
 * format, passing the format and sport in its arguments. It puts the pages into a ViewPager
 * through TabFragmentAdapter and links the TabLayout to that pager. Pages after the first start
 * with refresh off, and TabPageSelectListener switches refresh on when their tab is selected. View
 * lookups are cached per view and dropped in onDestroyView.
 */
package app.contest.filter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import app.AppFlags
import app.base.BaseFragment2
import app.base.TabFragmentAdapter
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class PointSystemCricketFragment : BaseFragment2() {

    private val cachedViews = mutableMapOf<Int,View>()

    /**
     * Read from the runtime class, so a subclass reports its own simple name.
     */
    private val fragmentName: String = this.javaClass.simpleName

    override fun getScreenName(): String {
        return fragmentName
    }

    override fun getPageTag(): String? {
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        cachedViews.clear()
    }


    /**
     * Same lookup-and-cache as the filter sheet, but the result is cast to the caller's T without
     * a check.
     */
    override fun <T : View> findCachedView(id:Int): T {
        return (cachedViews[id] ?: view?.findViewById<View>(id)?.also { view->
            cachedViews[id] = view
        }) as T
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.frg_point_system_cricket
    }

    /**
     * Each call builds new pages and a new adapter and adds one more tab listener, so repeated
     * calls stack listeners on the TabLayout.
     */
    override fun refreshData() {
        val fragments = arrayListOf<Fragment>()
        fragments.add(PointSystemFragment().apply {
            arguments=Bundle().apply {
                // Argument keys are literal strings: "30" holds the format and "15" the sport.
                putString("30", "ODI")
                putString("15", "CRICKET")
            }
        })
        fragments.add(PointSystemFragment().apply {
            // Starts with refresh off; TabPageSelectListener turns it on when this page's tab is
            // chosen.
            setShouldRefresh(false)
            arguments = Bundle().apply {
                putString("30", "T10")
                putString("15", "CRICKET")
            }
        })
        fragments.add(PointSystemFragment().apply {
            setShouldRefresh(false)
            arguments = Bundle().apply {
                putString("30", "T20")
                putString("15", "CRICKET")
            }
        })
        fragments.add(PointSystemFragment().apply {
            setShouldRefresh(false)
            arguments = Bundle().apply {
                putString("30", "TEST")
                putString("15", "CRICKET")
            }
        })
        // The fifth format is added only when the feature flag is on.
        if (AppFlags.HAS_FEATURE_100BALLS_POINT_SYSTEM) {
            fragments.add(PointSystemFragment().apply {
                setShouldRefresh(false)
                arguments = Bundle().apply {
                    putString("30", "100BALL")
                    putString("15", "CRICKET")
                }
            })
        }
        // offscreenPageLimit is set to the title count so that every page stays loaded.
        val titles = resources.getStringArray(R.array.tab_point_system)
        // With fewer than five pages, which happens when the flag is off, tabs are fixed width;
        // with five, the tab mode is left as it is.
        if (fragments.size < 5) {
            (findCachedView(R.id.tabLayout) as TabLayout).tabMode = TabLayout.MODE_FIXED
        }
        (findCachedView(R.id.viewpager) as ViewPager).adapter = TabFragmentAdapter(childFragmentManager, fragments, titles.toList() as ArrayList<String>, false)
        (findCachedView(R.id.viewpager) as ViewPager).offscreenPageLimit = titles.size
        // TabLayout calls its listeners last added first: added before the pager's own, this one
        // runs once a tapped tab's page has moved in and resumed.
        (findCachedView(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(TabPageSelectListener(fragments))
        (findCachedView(R.id.tabLayout) as TabLayout).setupWithViewPager(findCachedView(R.id.viewpager) as ViewPager)
    }

    /**
     * Indexes the same fragments list the adapter was built from, so tab positions must match the
     * list order.
     */
    class TabPageSelectListener(private val fragments: ArrayList<Fragment>) : TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

        override fun onTabSelected(selectedTab: TabLayout.Tab) {
            // Page 0 is skipped, so the first page keeps whatever refresh flag it was created
            // with.
            if (selectedTab.position != 0) {
                val currentFragment = fragments[selectedTab.position] as? BaseFragment2
                currentFragment?.setShouldRefresh(true)
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {}

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
}
