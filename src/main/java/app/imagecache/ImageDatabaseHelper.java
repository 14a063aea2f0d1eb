package app.imagecache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates SQLite Table IMAGES to store image data with their respective url.
 * <p>
 * Fields Description:
 * <ul>
 *     <li>url : String for unique resource path </li>
 *     <li>created_timestamp : Long value for created time of data entry, in seconds</li>
 *     <li>accessed_timestamp : Long value for last access time of data entry, in seconds</li>
 *     <li>image: BLOB for storing byte image data.</li>
 * </ul>
 */
public final class ImageDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "CF_IMAGES";

    public ImageDatabaseHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops all cached images rather than
        // migrating them.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // url is not unique. _id is the key the count trim keeps or deletes by.
        database.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    /**
     * Any version change, up or down, rebuilds IMAGES empty.
     */
    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS IMAGES;");
        database.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS IMAGES;");
        database.execSQL("create table IMAGES(_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL, created_timestamp INTEGER NOT NULL, accessed_timestamp INTEGER NOT NULL, image BLOB );");
    }
}
