// Stand-in for OkGo (com.lzy.okgo), the HTTP library the app calls, built on okhttp3: real requests
// through one OkHttpClient. The system property "okgo.base" (e.g. http://127.0.0.1:PORT), when set,
// sends every request to that scheme, host and port instead of the URL's own (the path stays); unset,
// the code's URLs are used as they are.
package com.lzy.okgo;

import com.lzy.okgo.request.PostRequest;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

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
}
