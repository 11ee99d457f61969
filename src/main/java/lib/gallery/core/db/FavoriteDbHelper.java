/*
 * Opens one SQLite database file shared by the whole process and creates the favourites table the
 * first time the file is opened. getInstance builds the helper lazily under the class lock.
 */
package lib.gallery.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database holding favorite_table (favorite_path, favorite_time, favorite_duration). */
public class FavoriteDbHelper extends SQLiteOpenHelper {
    /**
     * Created once per process. It holds the application context, not the caller's, so no activity
     * stays referenced by it.
     */
    private static FavoriteDbHelper instance;

    private FavoriteDbHelper(Context context) {
        // Schema version 1 with the default cursor factory (null).
        super(context, "favorite.db", null, 1);
    }

    /**
     * Synchronized so that two threads calling at once cannot each build a helper.
     */
    public static synchronized FavoriteDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FavoriteDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // favorite_path is the primary key, so a given path can appear in only one row.
        db.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
