/*
 * Click handler for the gallery choice in an ImagePickerDialog: reports the GALLERY option value
 * to the dialog's listener, then closes the dialog.
 */
package app.wallet.ui;

import android.view.View;

import com.tornera.fantasy.ImagePickerOption;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryOptionClick implements View.OnClickListener {
    public final ImagePickerDialog host;

    @Override
    public final void onClick(View view) {
        ImagePickerDialog host = this.host;
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.optionSelectListener.onImageSelected(ImagePickerOption.GALLERY.getValue());
        // Dismissal comes after the callback, so the listener runs while the dialog is still open.
        host.dismiss();
    }

    public GalleryOptionClick(ImagePickerDialog host) {
        this.host = host;
    }
}
