/*
 * Observer that logs each app-update status by name and tells the user with a short toast when the
 * status is DOWNLOAD_ERROR.
 */
package app.dashboard.listeners;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.util.AppUtils;

import com.tornera.fantasy.helper.AppUpdateHelper;
import com.tornera.fantasy.main.dashboard.HomeAct;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusObserver implements Observer {

  public final HomeAct activity;

  @Override
  public final void onChanged(Object obj) {
    HomeAct this$0 = activity;
    AppUpdateHelper.UpdateStatus updateStatus = (AppUpdateHelper.UpdateStatus) obj;
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    AppUtils.logDebug("Update Status= " + (updateStatus != null ? updateStatus.name() : null));
    // A null status is only logged. The toast fires solely for a failed download.
    if (updateStatus == AppUpdateHelper.UpdateStatus.DOWNLOAD_ERROR) {
      // The application context is used here, so the toast does not depend on the activity's
      // window.
      Toast.makeText(this$0.getApplicationContext(), "Could not download update!", Toast.LENGTH_SHORT).show();
    }
  }

  public UpdateStatusObserver(HomeAct activity) {
    this.activity = activity;
  }
}
