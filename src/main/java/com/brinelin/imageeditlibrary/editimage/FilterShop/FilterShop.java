package com.brinelin.imageeditlibrary.editimage.FilterShop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import android.app.Activity;

import app.io.common.file.ZipUtils;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import lib.graphics.bitmap.util.BitmapUtils;
import okhttp3.Request;
import okhttp3.Response;

/** Decoding, scaling and writing of the pictures the editors work on, and the download of their packs. */
public class FilterShop {
    /** One filter set of the store; a prime set opens only for a prime user. */
    public static class FilterItem {
        public final String name;
        public final boolean prime;

        public FilterItem(String name, boolean prime) {
            this.name = name;
            this.prime = prime;
        }
    }

    /** The store's sets, in store order (the editor's category tabs name them by index). */
    public static final List<FilterItem> filterItems = new ArrayList<>();

    static {
        String[] names = {"Classic", "Film", "Mono", "Food", "Portrait M", "Seaside A", "Vintage", "Still life C",
                "Architecture M", "Outside V", "Season", "Nature", "Quality", "Polaroid"};
        for (int i = 0; i < names.length; i++) {
            filterItems.add(new FilterItem(names[i], i >= 10));
        }
    }

    /** A free set is always open; a prime set once prime is bought (is_prime_month or is_remove_ad). */
    public static boolean isUnlocked(Activity activity, FilterItem item) {
        if (!item.prime) {
            return true;
        }
        android.content.SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
        return prefs.getBoolean("is_prime_month", false) || prefs.getBoolean("is_remove_ad", false);
    }

    /** Hears a pack download, on the UI thread. */
    public interface DownloadListener {
        void onStart();

        void onProgress(long done, long total);

        void onSuccess();

        void onError();
    }

    /**
     * Downloads the zip at url (through OkGo, so the okgo.base setting applies) as zipName beside
     * destDir, unpacks it there (its folder targetName is destDir) and deletes the zip. A failure
     * leaves no partial pack.
     */
    public static void download(Context context, final String url, final String destDir, final String zipName,
                                final String targetName, final DownloadListener listener, final Activity activity) {
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(destDir);
                File zip = new File(dir.getParentFile(), zipName);
                boolean ok = false;
                try {
                    dir.getParentFile().mkdirs();
                    Request request = new Request.Builder().url(OkGo.resolve(url)).build();
                    try (Response response = OkGo.client().newCall(request).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            final long total = response.body().contentLength();
                            long done = 0;
                            byte[] buffer = new byte[8192];
                            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(zip)) {
                                int n;
                                while ((n = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, n);
                                    done += n;
                                    final long now = done;
                                    activity.runOnUiThread(() -> listener.onProgress(now, total));
                                }
                            }
                            ZipUtils.unzip(zip.getPath(), dir.getParent());
                            String[] unpacked = dir.list();
                            ok = unpacked != null && unpacked.length > 0;
                        }
                    }
                } catch (Exception e) {
                    ok = false;
                }
                zip.delete();
                if (!ok) {
                    File[] left = dir.listFiles();
                    if (left != null) {
                        for (File f : left) {
                            deleteTree(f);
                        }
                    }
                }
                final boolean result = ok;
                activity.runOnUiThread(() -> {
                    if (result) {
                        listener.onSuccess();
                    } else {
                        listener.onError();
                    }
                });
            }
        }).start();
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Decodes path sampled down by powers of two while it stays at least reqWidth by reqHeight. */
    public static Bitmap decodeBitmap(Context context, String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /** Scales bitmap to fit inside maxWidth by maxHeight, keeping its shape. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        if (width == bitmap.getWidth() && height == bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static boolean savePng(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG);
    }

    public static boolean saveJpg(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmap(bitmap, path, Bitmap.CompressFormat.JPEG);
    }
}
