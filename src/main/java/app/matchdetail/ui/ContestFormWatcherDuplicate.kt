/*
 * Carries the same afterTextChanged logic as ContestFormWatcher, restarting the timer and enabling
 * the create button only when name, prize and size are non-empty. A change to that enable rule has
 * to be made in both classes.
 */
package app.matchdetail.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.tornera.fantasy.R

class ContestFormWatcherDuplicate(private val fragment: CreateContestFragment) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * Text that is only whitespace still counts as filled, because the checks below use
     * isNullOrEmpty rather than a blank check.
     */
    override fun afterTextChanged(s: Editable) {
        with(fragment) {
            startTimerWithDefault()
            val btnCreateContest: TextView = obtainParamViewRef(R.id.btn_create_contest)
            val edtContestName: TextInputEditText = obtainParamViewRef(R.id.edt_contest_name)
            val edtContestPrice: TextInputEditText = obtainParamViewRef(R.id.edt_contest_prize)
            val edtContestSize: TextInputEditText = obtainParamViewRef(R.id.edt_contest_size)
            btnCreateContest.isEnabled = !edtContestName.text.isNullOrEmpty()
                    && !edtContestPrice.text.isNullOrEmpty()
                    && !edtContestSize.text.isNullOrEmpty()
        }
    }
}
