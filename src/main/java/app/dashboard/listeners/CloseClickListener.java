/*
 * Finishes the home activity when its dialog button is pressed, whichever button fired; activities
 * beneath it in the task are left alone.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class CloseClickListener implements DialogInterface.OnClickListener {

  public final HomeAct activity;

  @Override
  public final void onClick(DialogInterface dialogInterface, int i) {
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.finish();
  }

  public CloseClickListener(HomeAct activity) {
    this.activity = activity;
  }
}
