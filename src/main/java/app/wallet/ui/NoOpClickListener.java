/*
 * Dialog button handler that does nothing of its own on click. One shared INSTANCE serves every
 * caller.
 */
package app.wallet.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int defaultCode = ProfileFragment.DEFAULT_CODE;
    }
}
