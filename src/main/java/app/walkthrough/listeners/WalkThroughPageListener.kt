/*
 * Updates the walkthrough activity's skip and next buttons as pages are selected: the last page
 * hides skip and labels next as done, and any other page restores both.
 */
package app.walkthrough.listeners

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.tornera.fantasy.R
import com.tornera.fantasy.main.prelogin.walkthrough.WalkThroughAct

class WalkThroughPageListener(private val activity: WalkThroughAct) :
    ViewPager.OnPageChangeListener {

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // The last index is the fragment list size minus one, so with three pages only position 2
        // shows done.
        if (position == activity.fragmentArrayList.size - 1) {
            activity.findViewById<TextView>(R.id.tv_skip).visibility = View.INVISIBLE
            activity.findViewById<TextView>(R.id.tv_next).setText(R.string.done)
        } else {
            activity.findViewById<TextView>(R.id.tv_next).setText(R.string.next)
            activity.findViewById<TextView>(R.id.tv_skip).visibility = View.VISIBLE
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
