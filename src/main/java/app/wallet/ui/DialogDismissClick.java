/*
 * Click handler that closes an ImagePickerDialog without reporting any option to its listener,
 * unlike the camera and gallery handlers.
 */
package app.wallet.ui;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClick implements View.OnClickListener {
    public final ImagePickerDialog host;

    @Override
    public final void onClick(View view) {
        ImagePickerDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.dismiss();
    }

    public DialogDismissClick(ImagePickerDialog host) {
        this.host = host;
    }
}
