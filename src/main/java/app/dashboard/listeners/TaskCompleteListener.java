/*
 * Completion listener shared as a single stateless INSTANCE. It checks that the task is non-null
 * and reads its success flag, taking no other action.
 */
package app.dashboard.listeners;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

public final class TaskCompleteListener implements OnCompleteListener {

  /**
   * One instance is shared because the listener holds no state.
   */
  public static final TaskCompleteListener INSTANCE = new TaskCompleteListener();

  @Override
  public final void onComplete(Task task) {
    Intrinsics.checkNotNullParameter(task, "task");
    task.isSuccessful();
  }
}
