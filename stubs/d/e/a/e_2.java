// Stand-in for an image-loading library's request builder (obfuscated d.e.a.e_2): decodes the
// image (or, for a video, the frame at the options' time) scaled down to the target's size and
// shows it; a drawable resource is shown as it is. The placeholder shows first; a null source or one
// that does not decode shows the error drawable, or leaves the target as it is when there is none.
package d.e.a;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import d.e.a.n.d_2;

public class e_2<T> {
    private static final int DEFAULT_SIZE = 512;
    private final Context context;
    private final d_2 options;
    private final Uri uri;
    private final String path;
    int resId;

    e_2(Context context, d_2 options, Uri uri, String path) {
        this.context = context;
        this.options = options;
        this.uri = uri;
        this.path = path;
    }

    /** A thumbnail pass at this share of the size: the full decode below is already scaled to the view. */
    public e_2<T> g(float sizeMultiplier) {
        return this;
    }

    public void e(ImageView view) {
        if (resId != 0) {
            view.setImageResource(resId);
            return;
        }
        if (options.placeholder != 0) {
            view.setImageResource(options.placeholder);
        }
        String file = path != null ? path : dataOf(uri);
        if (file == null) {
            showError(view);
            return;
        }
        int target = options.overrideWidth > 0 ? Math.max(options.overrideWidth, options.overrideHeight)
                : Math.max(view.getWidth(), view.getHeight());
        Bitmap bitmap = decode(file, target > 0 ? target : DEFAULT_SIZE);
        if (bitmap == null) {
            bitmap = frame(file);
        }
        if (bitmap == null) {
            showError(view);
            return;
        }
        if (options.centerCrop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setImageBitmap(bitmap);
    }

    private void showError(ImageView view) {
        if (options.error != 0) {
            view.setImageResource(options.error);
        }
    }

    /** The file a MediaStore Uri stands for. */
    private String dataOf(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static Bitmap decode(String file, int target) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (Math.min(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize * 2) >= target) {
            opts.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(file, opts);
    }

    private Bitmap frame(String file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file);
            return retriever.getFrameAtTime(options.frameTimeUs);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
