/*
 * Styles an alert dialog's buttons once it is shown, using the wallet balance dialog as the source
 * of the context. Both buttons keep their mixed-case text, the positive button becomes
 * text_color_blue, and the negative button becomes black.
 */
package app.dashboard.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.tornera.fantasy.R;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentButtonStyleShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;

    public final WalletBalanceDialog fragment;

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog $dialog = dialog;
        WalletBalanceDialog this$0 = fragment;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        $dialog.getButton(AlertDialog.BUTTON_POSITIVE).setAllCaps(false);
        $dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setAllCaps(false);
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the dialog appears.
        $dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this$0.requireContext(), R.color.text_color_blue));
        $dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    public FragmentButtonStyleShowListener(AlertDialog dialog, WalletBalanceDialog fragment) {
        this.dialog = dialog;
        this.fragment = fragment;
    }
}
