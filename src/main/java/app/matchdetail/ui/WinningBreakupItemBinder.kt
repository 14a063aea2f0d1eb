/*
 * Binds one winning-breakup row by showing the item's winnerItem as text.
 */
package app.matchdetail.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.match_details.DummyWinnerList

class WinningBreakupItemBinder(val adapter: WinningBreakupFragment) : Function3<RecyclerView.ViewHolder, Int, DummyWinnerList, Unit> {

    override fun invoke(viewHolder: RecyclerView.ViewHolder, position: Int, item: DummyWinnerList) {
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.price_winning_breakup_root).text = item.winnerItem.toString()
        // The row is marked selected only when its position equals the fragment's prizeIndex,
        // which is read again on every bind.
        view.findViewById<TextView>(R.id.price_winning_breakup_root).isSelected = adapter.prizeIndex == position
    }
}
