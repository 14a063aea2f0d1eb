/*
 * Routes a tap on its view to the live-matches activity's onBackPressed, so this control behaves
 * like the system back action.
 */
package app.dashboard.listeners;

import android.view.View;

import com.tornera.fantasy.main.dashboard.LiveMatchesAct;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {

  public final LiveMatchesAct activity;

  @Override
  public final void onClick(View view) {
    LiveMatchesAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.onBackPressed();
  }

  public BackClickListener(LiveMatchesAct activity) {
    this.activity = activity;
  }
}
