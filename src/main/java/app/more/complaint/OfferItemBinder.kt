/*
 * Fills one offer list row from an OfferModel. It loads the first offer image with a placeholder
 * and a corner radius of 10, then sets the title and short description.
 */
package app.more.complaint

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.more.OfferModel

/**
 * Offer Item Binder
 *
 */
object OfferItemBinder {

    fun bindOfferItem(
        holder: RecyclerView.ViewHolder,
        position: Int,
        offerModel: OfferModel
    ) {
        val binder = holder.itemView
        AppUtils.loadImage(
            binder.findViewById(R.id.iv_offer),
            offerModel.offerImg1,
            null,
            R.drawable.ic_placeholder,
            isCenterCrop = false,
            imageCornerRadius = 10
        )
        // A null field skips the assignment and leaves whatever text the view already holds.
        offerModel.title?.apply {
            binder.findViewById<AppCompatTextView>(R.id.tv_offer_title).text = this
        }
        offerModel.shortDescription?.apply {
            binder.findViewById<AppCompatTextView>(R.id.tv_offer_description).text = this

        }
    }
}
