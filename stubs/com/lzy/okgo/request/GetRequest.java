// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET sent on okhttp's threads; the callback
// hears on the main thread of its success (2xx, body as text) or failure.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Response;

import okhttp3.Request;

public class GetRequest<T> {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    public void execute(d callback) {
        Request request;
        try {
            request = new Request.Builder().url(OkGo.resolve(url)).get().build();
        } catch (IllegalArgumentException e) {
            new Handler(Looper.getMainLooper()).post(() -> callback.b(new Response<>(null)));
            return;
        }
        OkGo.enqueue(request, callback);
    }
}
