/*
 * Reports a failed image fetch to a listener; a null listener is skipped, while a null notifier
 * throws NullPointerException.
 */
package app.image.cache;

import java.util.Objects;

public class ImageFailureNotifier {

    public static void notifyFailure(ImageFailureNotifier imageFailureNotifier, ImageFetchListener imageFetchListener) {
        Objects.requireNonNull(imageFailureNotifier);
        if (imageFetchListener != null) {
            imageFetchListener.onImageFetchFailure();
        }
    }
}
