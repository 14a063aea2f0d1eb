/*
 * Receives the result of a cache lookup for one URL: bytes go straight to the listener, while null
 * starts an ImageNetworkRequest whose ImageResponseHandler stores the download and reports the
 * outcome. Each instance carries the notifier, cache, URL and network checks that the download
 * path passes on.
 */
package app.image.cache;

import app.sdk.core.base.ByteCallback;
import app.imagecache.ImageCache;
import app.imagenetwork.ImageNetworkRequest;
import app.network.NetworkChecks;
import app.network.NetworkRequest;

import java.util.Objects;

public final class ImageFetchCallback implements ByteCallback {
    public final ImageFailureNotifier cache;
    public final ImageFetchListener listener;
    public final ImageCache fetcher;
    public final String url;
    public final NetworkChecks networkChecker;

    public ImageFetchCallback(ImageFailureNotifier imageFailureNotifier, ImageFetchListener imageFetchListener, ImageCache imageCache, String url, NetworkChecks networkChecks) {
        this.cache = imageFailureNotifier;
        this.listener = imageFetchListener;
        this.fetcher = imageCache;
        this.url = url;
        this.networkChecker = networkChecks;
    }

    @Override
    public final void onResult(Object value) {
        ImageFailureNotifier imageFailureNotifier = this.cache;
        ImageFetchListener imageFetchListener = this.listener;
        ImageCache imageCache = this.fetcher;
        String imageUrl = this.url;
        NetworkChecks networkChecks = this.networkChecker;
        // The value must be a byte array or null; any other type throws ClassCastException.
        byte[] imageBytes = (byte[]) value;
        Objects.requireNonNull(imageFailureNotifier);
        if (imageBytes == null) {
            // Not in the cache: download the image
            ImageResponseHandler responseHandler = new ImageResponseHandler(imageFailureNotifier, imageCache, imageUrl, imageFetchListener);
            // The request runs on the cache's executor, and its response listener and network
            // checks are attached before execute so it has them when it starts.
            NetworkRequest request = new ImageNetworkRequest(imageUrl, imageCache.executor);
            request.setResponseListener(responseHandler);
            request.setNetworkChecks(networkChecks);
            request.execute(imageUrl, null);
        } else if (imageFetchListener != null) {
            imageFetchListener.onImageFetchSuccess(imageBytes);
        }
    }
}
