/*
 * Listener whose onClick does nothing; the single static INSTANCE is shared by every dialog button
 * that needs no action.
 */
package app.matchdetail.ui;

import android.content.DialogInterface;

public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Nothing to do; the dialog only closes.
    }
}
