// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET sent on okhttp's threads. A FileCallback
// has the body saved to its file, hearing on the main thread of progress, then success (2xx) or error;
// a string callback (b.d) hears of the body as text on success (2xx), or of the failure.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.d;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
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

    public void execute(d callback) {
        Request request;
        try {
            request = new Request.Builder().url(OkGo.resolve(url)).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            new Handler(Looper.getMainLooper()).post(() -> callback.b(new Response<>(null)));
            return;
        }
        OkGo.enqueue(request, callback);
    }

    public void execute(final FileCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final File file = new File(callback.destFileDir, callback.destFileName);
        Request request;
        try {
            request = new Request.Builder().url(OkGo.resolve(url)).tag(tag).get().build();
        } catch (IllegalArgumentException e) {
            main.post(() -> callback.onError(new Response<>(null)));
            return;
        }
        OkGo.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try (okhttp3.Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        main.post(() -> callback.onError(new Response<>(null)));
                        return;
                    }
                    file.getParentFile().mkdirs();
                    Progress progress = new Progress();
                    progress.totalSize = r.body().contentLength();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            progress.currentSize += n;
                            final Progress now = new Progress();
                            now.currentSize = progress.currentSize;
                            now.totalSize = progress.totalSize;
                            main.post(() -> callback.downloadProgress(now));
                        }
                    }
                    main.post(() -> callback.onSuccess(new Response<>(file)));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onError(new Response<>(file)));
            }
        });
    }
}
