/*
 * Fills BaseFragment2's layout id and refresh hooks with empty versions, adds showDialog for these
 * dialog fragments, and gives every Fragment a startActivityForResult that builds the Intent from
 * a class.
 */
package app.base

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Base of BaseFragment3 and of the dialogs that build their own view in onCreateView: those have
 * no layout id of their own and nothing to refresh.
 */
abstract class BaseFragment : BaseFragment2() {

    override fun getLayoutId(): Int = 0

    override fun refreshData() {}

    /** Shows this fragment as a dialog. */
    fun showDialog(manager: androidx.fragment.app.FragmentManager, tag: String) = show(manager, tag)
}

/** Starts act for a result, with bundle as its extras. */
fun Fragment.startActivityForResult(act: Class<*>, requestCode: Int, bundle: Bundle? = null) =
    startActivityForResult(Intent(requireContext(), act).apply { bundle?.let { putExtras(it) } }, requestCode)
