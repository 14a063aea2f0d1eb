/*
 * Lets the user choose a new profile picture by launching the cropper activity with a fixed round,
 * square crop. The options are built and checked, then packed into a bundle whose source entry is
 * null. The activity is started for a result, so its outcome returns to the fragment's
 * onActivityResult under request code 203.
 */
package app.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import com.canhub.cropper.CropImageOptions;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileImageClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        CropImageOptions cropImageOptions = new CropImageOptions();
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        Intrinsics.checkNotNullParameter(guidelines, "guidelines");
        // Guidelines are turned off, and the crop outline is an oval.
        cropImageOptions.guidelines = guidelines;
        CropImageView.CropShape cropShape = CropImageView.CropShape.OVAL;
        Intrinsics.checkNotNullParameter(cropShape, "cropShape");
        cropImageOptions.cropShape = cropShape;
        cropImageOptions.aspectRatioX = 1;
        cropImageOptions.aspectRatioY = 1;
        // A fixed 1:1 ratio keeps the crop square, so the oval becomes a circle, matching the
        // circular iv_profile view.
        cropImageOptions.fixAspectRatio = true;
        Context context = fragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
        // validate() checks the combined options before they are put into the bundle.
        cropImageOptions.validate();
        Intent intent = new Intent();
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        // The source and the options travel inside one nested bundle stored under
        // CROP_IMAGE_EXTRA_BUNDLE.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        fragment.startActivityForResult(intent, 203, null);
    }
}
