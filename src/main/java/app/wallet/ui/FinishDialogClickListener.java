/*
 * Dialog button handler that finishes the activity hosting the deposit fragment, ignoring which
 * button index was clicked.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    public FinishDialogClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Fragment fragment = this.fragment;
        int requestCode = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        // requireActivity throws IllegalStateException when the fragment is detached, rather than
        // skipping the call.
        fragment.requireActivity().finish();
    }
}
