/*
 * Dialog button listener that calls refresh on the held Refreshable whenever its button is
 * clicked, ignoring both the dialog and which button was pressed; the null check throws if it was
 * built with null.
 */
package app.network3;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class AlertDialogClickListener implements DialogInterface.OnClickListener {
    public final Refreshable alertDialogListener;

    public AlertDialogClickListener(Refreshable refreshable) {
        this.alertDialogListener = refreshable;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Refreshable refreshable = this.alertDialogListener;
        Intrinsics.checkNotNullParameter(refreshable, "$alertDialogListener");
        refreshable.refresh();
    }
}
