/*
 * Closes a MatchReminderDialog when its close control is clicked by calling dismiss on the
 * fragment given at construction; nothing is scheduled or sent.
 */
package app.ui.reminder.listener;

import android.view.View;

public final class ReminderCloseClickListener implements View.OnClickListener {
    public final MatchReminderDialog fragment;

    public ReminderCloseClickListener(MatchReminderDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MatchReminderDialog fragment = this.fragment;
        fragment.dismiss();
    }
}
