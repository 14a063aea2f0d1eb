package app.wallet.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageView;

import e.e.a.CropImageOptions;
import g.o.b.Fragment;
import j.v.b.Intrinsics;

public final class ProfileImageClickListener implements View.OnClickListener {
    public final ProfileFragment fragment;

    public ProfileImageClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        int i = ProfileFragment.DEFAULT_CODE;
        Intrinsics.g(fragment, "this$0");
        // Opens the cropper with an oval crop shape and no guidelines.
        CropImageOptions cropImageOptions = new CropImageOptions();
        CropImageView.Guidelines guidelines = CropImageView.Guidelines.OFF;
        Intrinsics.g(guidelines, "guidelines");
        cropImageOptions.q = guidelines;
        CropImageView.CropShape cropShape = CropImageView.CropShape.OVAL;
        Intrinsics.g(cropShape, "cropShape");
        cropImageOptions.n = cropShape;
        cropImageOptions.A = 1;
        cropImageOptions.B = 1;
        cropImageOptions.z = true;
        Context context = fragment.X1();
        Intrinsics.f(context, "requireContext()");
        Intrinsics.g(context, "context");
        Intrinsics.g(fragment, "fragment");
        Intrinsics.g(context, "context");
        Intrinsics.g(context, "context");
        cropImageOptions.a();
        Intent intent = new Intent();
        Intrinsics.d(CropImageActivity.class);
        intent.setClass(context, CropImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", null);
        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions);
        // The options and source travel inside a bundle under CROP_IMAGE_EXTRA_BUNDLE, keyed by
        // the names the cropper reads.
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);
        // 203 is the request code sent with this intent. Any result handling must compare against
        // the same number.
        fragment.m2(intent, 203, null);
    }
}
