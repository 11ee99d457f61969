// Stand-in for OkGo (com.lzy.okgo), the HTTP library the app calls, built on okhttp3: real requests
// through one OkHttpClient. The system property "okgo.base" (e.g. http://127.0.0.1:PORT), when set,
// sends every request to that scheme, host and port instead of the URL's own (the path stays); unset,
// the code's URLs are used as they are.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkGo {
    private static OkHttpClient client;

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /** Cancels the requests made with this tag, queued or running. */
    public static void cancelTag(Object tag) {
        for (okhttp3.Call call : client().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : client().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static HttpUrl resolve(String url) {
        HttpUrl target = HttpUrl.get(url);
        String base = System.getProperty("okgo.base");
        if (base == null || base.isEmpty()) {
            return target;
        }
        HttpUrl to = HttpUrl.get(base);
        return target.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
    }

    /** Sends the request and tells the callback on the main thread: success (2xx, body as text) or failure. */
    public static void enqueue(Request request, d callback) {
        Handler main = new Handler(Looper.getMainLooper());
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    String text = r.body() == null ? "" : r.body().string();
                    if (r.isSuccessful()) {
                        main.post(() -> callback.a(new Response<>(text)));
                    } else {
                        main.post(() -> callback.b(new Response<>(text)));
                    }
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.b(new Response<>(null)));
            }
        });
    }
}
