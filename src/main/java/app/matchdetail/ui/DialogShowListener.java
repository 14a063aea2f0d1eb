/*
 * Styles an AlertDialog's buttons once it is shown. Positive and negative buttons lose the
 * all-caps transform; the positive one takes the app's blue text colour and the negative one
 * black.
 */
package app.matchdetail.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final LeagueListFragment fragment;

    public DialogShowListener(AlertDialog alertDialog, LeagueListFragment contestsFragment) {
        this.dialog = alertDialog;
        this.fragment = contestsFragment;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        LeagueListFragment contestsFragment = this.fragment;
        // getButton only returns buttons after the dialog is shown, hence onShow. -1 and -2 are
        // AlertDialog's positive and negative button ids.
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(contestsFragment.requireContext(), R.color.text_color_blue));
        alertDialog.getButton(-2).setTextColor(-16777216);
    }
}
