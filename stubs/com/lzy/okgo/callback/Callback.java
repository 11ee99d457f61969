// Stand-in for OkGo's Callback (com.lzy.okgo.callback): turns a response into a body on the
// request's thread, then hears the outcome and the download progress on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;

public interface Callback<T> {
    T convertResponse(okhttp3.Response response) throws Exception;

    /** body is null when the request failed before a body was made. */
    void onResult(T body, boolean successful);

    void downloadProgress(Progress progress);
}
