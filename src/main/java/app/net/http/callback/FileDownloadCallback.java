/*
 * Adapts OkGo's file callback to HttpResult: success and failure wrap the response's file with a
 * matching flag, and progress is forwarded. Subclasses must handle success, while error and
 * progress do nothing by default.
 */
package app.net.http.callback;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import app.net.http.model.HttpResult;

import java.io.File;

/** Downloads to dir/fileName, telling of progress, then of the file or of the failure (with any partial file). */
public abstract class FileDownloadCallback extends FileCallback {
    public FileDownloadCallback(String dir, String fileName) {
        super(dir, fileName);
    }

    @Override
    public void onSuccess(Response<File> response) {
        onSuccess(new HttpResult<>(response.body(), true));
    }

    @Override
    public void onError(Response<File> response) {
        // Whatever body the response holds is passed on as is, marked unsuccessful.
        onError(new HttpResult<>(response.body(), false));
    }

    @Override
    public void downloadProgress(Progress progress) {
        onProgress(progress);
    }

    public abstract void onSuccess(HttpResult<File> result);

    public void onError(HttpResult<File> result) {
    }

    public void onProgress(Progress progress) {
    }
}
