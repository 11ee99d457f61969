package com.jalrevik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.List;

/**
 * The cutout editor's canvas: DrawView under the names the editor uses. The picture set first is
 * the source that repair restores; the one set once the editor has swapped to its result is
 * resultBitmap, the base undo falls back to.
 */
public class DrawViewEdit extends DrawView {
    /** The lasso tool's size, from the size bar. */
    public static float lassoSize = 60;

    public Paint linePaint = brushPaint;
    public Paint pointPaint = brushBorderPaint;
    public Bitmap resultBitmap;
    public List<Bitmap> undoList = undoBitmaps;
    public List<Bitmap> redoList = redoBitmaps;
    public TextView lassoGoText;
    public boolean touchEnabled, containsOrigin, lassoReady;
    public int offsetSize = offset;
    public Cam12CutOutEditActivity activity;
    public Path touchPath = lassoBasePath;
    public Handler handler = touchHandler;

    public DrawViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static class LassoTask extends LassoClearTask {
        public LassoTask(DrawViewEdit view) {
            super(view);
        }
    }

    @Override
    boolean drawOn() {
        return touchEnabled;
    }

    @Override
    int brushOffset() {
        return offsetSize;
    }

    @Override
    void setLassoReady(boolean ready) {
        lassoReady = ready;
    }

    @Override
    boolean clearsInside() {
        return containsOrigin;
    }

    @Override
    void applyImage(Bitmap bitmap, boolean addAsState) {
        if (!addAsState && Cam12CutOutEditActivity.useAlternateBitmap) {
            resultBitmap = bitmap;
            currentBitmap = bitmap;
        } else {
            super.applyImage(bitmap, addAsState);
        }
    }

    public void setBitmap(Bitmap bitmap, boolean addAsState) {
        setImage(bitmap, addAsState);
    }

    public void setPaintSize(int size) {
        setBrushSize(size);
    }

    public void rebuildCache() {
        refreshDrawingCache();
    }

    public void onTouchFinished() {
        handleTouchUp();
    }
}
