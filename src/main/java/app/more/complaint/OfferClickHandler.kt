/*
 * Opens the offer detail screen when an offer is clicked, passing the chosen OfferModel in a
 * Bundle under the same key that OfferDescriptionFragment reads back.
 */
package app.more.complaint

import android.os.Bundle
import android.view.View
import com.tornera.fantasy.api.model.more.OfferModel
import com.tornera.fantasy.main.dashboard.more.OfferAct

class OfferClickHandler(private val fragment: OfferListFragment) {

    fun onOfferClick(view: View, offerModel: OfferModel, position: Int) {
        val bundle =
            Bundle().apply { this.putSerializable("29", offerModel) }
        (fragment.requireActivity() as OfferAct).showFragment(
            OfferDescriptionFragment(),
            addToBackStack = true,
            isLeftToRight = true,
            isNavigationView = true,
            bundle = bundle
        )
    }
}
