/*
 * Dismisses a MatchReminderRemoveDialog on click without touching the stored reminder or its work,
 * unlike ReminderRemoveClickListener, which cancels both first.
 */
package app.ui.reminder.listener;

import android.view.View;

public final class ReminderDismissClickListener implements View.OnClickListener {
    public final MatchReminderRemoveDialog fragment;

    public ReminderDismissClickListener(MatchReminderRemoveDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MatchReminderRemoveDialog fragment = this.fragment;
        fragment.dismiss();
    }
}
