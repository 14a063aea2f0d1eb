/*
 * Handles a tap on a prize-breakup row of WinningBreakupFragment. It records the tapped position
 * as prizeIndex and swaps the detail list to that entry's prize breakups.
 */
package app.matchdetail.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.DummyWinnerList

class PrizeBreakupClickHandler(private val fragment: WinningBreakupFragment) :
    (View, DummyWinnerList, Int) -> Unit {
    override fun invoke(view: View, winningBreakup: DummyWinnerList, position: Int) {
        fragment.prizeIndex = position
        // Only when the tapped item's id matches the entry at that position are priceBreakups
        // refilled and both lists redrawn; otherwise only prizeIndex changes.
        if (winningBreakup.id == fragment.winningBreakups[position].id) {
            fragment.priceBreakups?.clear()
            fragment.winningBreakups[position].prizeBreakups?.toList()
                    ?.let { fragment.priceBreakups?.addAll(it) }
            fragment.view?.findViewById<RecyclerView>(R.id.rv_winning_price_breakup)?.adapter?.notifyDataSetChanged()
            fragment.requireView().findViewById<RecyclerView>(R.id.rv_title_list).adapter?.notifyDataSetChanged()
        }
    }
}
