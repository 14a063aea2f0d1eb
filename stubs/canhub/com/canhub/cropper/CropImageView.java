// Stand-in for the canhub Android-Image-Cropper (com.canhub.cropper, served by no registry): the
// option enums and the result type of its crop view, as the app names them. It draws no crop view.
package com.canhub.cropper;

import android.net.Uri;

public final class CropImageView {
    private CropImageView() {
    }

    public enum Guidelines { OFF, ON_TOUCH, ON }

    public enum CropShape { RECTANGLE, OVAL }

    /** The cropped image's uri, or the error that stopped the crop. */
    public static class CropResult {
        /**
         * The library's CropResult also carries the original uri, the bitmap, the crop points and
         * rectangle, the rotation and the sample size.
         */
        private final Uri uriContent;
        private final Exception error;

        public CropResult(Uri uriContent, Exception error) {
            this.uriContent = uriContent;
            this.error = error;
        }

        public Uri getUriContent() {
            return uriContent;
        }

        public Exception getError() {
            return error;
        }
    }
}
