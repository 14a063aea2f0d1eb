/*
 * Fills one complaint list row by looking up its title, description, date and status views and
 * copying the complaint's fields into them, with the date formatted as "dd MMM yyyy".
 */
package app.more.complaint

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.more.response.Complaint
import com.tornera.fantasy.helper.custom.ComplaintStatusTextView
import app.util.toOrderString

object ComplaintRowBinder:(@JvmSuppressWildcards RecyclerView.ViewHolder,@JvmSuppressWildcards Int,@JvmSuppressWildcards Complaint)->Unit{
    override fun invoke(
        viewHolder: RecyclerView.ViewHolder,
        position: Int,
        complaint: Complaint
    ) {
        // The object holds no state, so one instance can bind every row, and the views are looked
        // up again on each bind.
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.tv_title).text = complaint.title
        view.findViewById<TextView>(R.id.tv_description).text = complaint.description
        // A null date sets null text, which the TextView shows as empty.
        view.findViewById<TextView>(R.id.tv_date).text = complaint.date?.toOrderString("dd MMM yyyy")
        view.findViewById<ComplaintStatusTextView>(R.id.tv_status)
            .setStatus(complaint.status)
        }

}
