package app.imagecache;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Creates ImageCache which allows to store and retrieve image along with url in SQLite table.
 * It also handles eviction of cache.
 */
public final class ImageCache {

    public final ImageDatabaseHelper helper;
    public final ExecutorService executor;

    /**
     * Each cache owns one helper, and every task built from it opens and closes databases through
     * it.
     */
    public ImageCache(Context context, ExecutorService executorService) {
        helper = new ImageDatabaseHelper(context);
        this.executor = executorService;
    }
}
