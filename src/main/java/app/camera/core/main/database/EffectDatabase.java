/*
 * Keeps one SQLite helper for the effect.db file, shared by every caller through getInstance. Its
 * two tables pair glasses sizes with two download URLs each and sticker names with one URL, and
 * both are made the first time the file is created.
 */
package app.camera.core.main.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The online effect packs: glasses_table(glasses_size, glasses_cn_url, glasses_us_url) and sticker_table(sticker_name, sticker_url). */
public class EffectDatabase extends SQLiteOpenHelper {
    private static EffectDatabase instance;

    private EffectDatabase(Context context) {
        super(context, "effect.db", null, 1);
    }

    /**
     * Synchronized so two threads can't each build a helper. The application context is kept
     * rather than the caller's, so the static field never holds an activity.
     */
    public static synchronized EffectDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new EffectDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE glasses_table (glasses_size int, glasses_cn_url varchar(200), glasses_us_url varchar(200));");
        db.execSQL("CREATE TABLE sticker_table (sticker_name varchar(100), sticker_url varchar(200));");
    }

    /**
     * Left empty; the constructor always passes version 1.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
