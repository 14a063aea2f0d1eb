/*
 * Shows the no-data view while the player-stats list is empty and hides it otherwise, rechecked on
 * each full adapter change.
 */
package app.matchdetail.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R

class EmptyStateObserver (private val fragment: PlayerSeasonInfoFragment): RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        // A missing adapter counts as zero items, so the no-data view is shown.
        if ((fragment.requireView().findViewById<RecyclerView>(R.id.rv_player_stats).adapter?.itemCount ?: 0) > 0) {
            fragment.requireView().findViewById<View>(R.id.frg_no_data).visibility = View.GONE
        } else {
            fragment.requireView().findViewById<View>(R.id.frg_no_data).visibility = View.VISIBLE
        }
    }
}
