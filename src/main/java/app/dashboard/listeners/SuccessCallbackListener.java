/*
 * Permission callback for the home activity. When the permission is granted it calls
 * requestLocation; a denial does nothing.
 */
package app.dashboard.listeners;

import app.permission.PermissionResult;
import app.permission.PermissionResultCallback;

import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

/**
 * The result parameter is not null-checked here, so a null result throws on isGranted.
 */
public final class SuccessCallbackListener implements PermissionResultCallback {

  public final HomeAct activity;

  @Override
  public final void onResult(PermissionResult result) {
    HomeAct this$0 = activity;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    if (result.isGranted()) {
      this$0.requestLocation();
    }

  }

  public SuccessCallbackListener(HomeAct activity) {
    this.activity = activity;
  }
}
