/*
 * Caps the withdraw amount at the fragment's deposit validation maximum by dropping the last
 * character, as the deposit field does. It then enables the withdraw button only for a non-empty
 * amount that parseAmount does not turn into 0.0, and only while the available balance is
 * positive.
 */
package app.wallet.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R
import app.util.AppUtils.parseAmount

class WithdrawAmountWatcher(val fragment: WithdrawFragment) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        val string = s.toString()
        if (string == ".") {
            s!!.replace(0, 1, "")

        } else if (string.isNotEmpty()) {

            if (string.toDouble() > fragment.depositValidation!!.max!!) {
                val updatedString = string.substring(0, string.length - 1) // removes last char
                s!!.replace(0, s.length, updatedString)
            }

        }
        // Reads the field's own text after the trimming above. An amount for which parseAmount
        // returns 0.0, or a zero balance, keeps the button disabled.
        fragment.requireView().findViewById<TextView>(R.id.btn_proceed_withdraw).isEnabled =
                (fragment.requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text?.isNotEmpty() == true &&
                        fragment.requireView().findViewById<TextInputEditText>(R.id.edt_withdraw_amount).text?.toString()?.let { parseAmount(it) } != 0.0 &&
                        fragment.availableBalance > 0.0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
