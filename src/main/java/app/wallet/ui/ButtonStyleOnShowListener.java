/*
 * Styles the buttons of a deposit-screen AlertDialog once the dialog is shown, because
 * AlertDialog.getButton returns the buttons only after the dialog has been created.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tornera.fantasy.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonStyleOnShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DepositFragment fragment;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        DepositFragment depositFragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; both lose all-caps so
        // their labels keep their written case.
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        // The positive button takes the blue text color resource resolved from the fragment;
        // requireContext throws IllegalStateException if the fragment is detached.
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(depositFragment.requireContext(), R.color.text_color_blue));
        // The negative button gets a fixed ARGB color literal instead of a resource.
        alertDialog.getButton(-2).setTextColor(-16777216);
    }

    public ButtonStyleOnShowListener(AlertDialog alertDialog, DepositFragment depositFragment) {
        this.dialog = alertDialog;
        this.fragment = depositFragment;
    }
}
