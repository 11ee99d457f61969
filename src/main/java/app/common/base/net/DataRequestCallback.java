package app.common.base.net;

import android.content.Context;
import android.preference.PreferenceManager;

import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;

/** Keeps the text of the config the request returned under "ad_config". */
public class DataRequestCallback extends d {
    private final Context context;

    public DataRequestCallback(Context context) {
        this.context = context;
    }

    @Override
    public void a(Response<String> response) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ad_config", response.body()).apply();
    }
}
