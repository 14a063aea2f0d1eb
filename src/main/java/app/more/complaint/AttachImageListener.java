/*
 * Click handler on the complaint form that opens the CanHub cropper so the user can pick and crop
 * an image to attach. It builds crop options with no guidelines and a rectangular shape. It packs
 * them into the bundle extra the cropper reads and starts it for a result. Because it is started
 * through the fragment, the cropped image comes back to this fragment rather than to its activity.
 */
package app.more.complaint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;

public final class AttachImageListener implements View.OnClickListener {
    public final AddComplaintFragment fragment;

    public AttachImageListener(AddComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AddComplaintFragment fragment = this.fragment;
        CropImageOptions imageCropOptions = new CropImageOptions();
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        imageCropOptions.guidelines = guidelines;
        CropImageView.CropShape cropShape = CropImageView.CropShape.RECTANGLE;
        imageCropOptions.cropShape = cropShape;
        Context context = fragment.requireContext();
        // Checks the option values before they are packed, so invalid settings fail here instead
        // of inside the cropper.
        imageCropOptions.validate();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        // A null source means no preselected image, so the cropper asks the user to choose one.
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", imageCropOptions);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // 203 is the request code the crop result comes back with
        fragment.startActivityForResult(intent, 203, null);
    }
}
