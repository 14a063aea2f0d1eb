/*
 * Restyles an AlertDialog's two main buttons once it is on screen. Both buttons keep their
 * mixed-case labels. The positive button takes the blue text color from the deposit fragment's
 * context, and the negative button turns black.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import com.tornera.fantasy.R;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class AlertButtonStyleListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DepositFragment fragment;

    public AlertButtonStyleListener(AlertDialog alertDialog, DepositFragment depositFragment) {
        this.dialog = alertDialog;
        this.fragment = depositFragment;
    }

    /**
     * getButton returns the dialog's buttons only after the dialog has been shown, which is why
     * this styling runs in onShow and not when the dialog is built.
     */
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        Fragment fragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue));
        alertDialog.getButton(-2).setTextColor(Color.BLACK);
    }
}
