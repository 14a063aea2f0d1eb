/*
 * Shows the fragment's no-data view when the point-system adapter has no items and hides it
 * otherwise. Only onChanged is overridden, so notifyDataSetChanged triggers it but range
 * notifications do not.
 */
package app.contest.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.synthetic.main.frg_point_system.*

class PointSystemEmptyObserver(private val fragment: PointSystemFragment) :
    RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        fragment.run {
            if ((rv_point_system.adapter?.itemCount ?: 0) > 0) {
                frg_no_data.visibility = View.GONE
            } else {
                frg_no_data.visibility = View.VISIBLE
            }
        }
    }
}
