/*
 * Show listener that restyles an AlertDialog from a DepositFragment once it is displayed. Both
 * buttons drop all-caps, the positive one takes the app's blue text colour and the negative one a
 * fixed colour.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonColorListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final DepositFragment fragment;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialog = this.dialog;
        DepositFragment fragment = this.fragment;
        int i = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // Dialog buttons can only be fetched after the dialog is shown, hence onShow. The values
        // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        dialog.getButton(-1).setAllCaps(false);
        dialog.getButton(-2).setAllCaps(false);
        dialog.getButton(-1).setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.text_color_blue));
        dialog.getButton(-2).setTextColor(-16777216);
    }

    public DialogButtonColorListener(AlertDialog dialog, DepositFragment fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
