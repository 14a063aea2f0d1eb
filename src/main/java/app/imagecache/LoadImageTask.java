/*
 * Looks up cached image bytes by url and hands them to the callback. On a hit it also sets
 * accessed_timestamp to now, so the trim pass that keeps the 50 most recently accessed rows is
 * more likely to keep this one.
 */
package app.imagecache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.sdk.core.base.ByteCallback;
import app.sdk.core.base.logging.Logger;

public final class LoadImageTask implements Runnable {

    public final ImageCache cache;
    public final String url;
    public final ByteCallback callback;

    public LoadImageTask(ImageCache cache, String url, ByteCallback userCallback) {
        this.cache = cache;
        this.url = url;
        this.callback = userCallback;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = cache.helper.getWritableDatabase();
        Cursor cursor = writableDatabase.query("IMAGES", null, "url = ?", new String[]{url}, null, null, null);
        byte[] image = null;
        try {
            try {
                // When several rows share the url, the loop ends holding the last row's blob.
                while (cursor.moveToNext()) {
                    image = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
                }
            } catch (IllegalArgumentException e) {
                // getColumnIndexOrThrow throws IllegalArgumentException when no image column
                // exists. The error is logged and the lookup goes on with whatever image was read
                // before.
                Logger.getInstance().error("CFAnalyticsDatabase", "Handled Gracefully, message: " + e.getMessage());
            }
        } finally {
            cursor.close();
        }
        if (image != null) {
            // Refresh the last access time of the cached entry
            long now = System.currentTimeMillis() / 1000L;
            ContentValues values = new ContentValues();
            values.put("accessed_timestamp", now);
            // The update covers every row with this url, not only the one whose blob was returned.
            writableDatabase.update("IMAGES", values, "url = ?", new String[]{url});
            writableDatabase.close();
        }
        writableDatabase.close();
        // On a miss the callback receives null. It runs on the executing thread.
        callback.onResult(image);
    }
}
