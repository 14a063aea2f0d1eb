/*
 * A shared completion listener that reads whether the task succeeded and discards the answer, so
 * completion has no effect.
 */
package app.dashboard.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskResultIgnorer implements OnCompleteListener {

    public static final TaskResultIgnorer instance = new TaskResultIgnorer();

    @Override
    public final void onComplete(Task task) {
        task.isSuccessful();
    }
}
