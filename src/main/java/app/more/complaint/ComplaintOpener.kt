/*
 * Opens the detail screen for a tapped complaint row by asking the hosting activity to add a
 * ComplaintDetailFragment into the complaint container.
 */
package app.more.complaint

import android.view.View
import androidx.core.os.bundleOf
import com.tornera.fantasy.R
import com.tornera.fantasy.api.model.more.response.Complaint
import app.base.BaseAct
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag

class ComplaintOpener(private val fragment: ComplaintListFrag):(@JvmSuppressWildcards View,@JvmSuppressWildcards Complaint,@JvmSuppressWildcards Int)->Unit {
    /**
     * Only the complaint is used, passed in the arguments under key "75"; a host that is not a
     * BaseAct throws ClassCastException.
     */
    override fun invoke(view: View, complaint: Complaint, position: Int) {
        (fragment.requireActivity() as BaseAct).addFragment(
            ComplaintDetailFragment(),
            R.id.container_complaint,
            true,
            arguments = bundleOf(
                "75" to complaint
            )
        )
    }
}
