package app.matchdetail.ui;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.tornera.fantasy.R;

public final class ContestSizeFocusListener implements View.OnFocusChangeListener {
    public final CreateContestFragment fragment;

    public ContestSizeFocusListener(CreateContestFragment createContestFragment) {
        this.fragment = createContestFragment;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        CreateContestFragment createContestFragment = this.fragment;
        // Checked only when the field loses focus.
        if (!hasFocus) {
            boolean disableMultipleTeams = false;
            CharSequence text = ((TextInputEditText) createContestFragment.findCachedView(R.id.edt_contest_size)).getText();
            boolean hasText = text != null && text.length() > 0;
            // Example: "2" turns off multiple teams, while "3" or an empty field leaves the switch
            // alone. parseInt throws on non-digit text or on values beyond int range.
            try {
                if (hasText && Integer.parseInt(String.valueOf(((TextInputEditText) createContestFragment.findCachedView(R.id.edt_contest_size)).getText())) < 3) {
                    disableMultipleTeams = true;
                }
            } catch (NumberFormatException e) {
                // Text that cannot be parsed leaves the switch alone.
            }
            if (disableMultipleTeams) {
                ((SwitchCompat) createContestFragment.findCachedView(R.id.switch_allow_multiple_teams)).setChecked(false);
            }
        }
    }
}
