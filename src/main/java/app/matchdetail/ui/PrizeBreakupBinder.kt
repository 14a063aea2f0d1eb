/*
 * Fills one prize-breakup list row from a WinningPrice, called as a three-argument function with
 * the view holder, position and item; the fragment supplies string formatting and the prize pool.
 */
package app.matchdetail.ui

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.private_league.response.WinningPrice

class PrizeBreakupBinder(private val fragment: WinningBreakupFragment) :
    Function3<RecyclerView.ViewHolder, Int, WinningPrice, Unit> {
    override fun invoke(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        data: WinningPrice,
    ) {
        val itemView = viewHolder.itemView
        // With an empty rank string nothing is set, so a recycled row keeps its earlier visibility
        // and text.
        if (data.getFromToRankString().isNotEmpty()) {
            itemView.findViewById<ConstraintLayout>(R.id.cl_main_winning_breakup).visibility =
                View.VISIBLE
            itemView.findViewById<TextView>(R.id.tv_rank).text =
                data.getFromToRankString()
            // The percentage shows data.prize as given; only the amount below depends on the pool.
            itemView.findViewById<TextView>(R.id.tv_prize_percent).text =
                fragment.getString(R.string.number_percent, data.prize)
            itemView.findViewById<TextView>(R.id.tv_prize).text =
                fragment.getString(R.string.rs_amount,
                    data.getDisplayPrize(fragment.prizePool))
        }
    }

}
