/*
 * Keeps the player-info pager's controls in step with its page. While the pager scrolls, prev is
 * enabled only after the first page and next only before the last entry of fragment.players, and a
 * disabled button is dimmed to half alpha. When a page is selected, the fragment's title is
 * refreshed and a counter is set.
 */
package app.matchdetail.ui

import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tornera.fantasy.R

class PlayerInfoPageChangeListener internal constructor(private val fragment: PlayerInfoPagerFragment) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // The state comes from the pager's currentItem, not from position. For example, with 3
        // players on item 0, prev is off and next is on.
        fragment.requireView().findViewById<TextView>(R.id.btn_prev).isEnabled =
            fragment.requireView().findViewById<ViewPager>(R.id.vp_player_info).currentItem > 0
        fragment.requireView().findViewById<TextView>(R.id.btn_next).isEnabled =
            fragment.requireView().findViewById<ViewPager>(R.id.vp_player_info).currentItem < fragment.players.size - 1

        fragment.requireView().findViewById<TextView>(R.id.btn_prev).alpha =
            if (fragment.requireView().findViewById<TextView>(R.id.btn_prev).isEnabled) 1f else .5f
        fragment.requireView().findViewById<TextView>(R.id.btn_next).alpha =
            if (fragment.requireView().findViewById<TextView>(R.id.btn_next).isEnabled) 1f else .5f
    }

    override fun onPageSelected(position: Int) {
        fragment.updateTitleBar()

        // The counter is 1-based: position 0 of 5 players shows "1/5".
        fragment.requireView().findViewById<TextView>(R.id.tv_page).text =
            (position + 1).toString() + "/" + fragment.players.size
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
