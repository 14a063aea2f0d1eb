/*
 * Binds a Notification to a list row: the title, message and time go to text views. Read
 * notifications are drawn faded at half alpha with a lower card elevation, 3 instead of 8, so
 * unread ones stand out.
 */
package app.dashboard.listeners

import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.home.Notification

object NotificationBinder : (RecyclerView.ViewHolder, Int, Notification) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, pos: Int, item: Notification) {
        with(holder.itemView) {
            findViewById<TextView>(R.id.tv_title).text = item.title
            findViewById<TextView>(R.id.tv_desc).text = item.message
            findViewById<TextView>(R.id.tv_date).text = item.getTime()
            findViewById<ConstraintLayout>(R.id.root_layout).alpha =
                if (item.isRead()) 0.5f else 1f
            findViewById<CardView>(R.id.card_view).cardElevation = if (item.isRead()) 3f else 8f
        }
    }
}
