/*
 * Keeps the banner indicator in step with the banner pager. On each data change it removes every
 * tab and adds one tab per page minus two, which matches the position offset used when a page is
 * selected.
 */
package app.wallet.ui

import android.database.DataSetObserver
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class BannerIndicatorObserver(val fragment: DepositFragment) : DataSetObserver() {

    override fun onChanged() {
        super.onChanged()
        //         remove all indicators and re add
        fragment.requireView().findViewById<TabLayout>(R.id.tab_home_banner_indicator).removeAllTabs()
        // A missing adapter counts as zero pages. With fewer than three pages the range is empty
        // and no tabs are added; for example, 5 pages gives 3 tabs.
        val adapterCount = fragment.requireView().findViewById<ViewPager>(R.id.vp_home_banner).adapter?.count ?: 0
        // need (size-2) tabs
        for (i in 0 until (adapterCount - 2)) {
            fragment.requireView().findViewById<TabLayout>(R.id.tab_home_banner_indicator).addTab(
                fragment.requireView().findViewById<TabLayout>(R.id.tab_home_banner_indicator).let { it.newTab() }
            )
        }

    }

}
