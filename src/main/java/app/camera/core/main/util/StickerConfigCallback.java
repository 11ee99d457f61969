/*
 * Replaces all of sticker_table with the lines of a plain-text response, one name and one URL per
 * line. It then stamps the time of the request in the default preferences.
 */
package app.camera.core.main.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;

/** Stores the online sticker list (one "name url" a line) in sticker_table. */
public class StickerConfigCallback extends d {
    private final Context context;
    private final SQLiteDatabase db;

    public StickerConfigCallback(Context context, SQLiteDatabase db) {
        this.context = context;
        this.db = db;
    }

    @Override
    public void a(Response<String> response) {
        String body = response.body();
        // A null body returns before the delete, so the old rows and the old timestamp are kept.
        if (body == null) {
            return;
        }
        db.delete("sticker_table", null, null);
        for (String line : body.split("\\n")) {
            // trim removes surrounding spaces and a trailing carriage return; "hat  hat.zip" gives
            // two parts, while a blank line gives one part and "a b c" gives three, and both are
            // skipped.
            String[] parts = line.trim().split("\\s+");
            if (parts.length == 2) {
                ContentValues values = new ContentValues();
                values.put("sticker_name", parts[0]);
                values.put("sticker_url", parts[1]);
                db.insert("sticker_table", null, values);
            }
        }
        // Written even when no line matched, so an empty list still counts as a fresh request.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("sticker_request_time", System.currentTimeMillis()).apply();
    }
}
