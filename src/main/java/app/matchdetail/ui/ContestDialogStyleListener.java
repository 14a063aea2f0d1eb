/*
 * Restyles an AlertDialog's buttons for WinningBreakupFragment once it is shown: neither is all
 * caps, the positive one takes text_color_blue and the negative one is black.
 */
package app.matchdetail.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

public final class ContestDialogStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final WinningBreakupFragment fragment;

    public ContestDialogStyleListener(AlertDialog alertDialog, WinningBreakupFragment winningBreakupFragment) {
        this.dialog = alertDialog;
        this.fragment = winningBreakupFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The buttons exist only after the dialog is shown, which is why this runs in onShow; -1
        // and -2 are the positive and negative button ids.
        dialog.getButton(-1).setAllCaps(false);
        dialog.getButton(-2).setAllCaps(false);
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue));
        dialog.getButton(-2).setTextColor(-16777216);
    }
}
