/*
 * Keeps the promocode views in step with the promo code field after each edit: empty text shows
 * the promocodes button and hides the applied label and remove button, and any other text does the
 * reverse. Only afterTextChanged acts, and every view is looked up afresh on the fragment's
 * current view, so a screen lacking one just skips it.
 */
package app.wallet.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tornera.fantasy.R

/** Used by the deposit screen and the coupon screens; views a screen lacks are left alone. */
class PromocodeTextWatcher(val fragment: Fragment) : TextWatcher {
    /**
     * Not cached; returns null when the fragment has no view or the layout lacks the id.
     */
    private fun <T : View> frv(id: Int): T? = fragment.view?.findViewById(id)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(view: Editable?) {
        // If the field itself is missing, null.toString() yields "null", which is not empty, so
        // the non-empty branch runs.
        if (frv<AppCompatEditText>(R.id.edt_deposit_promo_code)?.getText().toString()
                .isEmpty()
        ) {
            frv<TextView>(R.id.tv_promocode)?.isVisible = false
            frv<TextView>(R.id.btn_remove_promocode)?.isVisible = false
            frv<MaterialButton>(R.id.btn_promocodes)?.isVisible = true
        } else {
            frv<TextView>(R.id.btn_remove_promocode)?.isVisible = true
            frv<TextView>(R.id.tv_promocode)?.isVisible = true
            frv<MaterialButton>(R.id.btn_promocodes)?.isVisible = false
        }

        // The label text is refreshed even while the label is hidden.
        frv<TextView>(R.id.tv_promocode)?.text = fragment.getString(
            R.string.promocode_applied, frv<AppCompatEditText>(R.id.edt_deposit_promo_code)?.getText().toString()
        )
    }
}
