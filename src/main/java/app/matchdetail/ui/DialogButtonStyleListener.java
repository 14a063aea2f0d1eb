/*
 * Once an AlertDialog shown by JoinPrivateLeagueFrag appears, drops all caps from its positive and
 * negative buttons and colours them text_color_blue and black respectively.
 */
package app.matchdetail.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;
import com.tornera.fantasy.main.dashboard.matchdetails.fragments.JoinPrivateLeagueFrag;

public final class DialogButtonStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final JoinPrivateLeagueFrag fragment;

    public DialogButtonStyleListener(AlertDialog alertDialog, JoinPrivateLeagueFrag joinPrivateLeagueFrag) {
        this.dialog = alertDialog;
        this.fragment = joinPrivateLeagueFrag;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // getButton(-1) and getButton(-2) are the positive and negative buttons; they return real
        // views only once the dialog is showing.
        dialog.getButton(-1).setAllCaps(false);
        dialog.getButton(-2).setAllCaps(false);
        // requireContext throws if the fragment is no longer attached when the dialog shows.
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue));
        dialog.getButton(-2).setTextColor(-16777216);
    }
}
