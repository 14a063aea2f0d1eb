/*
 * Watches the create-contest form fields and, after each edit, works on the owning
 * CreateContestFragment through its helpers. The views are looked up again on every edit rather
 * than kept in fields, so the watcher holds no state of its own beyond the fragment.
 */
package app.matchdetail.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R

/**
 * ContestFormWatcher: restarts the validation timer on each edit and enables the create
 * button only while contest name, prize and size are all filled in.
 */
class ContestFormWatcher(private val fragment: CreateContestFragment) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        with(fragment) {
            // The timer restart comes before the enable check, so it runs on every edit, even one
            // that empties a field and disables the button.
            startTimerWithDefault()
            val btnCreateContest: TextView = obtainParamViewRef(R.id.btn_create_contest)
            val edtContestName: TextInputEditText = obtainParamViewRef(R.id.edt_contest_name)
            val edtContestPrice: TextInputEditText = obtainParamViewRef(R.id.edt_contest_prize)
            val edtContestSize: TextInputEditText = obtainParamViewRef(R.id.edt_contest_size)
            // isNullOrEmpty only rejects null or zero-length text, so a field holding just spaces,
            // such as "  ", counts as filled.
            btnCreateContest.isEnabled = !edtContestName.text.isNullOrEmpty()
                    && !edtContestPrice.text.isNullOrEmpty()
                    && !edtContestSize.text.isNullOrEmpty()
        }
    }

    /**
     * Both remaining callbacks are empty; all work waits until the edit is applied in
     * afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
