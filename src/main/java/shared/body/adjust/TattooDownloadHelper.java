/*
 * A pack's state lives only on disk: it counts as downloaded when its folder under files/tattoos
 * holds any entry. download() shows the callback's spinner, runs fetch() on a new thread with the
 * main URL and then the backup URL, and posts the result to host's UI thread. fetch() writes the
 * reply into a cache zip, unzip() flattens it into the pack folder, and the zip is deleted
 * afterwards.
 */
package shared.body.adjust;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.base.common.loading.RotateLoading;
import com.bramerel.adjustbody.AdjustLegActivity;
import com.camera12.iphone12.R;
import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import lib.common.core.toast.ToastUtils;
import lib.util.common.helper.FileDeleter;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The downloadable tattoo packs (constellation, coloured, abs: that order in both URL lists). A
 * pack is a zip of pictures fetched over HTTP, from the backup URL when the first fails, and
 * unpacked into its folder under the app's files.
 */
public class TattooDownloadHelper {
    public static String[] downloadUrls = {
            "https://res.tattoo.example/body/constellation.zip",
            "https://res.tattoo.example/body/coloredtattoo.zip",
            "https://res.tattoo.example/body/bodyabs.zip"};
    public static String[] backupUrls = {
            "https://backup.tattoo.example/backup/body/constellation.zip",
            "https://backup.tattoo.example/backup/body/coloredtattoo.zip",
            "https://backup.tattoo.example/backup/body/bodyabs.zip"};

    /** Hears how a pack's download goes; the calls come on the main thread. */
    public abstract static class DownloadCallback {
        final AdjustLegActivity activity;
        final RotateLoading loading;
        final ImageView downloadIcon;

        DownloadCallback(AdjustLegActivity activity, RotateLoading loading, ImageView downloadIcon) {
            this.activity = activity;
            this.loading = loading;
            this.downloadIcon = downloadIcon;
        }

        /**
         * Runs on the caller's thread inside download(), before the worker starts. Because it
         * touches views, download() has to be called from the main thread.
         */
        void onStart() {
            loading.setVisibility(View.VISIBLE);
            loading.start();
        }

        void onFinish(boolean success) {
            loading.stop();
            loading.setVisibility(View.GONE);
            if (success) {
                downloadIcon.setVisibility(View.GONE);
            } else {
                ToastUtils.makeText(activity, R.string.body_download_failed, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a path only and creates nothing: for name "bodyabs" the result is <files
     * dir>/tattoos/bodyabs. unzip() later makes the folders.
     */
    static String dir(Context context, String name) {
        return new File(context.getFilesDir(), "tattoos" + File.separator + name).getPath();
    }

    public static String getConstellationDir(Context context) {
        return dir(context, "constellation");
    }

    public static String getColoredTattooDir(Context context) {
        return dir(context, "coloredtattoo");
    }

    public static String getAbsDir(Context context) {
        return dir(context, "bodyabs");
    }

    public static boolean isConstellationDownloaded(Context context) {
        return !FileDeleter.listFiles(getConstellationDir(context)).isEmpty();
    }

    public static boolean isColoredTattooDownloaded(Context context) {
        return !FileDeleter.listFiles(getColoredTattooDir(context)).isEmpty();
    }

    public static boolean isAbsDownloaded(Context context) {
        return !FileDeleter.listFiles(getAbsDir(context)).isEmpty();
    }

    /**
     * activity supplies the cache folder to fetch(), and host supplies the UI thread for onFinish.
     * The worker is a plain Thread that nothing here can cancel.
     */
    public static void download(final Activity activity, final String url, final String dir, final String zipName,
                                final String backupUrl, final DownloadCallback callback, final Activity host) {
        callback.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Because || short-circuits, the backup URL is requested only when the main one
                // returns false. Both attempts reuse zipName; the first attempt's finally has
                // already removed its file by then.
                final boolean success = fetch(activity, url, dir, zipName) || fetch(activity, backupUrl, dir, zipName);
                // onFinish touches views, so it is posted to the main thread. success is final so
                // the inner Runnable can capture it.
                host.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinish(success);
                    }
                });
            }
        }).start();
    }

    /** Fetches the zip into the cache and unpacks it into dir; on any failure dir is left empty. */
    static boolean fetch(Context context, String url, String dir, String zipName) {
        File zip = new File(context.getCacheDir(), zipName);
        Request request = new Request.Builder().url(OkGo.resolve(url)).build();
        try (Response response = OkGo.client().newCall(request).execute()) {
            // A reply outside 200..299 returns false before anything is written or deleted, so an
            // existing pack folder is left as it was.
            if (!response.isSuccessful()) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                copy(in, out);
            }
            unzip(zip, new File(dir));
            return true;
        } catch (Exception e) {
            // Any exception from the call, the write or the unpack lands here, including one
            // halfway through unzip(). Whatever was unpacked goes to FileDeleter.deleteFile with
            // the folder.
            FileDeleter.deleteFile(dir);
            return false;
        } finally {
            zip.delete();
        }
    }

    /** Unpacks the zip's files, flat, into dir; folders and hidden entries are skipped. */
    static void unzip(File zip, File dir) throws Exception {
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            for (ZipEntry entry; (entry = in.getNextEntry()) != null; ) {
                // Only the last path segment is kept, so "a/b/star.png" becomes dir/star.png. Two
                // entries with the same file name in different zip folders leave the one read
                // last.
                String name = new File(entry.getName()).getName();
                if (entry.isDirectory() || name.startsWith(".") || entry.getName().contains("__MACOSX")) {
                    continue;
                }
                // copy() stops at the end of the current entry, where ZipInputStream.read returns
                // -1. Only the entry's output stream is closed; the zip stream stays open for
                // getNextEntry.
                try (OutputStream out = new FileOutputStream(new File(dir, name))) {
                    copy(in, out);
                }
            }
        }
    }

    /**
     * Copies through an 8192-byte buffer until read() returns -1. Neither stream is closed here;
     * the caller owns both.
     */
    static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
    }
}
