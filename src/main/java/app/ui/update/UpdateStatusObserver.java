/*
 * Lifecycle observer for AppUpdateDialog that reacts to update-status changes. DOWNLOADING swaps
 * the dialog from its install prompt to a progress view. DOWNLOAD_ERROR shows a short toast,
 * dismisses the dialog and, for an UPDATE-type update, sets updateInProgress to true. Every value
 * is logged; null and all other statuses cause no UI change.
 */
package app.ui.update;

import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.tornera.fantasy.R;
import com.tornera.fantasy.helper.AppUpdateHelper;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateStatusObserver implements Observer {
    public final AppUpdateDialog fragment;
    public UpdateStatusObserver(AppUpdateDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        AppUpdateDialog fragment = this.fragment;
        AppUpdateHelper.UpdateStatus status = (AppUpdateHelper.UpdateStatus) o;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // A null value is logged as "Update Status= null" before the null check skips the rest.
        AppUtils.log("Update Status= " + (status != null ? status.name() : null));
        if (status != null) {
            // i2 holds a visibility: 0 is View.VISIBLE and 8 is View.GONE, and it starts as
            // visible.
            int i2 = 0;
            switch (status) {
                case DOWNLOADING:
                    ((ProgressBar) fragment.findCachedView(R.id.pb_download)).setVisibility(0);
                    ((TextView) fragment.findCachedView(R.id.tv_progress)).setVisibility(0);
                    ((TextView) fragment.findCachedView(R.id.tv_downloading)).setVisibility(0);
                    TextView textView = (TextView) fragment.findCachedView(R.id.btn_hide);
                    Intrinsics.checkNotNullExpressionValue(textView, "btn_hide");
                    // A forced update cannot be hidden
                    if (fragment.forceUpdate) {
                        i2 = 8;
                    }
                    textView.setVisibility(i2);
                    ((TextView) fragment.findCachedView(R.id.tv_install_title)).setVisibility(8);
                    ((TextView) fragment.findCachedView(R.id.tv_update_message)).setVisibility(8);
                    ((TextView) fragment.findCachedView(R.id.btn_install)).setVisibility(8);
                    ((TextView) fragment.findCachedView(R.id.btn_later)).setVisibility(8);
                    return;
                case DOWNLOAD_ERROR:
                    // 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(fragment.requireContext(), "Could not download update!", 0).show();
                    fragment.dismiss();
                    // Only an UPDATE-type update sets updateInProgress; any other type just gets
                    // the toast and the dismissal.
                    if (AppUpdateHelper.updateType.getValue() == AppUpdateHelper.UpdateType.UPDATE) {
                        AppUpdateHelper.updateInProgress.setValue(Boolean.TRUE);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
