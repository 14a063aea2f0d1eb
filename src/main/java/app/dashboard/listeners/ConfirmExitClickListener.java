/*
 * Exits from a dialog button by calling finishAffinity on the home activity. That finishes it and
 * every activity below it in the same task that shares its affinity.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmExitClickListener implements DialogInterface.OnClickListener {

  public final HomeAct activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.finishAffinity();
  }

  public ConfirmExitClickListener(HomeAct activity) {
    this.activity = activity;
  }
}
