/*
 * Switches between a no-data layout and the main stats layout whenever the player-stats list
 * adapter reports a full data change.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R

class EmptyLayoutObserver (private val fragment: PlayerStatsFragment): RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
    // The non-null assertion throws if the list has no adapter yet, and requireView throws once
    // the fragment's view is gone.
    val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter!!
        if (adapter.itemCount == 0) {
            fragment.requireView().findViewById<View>(R.id.layout_no_data).visibility = View.VISIBLE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_main).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<View>(R.id.layout_no_data).visibility = View.GONE
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_main).visibility = View.VISIBLE
        }

    }
}
