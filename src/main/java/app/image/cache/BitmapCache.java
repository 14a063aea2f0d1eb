/*
 * An LRU cache from URL strings to Bitmaps whose capacity is counted in kilobytes; removing an
 * entry logs its URL and recycles its bitmap.
 */
package app.image.cache;

import android.graphics.Bitmap;

import app.sdk.core.base.logging.Logger;

import androidx.collection.LruCache;

public class BitmapCache extends LruCache {
    public BitmapCache(ImageCachingService imageCachingService, int maxSize) {
        super(maxSize);
    }

    @Override
    public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        String url = (String) key;
        Bitmap bitmap = (Bitmap) oldValue;
        super.entryRemoved(evicted, url, bitmap, (Bitmap) newValue);
        Logger.getInstance().debug("ImageCachingService", "evicting : " + url);
        // LruCache also calls this when put replaces or remove drops an entry, so a bitmap must
        // not be drawn once it leaves the cache.
        bitmap.recycle();
    }

    // Entry size in kilobytes
    @Override
    public int sizeOf(Object key, Object value) {
        // Example: a 100x100 ARGB_8888 bitmap has 40000 bytes, counted as 39 because the division
        // truncates.
        return ((Bitmap) value).getByteCount() / 1024;
    }
}
