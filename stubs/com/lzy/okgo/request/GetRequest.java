// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET sent on okhttp's threads; the
// callback turns a 2xx body into its result there (a FileCallback saves it to its file), then hears
// on the main thread of success or error.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

public class GetRequest<T> {
    private final String url;
    private Object tag;

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <R> void execute(final Callback<R> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            request = new Request.Builder().url(OkGo.resolve(url)).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onResult(null, false));
            return;
        }
        OkGo.client().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        main.post(() -> callback.onResult(null, false));
                        return;
                    }
                    R body = callback.convertResponse(r);
                    main.post(() -> callback.onResult(body, true));
                } catch (Exception e) {
                    main.post(() -> callback.onResult(null, false));
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onResult(null, false));
            }
        });
    }
}
