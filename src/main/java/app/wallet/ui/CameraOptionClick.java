/*
 * Click handler for the camera choice in an ImagePickerDialog: reports the CAMERA option value to
 * the dialog's listener, then closes the dialog.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.ImagePickerOption;

import kotlin.jvm.internal.Intrinsics;

public final class CameraOptionClick implements View.OnClickListener {
    public final ImagePickerDialog host;

    @Override
    public final void onClick(View view) {
        ImagePickerDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.optionSelectListener.onImageSelected(ImagePickerOption.CAMERA.getValue());
        // The listener is told first, so it runs while the dialog is still showing.
        host.dismiss();
    }

    public CameraOptionClick(ImagePickerDialog host) {
        this.host = host;
    }
}
