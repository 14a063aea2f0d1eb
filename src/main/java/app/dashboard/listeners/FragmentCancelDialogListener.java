/*
 * Dismisses the wallet balance dialog fragment when a button of its alert is pressed; which button
 * was pressed is not checked.
 */
package app.dashboard.listeners;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public final class FragmentCancelDialogListener implements DialogInterface.OnClickListener {

    public final WalletBalanceDialog fragment;

    public FragmentCancelDialogListener(WalletBalanceDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DialogFragment fragment = this.fragment;
        fragment.dismiss();
    }
}
