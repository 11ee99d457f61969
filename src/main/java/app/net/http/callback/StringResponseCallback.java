/*
 * Turns an OkGo response into its body text and hands only successful results to onSuccess,
 * wrapped as HttpResult; failed answers are dropped silently and progress is ignored.
 */
package app.net.http.callback;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import app.net.http.model.HttpResult;

/** Reads a response as text; only a successful answer is reported. */
public abstract class StringResponseCallback implements Callback<String> {
    @Override
    public String convertResponse(okhttp3.Response response) throws Exception {
        // A missing body yields null instead of throwing.
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onResult(String body, boolean successful) {
        if (successful) {
            onSuccess(new HttpResult<>(body, true));
        }
    }

    @Override
    public void downloadProgress(Progress progress) {
    }

    public abstract void onSuccess(HttpResult<String> response);
}
