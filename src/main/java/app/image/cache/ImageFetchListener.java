/*
 * Receives the outcome of one image request: the fetched bytes or a failure.
 */
package app.image.cache;

public interface ImageFetchListener {
    void onImageFetchFailure();

    void onImageFetchSuccess(byte[] imageBytes);
}
