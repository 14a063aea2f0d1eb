/*
 * Keeps the create-contest button enabled only while the name, prize and size fields all hold
 * text. After each edit to any field it is attached to, it re-reads every field from the
 * fragment's view.
 */
package app.matchdetail.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R

class ContestFormTextWatcher(private val screen: CreateContestFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val createContestButton = screen.requireView().findViewById<TextView>(R.id.btn_create_contest)
        val contestName = screen.requireView().findViewById<TextInputEditText>(R.id.edt_contest_name).text ?: ""
        val contestPrize = screen.requireView().findViewById<TextInputEditText>(R.id.edt_contest_prize).text ?: ""
        val contestSize = screen.requireView().findViewById<TextInputEditText>(R.id.edt_contest_size).text ?: ""
        // An empty field disables the button, and because of the elvis fallbacks above, a null
        // text counts as empty.
        createContestButton.isEnabled = !contestName.isNullOrEmpty() && !contestPrize.isNullOrEmpty() && !contestSize.isNullOrEmpty()

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
