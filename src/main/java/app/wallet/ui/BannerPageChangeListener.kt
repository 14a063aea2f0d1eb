package app.wallet.ui

import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.tornera.fantasy.R

class BannerPageChangeListener(private val fragment: DepositFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {

    }

    override fun onPageSelected(position: Int) {
        //  position will vary from  1 till {Max-1}
        //  translate {1 till Max-1} to {0 till Max-2}
        // infinite ViewPager Impl. No of tabs = total - 2 in TabLayout
        val translatedPos = position - 1
        fragment.requireView().findViewById<TabLayout>(R.id.tab_home_banner_indicator).getTabAt(translatedPos).let {
            it?.select()
        }

        // Restarts bannerTimer so that each selection begins a fresh countdown.
        fragment.bannerTimer.cancel()
        fragment.bannerTimer.start()
    }

}
