/*
 * Dialog button handler on the deposit screen that closes the host activity.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class FinishActivityDialogListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DepositFragment depositFragment = this.fragment;
        int i2 = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        // requireActivity throws IllegalStateException if the fragment is detached; finish ends
        // the whole host activity, not just this fragment.
        depositFragment.requireActivity().finish();
    }

    public FinishActivityDialogListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
