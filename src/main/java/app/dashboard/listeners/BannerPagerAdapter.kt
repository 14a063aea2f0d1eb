/*
 * Feeds banner images to a ViewPager and makes them scroll endlessly: with two or more banners the
 * adapter reports two extra pages, a copy of the last banner in front and a copy of the first
 * banner at the end. A page-change listener, registered on the pager when the adapter is built,
 * waits until scrolling stops on either copy and then silently jumps to the matching real page. A
 * tap on a page passes that page's banner to the optional BannerClickListener.
 */
package app.dashboard.listeners

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.BannerModel

class BannerPagerAdapter (private val activity: Activity, @JvmField val banners: List<BannerModel>,
    @JvmField val bannerClickListener: BannerClickListener?, viewPager: ViewPager) : PagerAdapter() {

    class BannerPageChangeListener(private val pager: ViewPager) : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state != ViewPager.SCROLL_STATE_IDLE) return
            val adapter = pager.adapter ?: return
            val count = adapter.count
            // Fewer than two pages means there are no copies, so there is nothing to jump between.
            if (count < 2) return
            val currentItem = pager.currentItem
            // Jumps without animation from a copy to its real page; e.g. with 3 banners the count
            // is 5, so resting on 0 goes to 3 and resting on 4 goes to 1.
            if (currentItem == 0) pager.setCurrentItem(count - 2, false)
            else if (currentItem == count - 1) pager.setCurrentItem(1, false)
        }

        override fun onPageSelected(position: Int) {
        }
    }

    init {
        viewPager.addOnPageChangeListener(BannerPageChangeListener(viewPager))
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        return if (banners.isEmpty()) 0
        else if (banners.size == 1) 1
        else banners.size + 2
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        var letPosition = position
        if (banners.size > 1) { // fix for infinity scroll
            // Maps the pager position to a banner index; for 3 banners, positions 0 to 4 give 2,
            // 0, 1, 2, 0.
            letPosition = if (position == 0) {
                banners.size - 1
            } else if (position >= count - 1) {
                0
            } else {
                position - 1
            }
        }
        val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.row_banner, container, false)
        val imgDisplay = itemView.findViewById<ImageView>(R.id.iv_banner)
        if (letPosition < banners.size) {
            AppUtils.loadImage(imgDisplay, banners[letPosition].bannerImg, placeholder = R.drawable.ic_placeholder)

            (container as ViewPager).addView(itemView)
            itemView.run {
                if (!hasOnClickListeners())
                    setOnClickListener { bannerClickListener?.onBannerClick(banners[letPosition]) }
            }
        }
        return itemView
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
