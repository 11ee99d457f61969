/*
 * Saves the response body as a string preference under transform_config, replacing any earlier
 * value.
 */
package app.camera.core.main.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;

/** Keeps the text of the config the request returned under "transform_config". */
public class TransformConfigCallback extends d {
    private final Context context;

    public TransformConfigCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(Response<String> response) {
        // Passing a null body to putString removes the key instead of storing a value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("transform_config", response.body()).apply();
    }
}
