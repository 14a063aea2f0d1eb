package app.contest.filter;

import android.content.DialogInterface;

/**
 * One shared stateless instance serves every dialog button that needs no action.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogClickListener INSTANCE = new NoOpDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only reads HomeFragment's static state; the dialog closes on its own
        int startIndex = HomeFragment.START_INDEX;
    }

}
