/*
 * Stateless do-nothing button listener; its one shared INSTANCE serves any dialog button that
 * needs a listener but no action.
 */
package app.matchdetail.ui;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog only closes.
    }
}
