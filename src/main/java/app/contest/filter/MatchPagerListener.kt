/*
 * Reacts to the home match pager changing page. It expands the app bar and marks pages other than
 * the first for refresh. If the new page is a MatchListFragment, it scrolls that page's list to
 * the top and enables the toolbar scroll flags; otherwise it disables them. It ends by reattaching
 * the tab layout.
 */
package app.contest.filter

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.tornera.fantasy.R
import app.base.BaseFragment2
import app.base.TabFragmentAdapter

class MatchPagerListener(
    private val fragment: HomeFragment,
    private val fragments: ArrayList<Fragment>
) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {
        // Expanding first means the new page starts with the full app bar visible.
        fragment.requireView().findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(true)
        // Page 0 is never flagged; other pages are flagged only if they are BaseFragment2.
        if (position != 0) {
            (fragments[position] as? BaseFragment2)?.setShouldRefresh(true)
        }
        fragment.requireView().findViewById<ViewPager>(R.id.vp_home_match_list)?.run {
            adapter?.let {
                val page = (it as TabFragmentAdapter).getItem(position)
                if (page is MatchListFragment) {
                    page.view?.findViewById<RecyclerView>(R.id.rv_match_list)
                        ?.scrollToPosition(0)
                    HomeFragment.applyToolbarScrollFlags(fragment, true)
                } else {
                    HomeFragment.applyToolbarScrollFlags(fragment, false)
                }
            }
        }
        fragment.attachTabLayout()
    }

    override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
    override fun onPageScrollStateChanged(i: Int) {}
}
