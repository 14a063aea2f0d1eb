/*
 * Mirrors the fifteen-minute listener with thirty-minute values: sends THIRTY_MINUTE as the
 * reminder event, schedules a BEFORE_30_MINUTES notification for the dialog's match, notifies the
 * minute-select listener and dismisses the dialog.
 */
package app.ui.reminder.listener;

import android.content.Context;
import android.view.View;

import com.tornera.fantasy.ReminderType;
import com.tornera.fantasy.background.MatchNotificationWorker;

public final class ReminderThirtyMinuteClickListener implements View.OnClickListener {
    public final MatchReminderDialog fragment;

    public ReminderThirtyMinuteClickListener(MatchReminderDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MatchReminderDialog fragment = this.fragment;
        fragment.sendReminderEvent(ReminderType.THIRTY_MINUTE.getType());
        MatchNotificationWorker.Companion companion = MatchNotificationWorker.Companion;
        Context context = fragment.requireContext();
        companion.scheduleNotification(context, fragment.getMatchModel(), MatchNotificationWorker.MatchNotificationType.BEFORE_30_MINUTES);
        // The listener is called without a null check, so the dialog needs one set before this
        // click; dismiss comes last so the fragment is still attached for the earlier calls.
        fragment.getMinuteSelectListener().onMinuteSelected();
        fragment.dismiss();
    }
}
