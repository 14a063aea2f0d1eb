/*
 * Binds one row of the profile more list by writing the model's title and setting the image from
 * model.image. That value goes to setImageResource, so it must be a drawable resource id.
 */
package app.profile.more

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.ProfileMoreModel

object ProfileMoreItemBinder : (RecyclerView.ViewHolder, Int, ProfileMoreModel) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, pos: Int, model: ProfileMoreModel) {
        val itemView = holder.itemView
        itemView.findViewById<TextView>(R.id.tv_option_title).text = model.title
        itemView.findViewById<AppCompatImageView>(R.id.iv_option_image).setImageResource(model.image)
    }
}
