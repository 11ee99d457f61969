/*
 * Opens one shared SQLite file, filter.db at version 1, through a lazily built singleton, creating
 * the favourites table when the file is first made; upgrades change nothing.
 */
package lib.camera.core.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The favourite filters: filter_table(filter_type_name, filter_favorite_name). */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, "filter.db", null, 1);
    }

    /**
     * Synchronized so two threads cannot build two helpers, and it keeps the application context
     * so the singleton never holds an activity.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE filter_table (filter_type_name varchar(20) , filter_favorite_name varchar(20));");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
