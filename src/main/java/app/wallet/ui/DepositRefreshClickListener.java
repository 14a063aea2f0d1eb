/*
 * Dialog button handler on the deposit screen that runs the fragment's location-permission check
 * again.
 */
package app.wallet.ui;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DepositRefreshClickListener implements DialogInterface.OnClickListener {
    public final DepositFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DepositFragment depositFragment = this.fragment;
        int i2 = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(depositFragment, "this$0");
        // The button index is not read, so every button this listener is attached to has the same
        // effect.
        depositFragment.checkLocationPermission();
    }

    public DepositRefreshClickListener(DepositFragment depositFragment) {
        this.fragment = depositFragment;
    }
}
