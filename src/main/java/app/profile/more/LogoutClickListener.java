/*
 * Click handler that asks for confirmation before logging out. It builds a non-cancelable
 * AlertDialog with the DialogLogout style. Cancel goes to the shared DismissClickListener and the
 * logout button goes to LogoutConfirmClickListener. LogoutDialogShowListener is registered before
 * show, so the buttons are restyled once they exist.
 */
package app.profile.more;

import android.app.AlertDialog;
import android.view.View;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

import kotlin.jvm.internal.Intrinsics;

public final class LogoutClickListener implements View.OnClickListener {
    public final ProfileMoreAct activity;

    @Override
    public final void onClick(View view) {
        ProfileMoreAct activity = this.activity;
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        String title = activity.getString(R.string.logout);
        // If getString ever returned null, checkNotNullExpressionValue would fail at once, quoting
        // the expression in its message.
        Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.logout)");
        String message = activity.getString(R.string.confirm_logout);
        Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.confirm_logout)");
        String positiveLabel = activity.getString(R.string.logout);
        Intrinsics.checkNotNullExpressionValue(positiveLabel, "getString(R.string.logout)");
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogLogout)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, DismissClickListener.DISMISS_LISTENER)
                .setPositiveButton(positiveLabel, new LogoutConfirmClickListener(activity))
                .create();
        // AlertDialog.getButton returns null until the dialog has been shown, so button styling
        // has to wait for the show callback.
        dialog.setOnShowListener(new LogoutDialogShowListener(dialog, activity));
        dialog.show();
    }

    public LogoutClickListener(ProfileMoreAct activity) {
        this.activity = activity;
    }
}
