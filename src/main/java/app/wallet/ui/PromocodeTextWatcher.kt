package app.wallet.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R

class PromocodeTextWatcher(val fragment: DepositFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(view: Editable?) {
        // This reads the field itself rather than the Editable argument.
        if (fragment.frv<AppCompatEditText>(R.id.edt_deposit_promo_code).getText().toString()
                .isEmpty()
        ) {
            // Empty code: hide the applied label and the remove button, and offer the promocodes
            // list button again.
            fragment.frv<TextView>(R.id.tv_promocode).isVisible = false
            fragment.frv<TextView>(R.id.btn_remove_promocode).isVisible = false
            fragment.frv<MaterialButton>(R.id.btn_promocodes).isVisible = true
        } else {
            // Non-empty code: the reverse, so only one of the list button or the remove button is
            // ever visible.
            fragment.frv<TextView>(R.id.btn_remove_promocode).isVisible = true
            fragment.frv<TextView>(R.id.tv_promocode).isVisible = true
            fragment.frv<MaterialButton>(R.id.btn_promocodes).isVisible = false
        }

        // The label text is refreshed even when it is hidden, so it is already current when shown.
        fragment.frv<TextView>(R.id.tv_promocode).text = fragment.getString(
            R.string.promocode_applied, fragment.frv<AppCompatEditText>(R.id.edt_deposit_promo_code).getText().toString()
        )
    }
}
