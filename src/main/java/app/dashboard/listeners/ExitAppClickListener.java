/*
 * Dialog button handler that calls finishAffinity on the home activity. That closes it together
 * with the activities beneath it that share its affinity.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class ExitAppClickListener implements DialogInterface.OnClickListener {

  public final HomeAct activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.finishAffinity();
  }

  public ExitAppClickListener(HomeAct activity) {
    this.activity = activity;
  }
}
