/*
 * Dialog button handler that closes the whole app task from a DepositFragment by finishing every
 * activity that shares the current activity's affinity.
 */
package app.wallet.ui;

import android.app.Activity;
import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class ExitAppConfirmClick implements DialogInterface.OnClickListener {
    public final DepositFragment host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DepositFragment host = this.host;
        int i2 = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // requireActivity throws IllegalStateException if the fragment is detached when the button
        // is pressed.
        Activity requireActivity = host.requireActivity();
        requireActivity.finishAffinity();
    }

    public ExitAppConfirmClick(DepositFragment host) {
        this.host = host;
    }
}
