/*
 * Watches the update status, logging every value, and once the download finishes shows an
 * AppUpdateDialog through the splash fragment's parent fragment manager.
 */
package app.launch.callbacks;

import com.tornera.fantasy.helper.AppUpdateHelper;

import app.ui.update.AppUpdateDialog;
import app.util.AppUtils;

import androidx.lifecycle.Observer;

public final class UpdateStatusObserver implements Observer<Object> {
    public final SplashFragment fragment;

    public UpdateStatusObserver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        SplashFragment fragment = this.fragment;
        AppUpdateHelper.UpdateStatus updateStatus = (AppUpdateHelper.UpdateStatus) value;
        AppUtils.logDebug("Update Status= " + (updateStatus == null ? null : updateStatus.name()));
        if (updateStatus != AppUpdateHelper.UpdateStatus.DOWNLOAD_FINISH) {
            return;
        }
        // isNavigating is set true by UpdateTypeObserver for a forced update, so only that path
        // passes true as the dialog's second argument.
        if (fragment.isNavigating) {
            // The dialog is stored on the fragment before show, so getTag reads the new instance.
            AppUpdateDialog dialog = fragment.updateDialog = new AppUpdateDialog(true, true);
            dialog.show(fragment.getParentFragmentManager(), fragment.updateDialog.getTag());
            return;
        }
        AppUpdateDialog dialog2 = fragment.updateDialog = new AppUpdateDialog(true, false);
        dialog2.show(fragment.getParentFragmentManager(), fragment.updateDialog.getTag());
    }
}
