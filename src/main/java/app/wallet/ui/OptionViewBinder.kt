/*
 * Fills a RecyclerView row from a ProfileRVModel: the title goes into the title text view, and the
 * image, used as a drawable resource id, goes into the image view. The position is not used.
 */
package app.wallet.ui

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.ProfileRVModel

object OptionViewBinder : (RecyclerView.ViewHolder, Int, ProfileRVModel) -> Unit {
    override fun invoke(vh: RecyclerView.ViewHolder, pos: Int, obj: ProfileRVModel) {
        with(vh.itemView) {
            findViewById<TextView>(R.id.tv_option_title).text = obj.title
            findViewById<AppCompatImageView>(R.id.iv_option_image).setImageResource(obj.image)
        }
    }
}
