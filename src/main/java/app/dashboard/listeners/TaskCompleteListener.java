package app.dashboard.listeners;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds no state, so one shared INSTANCE serves every registration.
 */
public final class TaskCompleteListener implements e.i.a.e.m.d {

  public static final TaskCompleteListener INSTANCE = new TaskCompleteListener();

  @Override
  public final void a(e.i.a.e.m.i_2 task) {
    HomeAct act = HomeAct.emptyInstance;
    Intrinsics.checkNotNullParameter(task, "task");
    task.s();
  }
}
