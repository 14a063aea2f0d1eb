/*
 * Updates the deposit buttons as the amount changes. Proceed is enabled for any non-empty text.
 * Its label shows the formatted amount, and the promo-code button is enabled, only once the amount
 * reaches the minimum.
 */
package app.wallet.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R
import app.network3.formatIndianNumber

class ProceedButtonWatcher(val fragment: DepositFragment) : TextWatcher{
    override fun afterTextChanged(s: Editable?) {
        fragment.requireView().findViewById<TextView>(R.id.btn_proceed).isEnabled =
            (s.toString().isNotEmpty())
        val text = s.toString()
        // When the text is empty or below the minimum, the label falls back to the zero-amount
        // text and promo codes stay disabled. For example, with min 10 and text 5 the zero label
        // shows, yet proceed stays enabled.
        if (text.isNotEmpty() && s?.toString()?.toFloat()!! >= fragment.validation.min!!) {
            fragment.requireView().findViewById<TextView>(R.id.btn_proceed).text = fragment.getString(R.string.add_xx_amount, s.toString().formatIndianNumber())
            fragment.requireView().findViewById<MaterialButton>(R.id.btn_promocodes).isEnabled = true
        } else {
            fragment.requireView().findViewById<TextView>(R.id.btn_proceed).text = fragment.getString(R.string.add_0_amount)
            fragment.requireView().findViewById<MaterialButton>(R.id.btn_promocodes).isEnabled = false
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

}
