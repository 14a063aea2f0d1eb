/*
 * Handles the network response for one image URL. Each failure path (error, error after retry, no
 * network, cancellation) goes through ImageFailureNotifier, so a null listener hears nothing, and
 * start and finish are ignored. A successful response queues a store and a trim on the ImageCache
 * executor and hands the bytes to the listener.
 */
package app.image.cache;

import app.imagecache.CacheTrimTask;
import app.imagecache.ImageCache;
import app.imagecache.InsertImageTask;
import app.network.ResponseListener;

import java.util.Objects;

public class ImageResponseHandler implements ResponseListener {
    public final ImageFailureNotifier notifier;
    public final ImageCache fetcher;
    public final String url;
    public final ImageFetchListener listener;

    public ImageResponseHandler(ImageFailureNotifier imageFailureNotifier, ImageCache imageCache, String url, ImageFetchListener imageFetchListener) {
        this.notifier = imageFailureNotifier;
        this.fetcher = imageCache;
        this.url = url;
        this.listener = imageFetchListener;
    }

    @Override
    public void onError(byte[] response) {
        // The error body is not inspected; the listener only learns that the fetch failed.
        ImageFailureNotifier.notifyFailure(this.notifier, this.listener);
    }

    @Override
    public void onErrorAfterRetry() {
        ImageFailureNotifier.notifyFailure(this.notifier, this.listener);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onNetworkNotConnected() {
        ImageFailureNotifier.notifyFailure(this.notifier, this.listener);
    }

    @Override
    public void onRequestCancelled() {
        ImageFailureNotifier.notifyFailure(this.notifier, this.listener);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(byte[] imageBytes) {
        // Store the downloaded image with a timestamp in seconds, then trim the cache
        ImageCache imageCache = this.fetcher;
        // Example: a clock reading of 1234567 ms is stored as 1234 seconds, since the division
        // truncates.
        imageCache.executor.execute(new InsertImageTask(imageCache, this.url, imageBytes, System.currentTimeMillis() / 1000));
        ImageCache trimCache = this.fetcher;
        // The trim is queued after the insert, so on a single-threaded executor it runs after the
        // new entry is stored; the listener is called without waiting for either task.
        trimCache.executor.execute(new CacheTrimTask(trimCache));
        ImageFailureNotifier imageFailureNotifier = this.notifier;
        ImageFetchListener imageFetchListener = this.listener;
        Objects.requireNonNull(imageFailureNotifier);
        if (imageFetchListener != null) {
            imageFetchListener.onImageFetchSuccess(imageBytes);
        }
    }
}
