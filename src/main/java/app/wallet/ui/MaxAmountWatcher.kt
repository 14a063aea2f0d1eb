/*
 * Limits the deposit amount field. It marks the entry as manual, removes a lone dot, and drops the
 * last typed character whenever the value exceeds the fragment's maximum.
 */
package app.wallet.ui

import android.text.Editable
import android.text.TextWatcher
import com.tornera.fantasy.EntrySource

class MaxAmountWatcher(val fragment: DepositFragment) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        fragment.entrySource =EntrySource.MANUAL.type
        val string = s.toString()
        if (string == ".") {
            s!!.replace(0, 1, "")

        } else if (string.isNotEmpty()) {

            // For example, with max 5000 the text 50001 becomes 5000. The replace fires this
            // watcher again, which rechecks the shorter text.
            if (string.toDouble() > fragment.validation.max!!) {
                val updatedString = string.substring(0, string.length - 1) // removes last char
                s!!.replace(0, s.length, updatedString)
            }

        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
