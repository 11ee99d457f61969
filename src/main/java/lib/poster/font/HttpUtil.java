package lib.poster.font;

import com.lzy.okgo.OkGo;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;

/** GET requests through the app's okhttp client (the okgo.base setting applies); results on its thread. */
public class HttpUtil {
    public static void sendGet(String url, Map<String, String> params, Callback callback) {
        HttpUrl.Builder builder = OkGo.resolve(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                builder.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        OkGo.client().newCall(new Request.Builder().url(builder.build()).get().build()).enqueue(callback);
    }
}
