/*
 * Success callback for a Firebase pending dynamic-link lookup. It logs the resolved link and
 * passes it to the home activity's handleDeepLink. If the task succeeds but delivers null data,
 * the launching intent's data URI is used instead. Either way, each successful callback ends in
 * exactly one handleDeepLink call.
 */
package app.dashboard.listeners;

import android.content.Intent;

import app.util.AppUtils;

import com.tornera.fantasy.main.dashboard.HomeAct;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicLinkSuccessListener implements OnSuccessListener {

  public final HomeAct activity;

  public final Intent intent;

  @Override
  public final void onSuccess(Object obj) {
    HomeAct this$0 = activity;
    Intent intent = this.intent;
    PendingDynamicLinkData pendingDynamicLinkData = (PendingDynamicLinkData) obj;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    Intrinsics.checkNotNullParameter(intent, "$intent");
    // The conditional keeps this log line from dereferencing null data; in that case the log
    // prints null for the link.
    AppUtils.logDebug(
        "DynamicLink, getDynamicLink:onSuccess, link= " + (pendingDynamicLinkData != null ? pendingDynamicLinkData.getLink() : null)
    );
    if (pendingDynamicLinkData != null) {
      this$0.handleDeepLink(pendingDynamicLinkData.getLink());
    } else {
      // Fall back to the link the activity was started with
      AppUtils.logDebug("DynamicLink, getDynamicLink: could not get dynamic link data");
      this$0.handleDeepLink(intent.getData());
    }
  }

  public DynamicLinkSuccessListener(HomeAct activity, Intent intent) {
    this.activity = activity;
    this.intent = intent;
  }
}
