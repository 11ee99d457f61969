/*
 * Parses a response body as a JSON array of objects and records its length in
 * OnlineConfig.glassesSize. For each object it then inserts one glasses_table row and appends its
 * cn_url and us_url to the two OnlineConfig lists.
 */
package app.camera.core.main.util;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stores the online glasses list (a JSON array of {cn_url, us_url}) in glasses_table and in OnlineConfig. */
public class GlassesConfigCallback extends d {
    private final SQLiteDatabase db;

    public GlassesConfigCallback(SQLiteDatabase db) {
        this.db = db;
    }

    @Override
    public void a(Response<String> response) {
        try {
            JSONArray list = new JSONArray(response.body());
            // getJSONObject throws if any element is not an object, so such a list goes to the
            // catch before glassesSize, the table or the lists change.
            for (int i = 0; i < list.length(); i++) {
                list.getJSONObject(i);
            }
            OnlineConfig.glassesSize = list.length();
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                ContentValues values = new ContentValues();
                // Every row carries the full count, so three items give three rows each with
                // glasses_size 3; a missing key is stored as an empty string by optString.
                values.put("glasses_size", list.length());
                values.put("glasses_cn_url", item.optString("cn_url"));
                values.put("glasses_us_url", item.optString("us_url"));
                db.insert("glasses_table", null, values);
                // Nothing is cleared first, so each call adds entries after any already in the
                // lists and rows already in the table.
                OnlineConfig.cnGlassesUrls.add(item.optString("cn_url"));
                OnlineConfig.usGlassesUrls.add(item.optString("us_url"));
            }
        } catch (Exception e) {
            Log.e("GlassesConfigCallback", "Failed to store glasses config", e);
        }
    }
}
