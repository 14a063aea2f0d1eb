/*
 * Dialog button handler that takes the user from a DepositFragment to the system App info screen
 * for the com.tornera.fantasy package.
 */
package app.wallet.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsClick implements DialogInterface.OnClickListener {
    public final DepositFragment host;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DepositFragment host = this.host;
        int i2 = DepositFragment.NO_REQUEST_CODE;
        Intrinsics.checkNotNullParameter(host, "this$0");
        // The package: URI has to name this app's package so the details page opened belongs to
        // it. The dialog and the pressed-button index are not used.
        host.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:com.tornera.fantasy")), null);
    }

    public AppSettingsClick(DepositFragment host) {
        this.host = host;
    }
}
