/*
 * Loads the background store's JSON config, either from the cached file at activity.configPath or
 * from activity.configUrl. A cached file younger than the window goes straight to
 * Cam12BackgroundStoreActivity.loadConfig. Otherwise the response is written to the cache and read
 * back, and its bg_thumb list is shuffled and renumbered. The result is rewritten, the fetch time
 * is stored under read_bg_config_time, and loadConfig is called. Any parse or file error is
 * swallowed, so loadConfig is not called on that run.
 */
package app.background;

import android.preference.PreferenceManager;

import com.example.blendexposure.Cam12BackgroundStoreActivity;
import com.lzy.okgo.request.GetRequest;

import lib.util.common.helper.FileDeleter;
import lib.util.common.helper.FileReadUtil;
import app.net.http.callback.StringResponseCallback;
import app.net.http.model.HttpResult;
import app.support.lib.helper.CommonHelpers;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class BgConfigLoader implements Runnable {
    public final Cam12BackgroundStoreActivity activity;

    public BgConfigLoader(Cam12BackgroundStoreActivity cam12BackgroundStoreActivity) {
        this.activity = cam12BackgroundStoreActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The cached config is reused while it is younger than 1296000 seconds (15 days)
        if (FileDeleter.exists(this.activity.configPath) && (System.currentTimeMillis()
                - PreferenceManager.getDefaultSharedPreferences(this.activity).getLong("read_bg_config_time", 0L)) / 1000L
                < 1296000L) {
            Cam12BackgroundStoreActivity.loadConfig(this.activity);
        } else {
            // The rest of the fetch path runs in this callback's onSuccess. A null body skips
            // everything.
            new GetRequest<>(this.activity.configUrl).execute(new StringResponseCallback() {
                @Override
                public void onSuccess(HttpResult<String> response) {
                    String body = response.body;
                    if (body != null) {
                        try {
                            // The raw body is cached first and then read back, so the parse below
                            // works from the file's contents.
                            FileReadUtil.writeFile(BgConfigLoader.this.activity.configPath, body.toString());
                            String config = FileReadUtil.readFile(BgConfigLoader.this.activity.configPath);
                            if (config != null) {
                                // Shuffle the thumbnails and number the entries again from 1
                                ArrayList thumbs = new ArrayList();
                                JSONObject jSONObject = new JSONObject(config);
                                JSONArray jSONArray = jSONObject.getJSONArray("bg_thumb");
                                // Each bg_thumb element is an object keyed by its 1-based index:
                                // element i holds key i+1, as in [{"1":a},{"2":b}]. An element
                                // without its expected key throws and aborts the whole update.
                                for (int i = 0; i < jSONArray.length(); i++) {
                                    thumbs.add(jSONArray.getJSONObject(i).getString(String.valueOf(i + 1)));
                                }
                                jSONObject.remove("bg_thumb");
                                Collections.shuffle(thumbs);
                                JSONArray shuffledArray = new JSONArray();
                                // After shuffling, the entries are rebuilt with fresh keys, so
                                // [{"1":a},{"2":b}] may become [{"1":b},{"2":a}].
                                for (int i = 0; i < thumbs.size(); i++) {
                                    JSONObject entry = new JSONObject();
                                    entry.put(String.valueOf(i + 1), thumbs.get(i));
                                    shuffledArray.put(i, entry);
                                }
                                jSONObject.put("bg_thumb", shuffledArray);
                                // The shuffled config overwrites the raw copy, so later cached
                                // loads keep this order until the next fetch.
                                FileReadUtil.writeFile(BgConfigLoader.this.activity.configPath, jSONObject.toString());
                                // Only a config that parsed starts the 15-day window; after one
                                // that did not, the next visit fetches again.
                                CommonHelpers.putCurrentTime(PreferenceManager.getDefaultSharedPreferences(BgConfigLoader.this.activity).edit(), "read_bg_config_time");
                                Cam12BackgroundStoreActivity.loadConfig(BgConfigLoader.this.activity);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            });
        }
    }
}
