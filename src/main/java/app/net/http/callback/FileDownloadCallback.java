package app.net.http.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Progress;

import app.net.http.model.HttpResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a response body to dir/fileName, reporting progress on the main thread as it goes. A
 * failed download reports the file it was writing, which may hold part of the body.
 */
public abstract class FileDownloadCallback implements Callback<File> {
    final String dir;
    final String fileName;

    public FileDownloadCallback(String dir, String fileName) {
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        File folder = new File(dir);
        folder.mkdirs();
        File file = new File(folder, fileName);
        Handler main = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                Progress progress = new Progress();
                progress.currentSize = current;
                progress.totalSize = total < 0 ? current : total;
                main.post(() -> downloadProgress(progress));
            }
        }
        return file;
    }

    @Override
    public void onResult(File body, boolean successful) {
        if (successful) {
            onSuccess(new HttpResult<>(body, true));
        } else {
            onError(new HttpResult<>(new File(dir, fileName), false));
        }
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
