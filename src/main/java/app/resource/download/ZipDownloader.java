package app.resource.download;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import app.io.common.file.ZipUtils;

import com.camera12.iphone12.R;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;

import lib.common.core.toast.ToastUtils;

/**
 * Fetches a resource pack's zip beside its folder, unzips it into the folder and deletes the zip;
 * the callback hears of success on the main thread, and a failure shows the error toast.
 */
public class ZipDownloader {
    public interface Callback {
        void onSuccess();
    }

    public static void download(Context context, String url, final String dir, String zipName, String tag,
                                final Callback callback, final Activity activity) {
        new GetRequest<File>(url).tag(tag).execute(new FileCallback(new File(dir).getParent(), zipName) {
            @Override
            public void onSuccess(Response<File> response) {
                File zip = response.body();
                try {
                    ZipUtils.unzip(zip.getAbsolutePath(), dir);
                    zip.delete();
                    callback.onSuccess();
                } catch (Exception e) {
                    zip.delete();
                    onError(response);
                }
            }

            @Override
            public void onError(Response<File> response) {
                if (response.body() != null) {
                    response.body().delete();
                }
                if (activity != null && !activity.isFinishing()) {
                    ToastUtils.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
