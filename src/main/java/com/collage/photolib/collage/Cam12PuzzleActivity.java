package com.collage.photolib.collage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.camera12.iphone12.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import core.base.util.tools.ImageFileUtils;
import lib.app.core.config.AppConfigUtils;

/**
 * The collage of the pictures picked on the home page ("picture_data", "picture_size" of them):
 * laid out in a grid of square cells, each picture centre-cropped into its cell. Save puts it in
 * the gallery; reselect returns result 17 with the action "reselect_image_Action" for a new pick.
 */
public class Cam12PuzzleActivity extends Activity {
    public static final int RESULT_RESELECT = 17;
    private static final int WIDTH = 1080;

    public Bitmap collage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_puzzle);
        ArrayList<String> paths = getIntent().getStringArrayListExtra("picture_data");
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int count = Math.min(getIntent().getIntExtra("picture_size", paths.size()), paths.size());
        collage = layOut(new ArrayList<>(paths.subList(0, count)));
        ((ImageView) findViewById(R.id.home_puzzle_preview)).setImageBitmap(collage);
        findViewById(R.id.home_puzzle_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.home_puzzle_reselect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_RESELECT, new Intent("reselect_image_Action"));
                finish();
            }
        });
        findViewById(R.id.home_puzzle_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * A grid of ceil(sqrt(n)) columns and as many rows as the pictures need, on white. A picture
     * that can't be read leaves its cell white.
     */
    public Bitmap layOut(ArrayList<String> paths) {
        int n = Math.max(paths.size(), 1);
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + columns - 1) / columns;
        int cell = WIDTH / columns;
        Bitmap result = Bitmap.createBitmap(cell * columns, cell * rows, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < paths.size(); i++) {
            Bitmap picture = ImageFileUtils.decodeBitmap(this, paths.get(i));
            if (picture == null) {
                continue;
            }
            int side = Math.min(picture.getWidth(), picture.getHeight());
            int left = (picture.getWidth() - side) / 2;
            int top = (picture.getHeight() - side) / 2;
            int x = (i % columns) * cell;
            int y = (i / columns) * cell;
            canvas.drawBitmap(picture, new Rect(left, top, left + side, top + side), new Rect(x, y, x + cell, y + cell), null);
            picture.recycle();
        }
        return result;
    }

    /** Saves the collage as a JPEG under DCIM/Camera and closes with RESULT_OK; a failure is told and the screen stays. */
    public void save() {
        String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        if (AppConfigUtils.saveJpegToGallery(this, collage, name, "Camera")) {
            Toast.makeText(this, R.string.home_puzzle_saved, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else {
            Toast.makeText(this, R.string.error, Toast.LENGTH_SHORT).show();
        }
    }
}
