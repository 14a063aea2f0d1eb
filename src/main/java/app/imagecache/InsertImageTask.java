/*
 * Adds one row holding a url and its image bytes, using the supplied timestamp as both the created
 * and the accessed time, on whatever thread runs the task.
 */
package app.imagecache;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public final class InsertImageTask implements Runnable {

    public final ImageCache cache;
    public final long timestamp;
    public final String url;
    public final byte[] image;

    public InsertImageTask(ImageCache cache, String url, byte[] image, long timestamp) {
        this.cache = cache;
        this.url = url;
        this.image = image;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        SQLiteDatabase writableDatabase = cache.helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("image", image);
        values.put("created_timestamp", timestamp);
        values.put("accessed_timestamp", timestamp);
        // Each call inserts a new row. The schema has no unique constraint on url, so inserting
        // the same url again adds another row.
        writableDatabase.insert("IMAGES", null, values);
        writableDatabase.close();
    }
}
