/*
 * Copies the contest code shown by the invite fragment to the system clipboard, uppercased and
 * labelled with the invite_a_friend string, then confirms with a short toast.
 */
package app.matchdetail.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.tornera.fantasy.R

class CopyCodeClickListener(private val frag: InviteFriendsFrag) : View.OnClickListener {

    override fun onClick(view: View) {
        try {
            val clipboard: ClipboardManager =
                (frag.requireContext().getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
            val clip = ClipData
                .newPlainText(frag.getString(R.string.invite_a_friend),
                    frag.findCachedView<TextView>(R.id.tv_contest_code).text.toString().uppercase())
            clipboard.setPrimaryClip(clip)

            Toast.makeText(
                frag.requireContext(),
                R.string.copied_successfully,
                Toast.LENGTH_SHORT
            ).show()
        } catch (e: Exception) {

        }
    }
}
