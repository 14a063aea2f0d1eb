/*
 * Loads images by URL by running a LoadImageTask on the ImageCache executor with an
 * ImageFetchCallback, which hands cached bytes to the listener or, when it gets null, starts a
 * network download. The service owns one ImageCache and one ImageFailureNotifier, keeps the
 * NetworkChecks it was given, and passes all three to every callback it creates, so each request
 * shares the same executor and cache.
 */
package app.image.cache;

import android.content.Context;

import app.sdk.core.base.logging.Logger;
import app.imagecache.ImageCache;
import app.imagecache.LoadImageTask;
import app.network.NetworkChecks;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

public class ImageCachingService {

    public static ImageCachingService instance;
    public final ImageCache imageFetcher;
    public final ImageFailureNotifier notifier;
    public final NetworkChecks networkChecker;

    public ImageCachingService(Context context, NetworkChecks networkChecks, ExecutorService executorService) {
        this.imageFetcher = new ImageCache(context, executorService);
        this.notifier = new ImageFailureNotifier();
        this.networkChecker = networkChecks;
        // A sixteenth of the free memory in kilobytes, at least 2048
        int max = Math.max(((int) (Runtime.getRuntime().freeMemory() / 1024)) / 16, 2048);
        Logger.getInstance().debug("ImageCachingService", String.valueOf(max));
        new BitmapCache(this, max);
    }

    public void loadImage(String url, ImageFetchListener imageFetchListener) {
        ImageFailureNotifier imageFailureNotifier = this.notifier;
        NetworkChecks networkChecks = this.networkChecker;
        ImageCache imageCache = this.imageFetcher;
        Objects.requireNonNull(imageFailureNotifier);
        ImageFetchCallback callback = new ImageFetchCallback(imageFailureNotifier, imageFetchListener, imageCache, url, networkChecks);
        imageCache.executor.execute(new LoadImageTask(imageCache, url, callback));
    }
}
