/*
 * Stateless dialog-button handler that only dismisses the dialog. One shared instance,
 * DISMISS_LISTENER, serves all callers, for example the logout dialog's cancel button.
 */
package app.profile.more;

import android.content.DialogInterface;

import com.tornera.fantasy.main.dashboard.profile.ProfileMoreAct;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener DISMISS_LISTENER = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int defaultRequestCode = ProfileMoreAct.DEFAULT_REQUEST_CODE;
        dialog.dismiss();
    }
}
