/*
 * Enables the add-complaint submit button only while both the title and the description contain
 * non-blank text, re-checking after each edit to the field it is attached to.
 */
package app.more.complaint

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R

class DescriptionWatcher(
    private val fragment: AddComplaintFragment
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
    }

    /**
     * Runs only for the field this watcher is added to, which AddComplaintFragment sets to
     * edt_description. Whitespace-only text such as "  " counts as blank and keeps the button
     * disabled.
     */
    override fun afterTextChanged(s: Editable?) {
        with(fragment) {
            findViewCached<TextView>(R.id.btn_submit)!!.isEnabled = findViewCached<TextInputEditText>(R.id.edt_title)!!.text.isNullOrBlank().not() && findViewCached<EditText>(
                R.id.edt_description)!!.text.toString().isNotBlank()
        }
    }
}
