/*
 * Trims the cached image table in two passes: it deletes rows whose created_timestamp is 30 days
 * old or older, and then, if more than 50 rows remain, keeps only the 50 with the newest
 * accessed_timestamp. Any exception is logged, not thrown.
 */
package app.imagecache;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.sdk.core.base.logging.Logger;

public final class CacheTrimTask implements Runnable {

    public final ImageCache cache;

    public CacheTrimTask(ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        try {
            // Cutoff example: at a current time of 3,000,000 s the query deletes rows created at
            // or before 408,000 s.
            SQLiteDatabase writableDatabase = cache.helper.getWritableDatabase();
            if (writableDatabase.isOpen()) {
                // Drop entries created more than 30 days (2592000 seconds) ago
                String query = "DELETE FROM IMAGES WHERE created_timestamp <= "
                        + (System.currentTimeMillis() / 1000L - 2592000L);
                try {
                    writableDatabase.execSQL(query);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Keep only the 50 most recently accessed entries
            if (DatabaseUtils.queryNumEntries(cache.helper.getReadableDatabase(), "IMAGES") > 50L && writableDatabase.isOpen()) {
                writableDatabase.execSQL("DELETE FROM IMAGES WHERE _id NOT IN ( SELECT _id FROM IMAGES ORDER BY accessed_timestamp DESC LIMIT 50)");
            }
            // This close is skipped when an earlier step throws.
            writableDatabase.close();
        } catch (Exception e) {
            Logger.getInstance().error("ImageCachingDatabase", e.getMessage());
        }
    }
}
