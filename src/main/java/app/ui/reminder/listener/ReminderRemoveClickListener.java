/*
 * Removes a match reminder from MatchReminderRemoveDialog: it deletes the match's entry from the
 * MatchNotification shared preferences, cancels the unique work of the same name, informs the
 * remove listener if one is set and dismisses the dialog.
 */
package app.ui.reminder.listener;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.tornera.fantasy.api.model.home.MatchModel;

import androidx.work.WorkManager;

public final class ReminderRemoveClickListener implements View.OnClickListener {
    public final MatchReminderRemoveDialog fragment;

    public ReminderRemoveClickListener(MatchReminderRemoveDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        MatchReminderRemoveDialog fragment = this.fragment;
        Context context = fragment.requireContext();
        MatchModel matchModel = fragment.getMatchModel();
        SharedPreferences.Editor editor = context.getSharedPreferences("MatchNotification", 0).edit();
        // One tag names both the preference key and the unique work, so match id 42 gives
        // Reminder_42 for each.
        String workTag = "Reminder_" + matchModel.getMatchId();
        editor.remove(workTag);
        // apply writes asynchronously, so the removal is visible in memory at once but may reach
        // disk later.
        editor.apply();
        // cancel the scheduled reminder work on the background executor
        WorkManager.getInstance(context).cancelUniqueWork(workTag);

        if (fragment.getOnRemoveReminderListener() != null) {
            fragment.getOnRemoveReminderListener().onRemoveReminder();
        }
        fragment.dismiss();
    }
}
