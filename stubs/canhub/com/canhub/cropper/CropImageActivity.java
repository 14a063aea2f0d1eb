// Stand-in for the canhub Android-Image-Cropper (com.canhub.cropper, served by no registry): it takes
// the source image (or lets the user pick one from the gallery when none is given), crops it to the
// first crop window the options give (the largest centred window of the fixed aspect ratio inside the
// padding) without showing a crop view, writes it as a JPEG to the cache folder and hands back its uri.
package com.canhub.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {
    private static final int PICK_IMAGE = 200;
    private CropImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE);
        Uri source = bundle == null ? null : bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
        options = bundle == null ? null : bundle.getParcelable(CropImage.CROP_IMAGE_EXTRA_OPTIONS);
        if (options == null) options = new CropImageOptions();
        if (savedInstanceState != null) return;
        if (source == null) {
            // Only the gallery is offered here. The library's own picker can also offer the
            // camera, as its image source options allow.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), PICK_IMAGE);
        } else {
            crop(source);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_IMAGE) return;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                // The whole image is decoded at full size and its EXIF orientation is not applied.
                // The library samples large images down and turns them by their EXIF rotation.
                image = BitmapFactory.decodeStream(in);
            }
            if (image == null) throw new IOException("Failed to load sampled bitmap: " + source);
            float padding = options.initialCropWindowPaddingRatio;
            int width = Math.round(image.getWidth() * (1 - 2 * padding));
            int height = Math.round(image.getHeight() * (1 - 2 * padding));
            if (options.fixAspectRatio) {
                if ((long) width * options.aspectRatioY > (long) height * options.aspectRatioX) {
                    width = height * options.aspectRatioX / options.aspectRatioY;
                } else {
                    height = width * options.aspectRatioY / options.aspectRatioX;
                }
            }
            Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2,
                    Math.max(width, 1), Math.max(height, 1));
            File file = new File(getCacheDir(), "cropped" + System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(file), null)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE,
                    new Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(null, e)));
        }
        finish();
    }
}
