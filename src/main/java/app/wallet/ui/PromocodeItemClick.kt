/*
 * Routes taps on a profile row: a tap on the ll_main view passes the row's title to the owner's
 * onOptionClicked, and other views are ignored.
 */
package app.wallet.ui

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.profile.ProfileRVModel

class PromocodeItemClick(private val owner: ProfileFragment) : (View, ProfileRVModel, Int) -> Unit {
    override fun invoke(view: View, obj: ProfileRVModel, pos: Int) {
        when (view.id) {
            R.id.ll_main -> {
                owner.onOptionClicked(obj.title)
            }
        }

    }
}
