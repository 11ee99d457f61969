package com.bramerel.solidcolorart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.base.common.loading.RotateLoading;
import com.jalrevik.gesture.views.GestureFrameLayout;

import java.util.Random;

/**
 * The art layer over the photo: a solid colour, gradient, light texture or gallery picture, shown
 * with the chosen transparency through a mask. The erase brush clears the mask (the photo shows),
 * restore fills it again; a shape clears its outline's inside; invert swaps the two. The layer and
 * mask have the photo's pixel size and are drawn over the photo's rect in this view.
 */
public class SolidColorArtView extends View {
    public Cam12SolidColorArtActivity activity;
    public GestureFrameLayout paintGestureView;
    public RotateLoading loadingImageView;
    public final RectF bitmapRect = new RectF();
    public Bitmap bitmap;
    /** The colour, gradient or texture, opaque, at the photo's size. */
    public Bitmap layer;
    /** Opaque where the layer shows, clear where the photo shows. */
    public Bitmap mask;
    Bitmap display;
    public int transparency = 178;
    public boolean isShowCircle = true;
    public boolean restoreMode;
    /** Brush radius and its distance above the finger, in view pixels. */
    public float paintRadius = 20;
    public float paintOffset = 100;
    float lastX, lastY, circleX, circleY;
    boolean touching;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public SolidColorArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Cam12SolidColorArtActivity activity) {
        this.activity = activity;
    }

    public void setPaintGestureView(GestureFrameLayout paintGestureView) {
        this.paintGestureView = paintGestureView;
    }

    public void setLoadingImageView(RotateLoading loadingImageView) {
        this.loadingImageView = loadingImageView;
    }

    public void setBitmapRectF(RectF rect) {
        bitmapRect.set(rect);
    }

    /** A new photo: an empty layer and a full mask of its size. */
    public synchronized void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layer = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(Color.BLACK);
    }

    public synchronized void setColor(int color) {
        layer.eraseColor(color | 0xFF000000);
    }

    /** Style 0-3: top to bottom, left to right, and the two diagonals; 4: from the centre out. */
    public synchronized void setGradientColors(int style, int... colors) {
        int w = layer.getWidth();
        int h = layer.getHeight();
        int[] opaque = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            opaque[i] = colors[i] | 0xFF000000;
        }
        Shader shader;
        switch (style) {
            case 1:
                shader = new LinearGradient(0, 0, w, 0, opaque, null, Shader.TileMode.CLAMP);
                break;
            case 2:
                shader = new LinearGradient(0, 0, w, h, opaque, null, Shader.TileMode.CLAMP);
                break;
            case 3:
                shader = new LinearGradient(w, 0, 0, h, opaque, null, Shader.TileMode.CLAMP);
                break;
            case 4:
                shader = new RadialGradient(w / 2f, h / 2f, Math.max(1, Math.max(w, h) / 2f), opaque, null, Shader.TileMode.CLAMP);
                break;
            default:
                shader = new LinearGradient(0, 0, 0, h, opaque, null, Shader.TileMode.CLAMP);
        }
        Paint p = new Paint();
        p.setShader(shader);
        new Canvas(layer).drawRect(0, 0, w, h, p);
    }

    /** Light texture 0-19: glows of the texture's hue on black, laid out by its number. */
    public synchronized void setLight(int effect) {
        int w = layer.getWidth();
        int h = layer.getHeight();
        layer.eraseColor(Color.BLACK);
        Canvas canvas = new Canvas(layer);
        Random random = new Random(effect);
        int hue = effect * 18;
        for (int i = 0; i < 3 + effect % 4; i++) {
            float x = random.nextFloat() * w;
            float y = random.nextFloat() * h;
            float r = Math.max(1, (0.2f + random.nextFloat() * 0.4f) * Math.max(w, h));
            int color = Color.HSVToColor(new float[]{(hue + i * 25) % 360, 0.8f, 1f});
            Paint p = new Paint();
            p.setShader(new RadialGradient(x, y, r, color, Color.TRANSPARENT, Shader.TileMode.CLAMP));
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
            canvas.drawCircle(x, y, r, p);
        }
    }

    /** A gallery picture as the layer, scaled to cover the photo and centred. */
    public synchronized void setLightGallery(Bitmap picture) {
        int w = layer.getWidth();
        int h = layer.getHeight();
        float scale = Math.max((float) w / picture.getWidth(), (float) h / picture.getHeight());
        float dw = picture.getWidth() * scale;
        float dh = picture.getHeight() * scale;
        layer.eraseColor(Color.BLACK);
        new Canvas(layer).drawBitmap(picture, null, new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2), paint);
    }

    /** Shape 0-20 over the middle of the photo: the photo shows inside it, the layer around it. */
    public synchronized void setShape(int index) {
        mask.eraseColor(Color.BLACK);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        new Canvas(mask).drawPath(shapePath(index, mask.getWidth() / 2f, mask.getHeight() / 2f,
                Math.min(mask.getWidth(), mask.getHeight()) * 0.35f), p);
    }

    /** 0 circle, 1 square, 2 heart, 3-8 polygons of 3-8 sides, 9-20 stars of 4-15 points. */
    static Path shapePath(int index, float cx, float cy, float r) {
        Path path = new Path();
        if (index == 0) {
            path.addCircle(cx, cy, r, Path.Direction.CW);
        } else if (index == 1) {
            path.addRect(cx - r, cy - r, cx + r, cy + r, Path.Direction.CW);
        } else if (index == 2) {
            path.moveTo(cx, cy + r);
            path.cubicTo(cx - 2 * r, cy - 0.2f * r, cx - 0.6f * r, cy - 1.4f * r, cx, cy - 0.5f * r);
            path.cubicTo(cx + 0.6f * r, cy - 1.4f * r, cx + 2 * r, cy - 0.2f * r, cx, cy + r);
        } else {
            boolean star = index >= 9;
            int points = star ? index - 5 : index;
            int corners = star ? points * 2 : points;
            for (int i = 0; i < corners; i++) {
                double angle = -Math.PI / 2 + 2 * Math.PI * i / corners;
                float radius = star && i % 2 == 1 ? r * 0.5f : r;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
        }
        path.close();
        return path;
    }

    /** Swaps where the layer and the photo show. */
    public synchronized void invertMask() {
        int[] pixels = new int[mask.getWidth() * mask.getHeight()];
        mask.getPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (255 - (pixels[i] >>> 24)) << 24;
        }
        mask.setPixels(pixels, 0, mask.getWidth(), 0, 0, mask.getWidth(), mask.getHeight());
    }

    public void setTransparency(int transparency) {
        this.transparency = transparency;
        invalidate();
    }

    public void setIsShowCircle(boolean show) {
        isShowCircle = show;
        invalidate();
    }

    /** The layer as the mask lets it show, for drawing. */
    public synchronized void refreshDisplay() {
        if (layer == null) {
            return;
        }
        Bitmap shown = layer.copy(Bitmap.Config.ARGB_8888, true);
        Paint p = new Paint();
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        new Canvas(shown).drawBitmap(mask, 0, 0, p);
        display = shown;
        postInvalidate();
    }

    /** The photo's colour under a point of this view, or 0 off the photo. */
    public int colorAt(float x, float y) {
        if (bitmap == null || bitmapRect.isEmpty()) {
            return 0;
        }
        int bx = (int) ((x - bitmapRect.left) * bitmap.getWidth() / bitmapRect.width());
        int by = (int) ((y - bitmapRect.top) * bitmap.getHeight() / bitmapRect.height());
        if (bx < 0 || by < 0 || bx >= bitmap.getWidth() || by >= bitmap.getHeight()) {
            return 0;
        }
        return bitmap.getPixel(bx, by);
    }

    /** A brush stroke: the circle sits paintOffset above the finger; erase clears the mask, restore fills it. */
    public void onBrushTouch(MotionEvent event) {
        if (mask == null || bitmapRect.isEmpty()) {
            return;
        }
        float x = event.getX();
        float y = event.getY() - paintOffset;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        circleX = x;
        circleY = y;
        float sx = mask.getWidth() / bitmapRect.width();
        float sy = mask.getHeight() / bitmapRect.height();
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeCap(Paint.Cap.ROUND);
        p.setStrokeWidth(2 * paintRadius * sx);
        p.setColor(Color.BLACK);
        if (!restoreMode) {
            p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }
        synchronized (this) {
            new Canvas(mask).drawLine((lastX - bitmapRect.left) * sx, (lastY - bitmapRect.top) * sy,
                    (x - bitmapRect.left) * sx, (y - bitmapRect.top) * sy, p);
        }
        lastX = x;
        lastY = y;
        refreshDisplay();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = display;
        if (shown != null && !bitmapRect.isEmpty()) {
            paint.setAlpha(transparency);
            canvas.drawBitmap(shown, new Rect(0, 0, shown.getWidth(), shown.getHeight()), bitmapRect, paint);
        }
        if (isShowCircle && touching) {
            Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
            circle.setStyle(Paint.Style.STROKE);
            circle.setColor(Color.WHITE);
            circle.setStrokeWidth(2);
            canvas.drawCircle(circleX, circleY, paintRadius, circle);
        }
    }
}
