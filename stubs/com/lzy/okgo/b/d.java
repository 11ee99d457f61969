// Stand-in for OkGo's StringCallback (com.lzy.okgo.callback, obfuscated here as b.d): hears a request's
// upload progress a(Progress), its success a(Response) with the body as text, and its failure b(Response).
package com.lzy.okgo.b;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

public abstract class d implements Callback<String> {
    public void a(Progress progress) {
    }

    public abstract void a(Response<String> response);

    public void b(Response<String> response) {
    }

    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        return response.body().string();
    }

    @Override
    public void onResult(String body, boolean successful) {
        if (successful) {
            a(new Response<>(body));
        } else {
            b(new Response<>(null));
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
