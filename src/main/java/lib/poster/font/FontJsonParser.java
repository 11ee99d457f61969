package lib.poster.font;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reads the font config: a JSON array of {"urlPath", "name", "remark"} objects. */
public class FontJsonParser {
    /** The fonts listed, or null when the text is no such array. */
    public static List<FontEntry> parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json.trim());
            List<FontEntry> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                FontEntry entry = new FontEntry();
                entry.urlPath = item.optString("urlPath");
                entry.name = item.optString("name");
                entry.remark = item.optString("remark");
                list.add(entry);
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}
