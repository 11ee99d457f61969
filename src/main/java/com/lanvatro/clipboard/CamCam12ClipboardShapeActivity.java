/*
 * Takes its picture from static fields the caller sets before starting it, preferring the sticker
 * over the source picture. select cuts that picture into the chosen shape, shows it and marks the
 * matching button; each cut starts again from the same picture. Commit writes the last cut as a
 * PNG and stores its path and shape position in default SharedPreferences for the clipboard
 * editor; exit and commit both close the screen with the scale-out animation.
 */
package com.lanvatro.clipboard;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.camera12.iphone12.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import lib.common.core.toast.ToastUtils;

/**
 * Cuts the current sticker (or, without one, the source picture) into a shape: none, circle,
 * rounded square or triangle. Commit writes files/clipboard_shape.png and its path
 * (clipboard_shape_result_file_path) with the shape's position (image_shape_select_position).
 */
public class CamCam12ClipboardShapeActivity extends Activity implements View.OnClickListener {
    public static Bitmap sourceBitmap;
    public static Bitmap stickerBitmap;
    /**
     * The index of each id is its shape position: 0 none, 1 circle, 2 rounded square, 3 triangle,
     * the numbers cut tests and commit stores.
     */
    static final int[] SHAPES = {R.id.clipboard_shape_none, R.id.clipboard_shape_circle, R.id.clipboard_shape_round,
            R.id.clipboard_shape_triangle};

    public int selectPosition;
    public Bitmap target;
    public Bitmap shaped;
    public ImageView preview;

    public static void setBackgroundBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clipboard_shape);
        // A sticker wins over the source picture when both are set.
        target = stickerBitmap != null ? stickerBitmap : sourceBitmap;
        if (target == null) {
            ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        preview = findViewById(R.id.clipboard_shape_preview);
        findViewById(R.id.clipboard_shape_exit).setOnClickListener(this);
        findViewById(R.id.clipboard_shape_commit).setOnClickListener(this);
        for (int id : SHAPES) {
            findViewById(id).setOnClickListener(this);
        }
        // The extra is clamped to a valid position, e.g. 7 becomes 3 and -2 becomes 0.
        select(Math.max(0, Math.min(SHAPES.length - 1, getIntent().getIntExtra("select_position", 0))));
    }

    void select(int position) {
        selectPosition = position;
        // The cut always starts from target, never from the previous shape.
        shaped = cut(target, position);
        preview.setImageBitmap(shaped);
        for (int i = 0; i < SHAPES.length; i++) {
            findViewById(SHAPES[i]).setSelected(i == position);
        }
    }

    /** The picture inside the shape, transparent outside it. */
    static Bitmap cut(Bitmap bitmap, int position) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, so pixels outside the shape stay transparent.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Path path = new Path();
        if (position == 1) {
            // Circle on the shorter side: 400 by 300 gives centre (200, 150) and radius 150.
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else if (position == 2) {
            // Corner radius is a fifth of the shorter side: 400 by 300 gives 60.
            path.addRoundRect(0, 0, w, h, Math.min(w, h) / 5f, Math.min(w, h) / 5f, Path.Direction.CW);
        } else if (position == 3) {
            // Triangle with its apex at the top middle and its base along the bottom edge.
            path.moveTo(w / 2f, 0);
            path.lineTo(w, h);
            path.lineTo(0, h);
            path.close();
        } else {
            // Position 0, or any other value, keeps the whole rectangle.
            path.addRect(0, 0, w, h, Path.Direction.CW);
        }
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    @Override
    public void onClick(View v) {
        // A shape button only changes the selection and returns before the screen can close.
        for (int i = 0; i < SHAPES.length; i++) {
            if (v.getId() == SHAPES[i]) {
                select(i);
                return;
            }
        }
        // Commit writes and then falls through to finish; exit skips the write and just closes.
        if (v.getId() == R.id.clipboard_shape_commit) {
            File file = new File(getFilesDir(), "clipboard_shape.png");
            try (OutputStream out = new FileOutputStream(file)) {
                shaped.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                // On a write error the screen stays open and no result path is stored.
                ToastUtils.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
                return;
            }
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("clipboard_shape_result_file_path", file.getAbsolutePath())
                    .putInt("image_shape_select_position", selectPosition).apply();
        }
        finish();
        overridePendingTransition(0, R.anim.clipboard_scale_out);
    }
}
