/*
 * Styles the buttons of a profile-screen AlertDialog once it is shown, because
 * AlertDialog.getButton returns the buttons only after the dialog has been created.
 */
package app.wallet.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tornera.fantasy.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class WithdrawDialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;
    public final ProfileFragment fragment;

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog alertDialog = this.dialog;
        ProfileFragment profileFragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(profileFragment, "this$0");
        // -1 and -2 are the positive and negative DialogInterface button constants; both keep
        // their labels' written case.
        alertDialog.getButton(-1).setAllCaps(false);
        alertDialog.getButton(-2).setAllCaps(false);
        // The positive button gets the blue color resource resolved through requireContext, which
        // throws if the fragment is detached.
        alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(profileFragment.requireContext(), R.color.text_color_blue));
        // The negative button gets a fixed ARGB color literal instead of a color resource.
        alertDialog.getButton(-2).setTextColor(-16777216);
    }

    public WithdrawDialogShowListener(AlertDialog alertDialog, ProfileFragment profileFragment) {
        this.dialog = alertDialog;
        this.fragment = profileFragment;
    }
}
