/*
 * Opens a new AddComplaintFragment in the complaint container of the list screen's host activity,
 * which must be a BaseActivity or the cast throws.
 */
package app.more.complaint

import android.view.View
import com.tornera.fantasy.R
import com.tornera.fantasy.main.dashboard.more.fragments.ComplaintListFrag
import app.base.BaseActivity

class AddComplaintClickListener(private val fragment: ComplaintListFrag) : View.OnClickListener {
    override fun onClick(v: View?) {
        (fragment.requireActivity() as BaseActivity).replaceFragment(AddComplaintFragment(), R.id.container_complaint, true)
    }
}
