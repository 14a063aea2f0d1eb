/*
 * Routes a tap on the notification screen's back control to NotificationAct.onBackPressed,
 * matching the system back action.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.NotificationAct;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationBackClickListener implements View.OnClickListener {

  public final NotificationAct activity;

  @Override
  public final void onClick(View view) {
    NotificationAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.onBackPressed();
  }

  public NotificationBackClickListener(NotificationAct activity) {
    this.activity = activity;
  }
}
