// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback): a download written into destFileDir/
// destFileName; it hears on the main thread of the bytes so far, then success (the file) or error
// (the file as far as it was written, when the body had begun).
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileCallback implements Callback<File> {
    public final String destFileDir;
    public final String destFileName;
    private boolean started;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Exception {
        File file = new File(destFileDir, destFileName);
        file.getParentFile().mkdirs();
        Handler main = new Handler(Looper.getMainLooper());
        started = true;
        long total = response.body().contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                current += n;
                final Progress now = new Progress();
                now.currentSize = current;
                now.totalSize = total;
                main.post(() -> downloadProgress(now));
            }
        }
        return file;
    }

    @Override
    public void onResult(File body, boolean successful) {
        if (successful) {
            onSuccess(new Response<>(body));
        } else {
            onError(new Response<>(started ? new File(destFileDir, destFileName) : null));
        }
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    @Override
    public void downloadProgress(Progress progress) {
    }
}
