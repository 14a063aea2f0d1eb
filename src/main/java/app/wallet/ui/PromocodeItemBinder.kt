/*
 * Fills a promocode row with the code as its title and a description that shows only when
 * non-empty.
 */
package app.wallet.ui

import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.Promocode

object PromocodeItemBinder {
  fun bindPromocode(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        data: Promocode
    ) {
        viewHolder.itemView.apply {
            findViewById<TextView>(R.id.tv_promocode_title).text = data.code
            // Visibility is set on both branches because rows are reused, so a row hidden for an
            // earlier item would otherwise stay hidden.
            if (data.description.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tv_promocode_desc).isVisible = false
            } else {
                findViewById<TextView>(R.id.tv_promocode_desc).isVisible = true
                findViewById<TextView>(R.id.tv_promocode_desc).text = data.description
            }
        }
    }
}
