/*
 * When the contest size field of CreateContestFragment loses focus, reads its text. If it is an
 * integer below 3, the allow-multiple-teams switch is turned off. Gaining focus does nothing.
 */
package app.matchdetail.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;

import kotlin.text.StringsKt;

public final class ContestSizeFocusListener implements View.OnFocusChangeListener {
    public final CreateContestFragment fragment;

    public ContestSizeFocusListener(CreateContestFragment createContestFragment) {
        this.fragment = createContestFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        CreateContestFragment createContestFragment = this.fragment;
        // The check runs only when focus leaves the field, so typing does not change the switch.
        if (!hasFocus) {
            boolean disableMultipleTeams = false;
            CharSequence text = ((TextInputEditText) createContestFragment.findCachedView(R.id.edt_contest_size)).getText();
            boolean hasText = text != null && text.length() > 0;
            // Example: "2" turns off multiple teams, while "3", an empty field or text that is no int
            // leaves the switch alone, as onClick's toIntOrNull check refuses such text.
            Integer size = hasText ? StringsKt.toIntOrNull(String.valueOf(text)) : null;
            // Zero and negative sizes also count as below 3. For example, "0" or "-1" turns the
            // switch off.
            if (size != null && size < 3) {
                disableMultipleTeams = true;
            }
            if (disableMultipleTeams) {
                ((SwitchCompat) createContestFragment.findCachedView(R.id.switch_allow_multiple_teams)).setChecked(false);
            }
        }
    }
}
