/*
 * Failure callback for a Firebase dynamic-link lookup. It logs the exception message and then
 * still hands the launching intent's raw data URI to handleDeepLink. A failed lookup therefore
 * falls back to ordinary deep-link handling instead of losing the link.
 */
package app.dashboard.listeners;

import android.content.Intent;

import app.util.AppUtils;

import com.tornera.fantasy.main.dashboard.HomeAct;

import com.google.android.gms.tasks.OnFailureListener;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkFailureListener implements OnFailureListener {

  public final HomeAct activity;

  public final Intent intent;

  @Override
  public final void onFailure(Exception exc) {
    HomeAct this$0 = activity;
    Intent intent = this.intent;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(intent, "$intent");
    Intrinsics.checkNotNullParameter(exc, "e");
    AppUtils.logError("DynamicLink, getDynamicLink:onFailure: " + exc.getMessage());
    // getData may be null when the intent carried no URI; whatever it returns is passed on
    // unchanged.
    this$0.handleDeepLink(intent.getData());
  }

  public DynamicLinkFailureListener(HomeAct activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }
}
