// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a POST of text fields, and of files as a
// multipart form once a file is added. execute() sends it on okhttp's threads and reports to the
// callback on the main thread: progress once the body is ready, then success (2xx) or failure.
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.b.d;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {
    private final String url;
    private Object tag;
    private final Map<String, String> fields = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value, boolean... isReplace) {
        fields.put(key, value);
        return this;
    }

    public PostRequest<T> params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, File file) {
        files.put(key, file);
        return this;
    }

    private RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach(form::add);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        fields.forEach(multipart::addFormDataPart);
        files.forEach((key, file) -> multipart.addFormDataPart(key, file.getName(),
                RequestBody.create(file, MediaType.get("application/octet-stream"))));
        return multipart.build();
    }

    public void execute(d callback) {
        Handler main = new Handler(Looper.getMainLooper());
        RequestBody body = body();
        Progress progress = new Progress();
        try {
            progress.totalSize = body.contentLength();
        } catch (IOException e) {
            progress.totalSize = -1;
        }
        main.post(() -> callback.a(progress));
        OkGo.enqueue(new Request.Builder().url(OkGo.resolve(url)).tag(tag).post(body).build(), callback);
    }
}
