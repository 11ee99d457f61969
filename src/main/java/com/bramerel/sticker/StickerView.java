/*
 * Keeps an ordered list of stickers, draws them first to last so that later ones cover earlier
 * ones, and tracks one selected sticker whose border and corner handles are drawn on top. A touch
 * first tests the handle positions left by the last draw, then the stickers from the top down.
 * Dragging a sticker moves it by the finger's change, dragging a zoom handle scales it about its
 * centre, and lifting the finger runs the handle's action or reports the selection. Each change
 * goes to the optional StickerListener and triggers a redraw.
 */
package com.bramerel.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.sticker.core.Sticker;
import app.sticker.core.StickerIcon;

/**
 * The image-sticker layer over the picture: draws its stickers in order (the last on top), selects
 * the one touched, moves it with the finger and runs the handles (delete, zoom, flip, copy) of
 * the selected one.
 */
public class StickerView extends FrameLayout {

    /**
     * Listener told of sticker changes; every call made here is skipped while stickerListener is
     * null.
     */
    public interface StickerListener {
        void onStickerAdded(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerSelected(Sticker sticker);

        void onStickerMoved(Sticker sticker);

        void onStickerCleared();
    }

    /**
     * Index 0 is drawn first and lies at the bottom, so touch tests run from the end.
     */
    public final List<Sticker> stickers = new ArrayList<>();
    public StickerListener stickerListener;
    /**
     * setIcons fills this list, but only shownIcons, copied from it by applyIcons, is drawn and
     * hit-tested, so new icons take effect only after applyIcons.
     */
    private final List<StickerIcon> icons = new ArrayList<>();
    private final List<StickerIcon> shownIcons = new ArrayList<>();
    /**
     * The selected sticker, or null; add selects the new sticker, and a touch on empty space
     * clears the selection.
     */
    private Sticker currentSticker;
    private boolean showBorder = true;
    private boolean showIcons = true;
    private int shapeItemSelectPosition;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Finger position at the previous event, which the move and zoom deltas are measured from.
     */
    private float lastX;
    private float lastY;
    /**
     * The handle hit on ACTION_DOWN; while it is set, a drag goes to that handle rather than
     * moving the sticker.
     */
    private StickerIcon touchedIcon;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout is marked as not drawing by default, so without this call onDraw would be
        // skipped and no sticker would show.
        setWillNotDraw(false);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2f);
    }

    public int getStickerCount() {
        return stickers.size();
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        invalidate();
    }

    public void setIcons(List<StickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
    }

    /** Makes the set icons the handles drawn on the selected sticker. */
    public void applyIcons() {
        shownIcons.clear();
        shownIcons.addAll(icons);
        invalidate();
    }

    public int getShapeItemSelectPosition() {
        return shapeItemSelectPosition;
    }

    public void setShapeItemSelectPosition(int position) {
        shapeItemSelectPosition = position;
    }

    /** Adds sticker so that its corners land on points (x,y of its four corners, as getStickerPoints gives them). */
    public void addSticker(Sticker sticker, float[] points) {
        // Corners in the order top-left, top-right, bottom-left, bottom-right; a four-point map
        // can add perspective as well as move, scale and rotate.
        float[] src = {0, 0, sticker.getWidth(), 0, 0, sticker.getHeight(), sticker.getWidth(), sticker.getHeight()};
        sticker.matrix.setPolyToPoly(src, 0, points, 0, 4);
        add(sticker);
    }

    /** Adds sticker centred on the panel, scaled to half the panel's shorter side; position is unused. */
    public void addSticker(Sticker sticker, int position) {
        // Before layout the size is zero, so the screen size stands in. For example, on a
        // 1080x1920 panel a 400x200 sticker gets scale 540 / 400 = 1.35, becomes 540x270, and is
        // moved to (270, 825).
        float w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        // max(1, ...) keeps a zero-sized sticker from causing a division by zero.
        float scale = Math.min(w, h) / 2f / Math.max(1, Math.max(sticker.getWidth(), sticker.getHeight()));
        sticker.matrix.setScale(scale, scale);
        sticker.matrix.postTranslate((w - sticker.getWidth() * scale) / 2f, (h - sticker.getHeight() * scale) / 2f);
        add(sticker);
    }

    private void add(Sticker sticker) {
        // Appending puts the new sticker on top: it is drawn last and hit first.
        stickers.add(sticker);
        currentSticker = sticker;
        if (stickerListener != null) {
            stickerListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /** Puts sticker in the selected one's place and layer, scaled by scale on top of its matrix. */
    public void replaceSticker(Sticker sticker, float scale) {
        if (currentSticker == null) {
            return;
        }
        sticker.matrix.set(currentSticker.matrix);
        // preScale acts before the copied transform, so the scale works in the sticker's own
        // coordinates about its local origin, and a scale of 1 keeps the exact placement.
        sticker.matrix.preScale(scale, scale);
        // Reusing the index keeps the layer position, and the old sticker leaves the list.
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
    }

    /** Gives the selected sticker the drawable of sticker (its new look). */
    public void updateSticker(Sticker sticker) {
        if (currentSticker != null) {
            currentSticker.setDrawable(sticker.getDrawable());
            invalidate();
        }
    }

    public float[] getStickerPoints(Sticker sticker) {
        // With no sticker this gives eight zeros rather than null.
        return sticker == null ? new float[8] : sticker.getMappedPoints();
    }

    public void swapLayers(int oldPos, int newPos) {
        // Out-of-range positions are ignored; a swap changes which sticker covers the other and
        // which is hit first.
        if (oldPos >= 0 && newPos >= 0 && oldPos < stickers.size() && newPos < stickers.size()) {
            Collections.swap(stickers, oldPos, newPos);
            invalidate();
        }
    }

    public void removeCurrentSticker() {
        if (currentSticker != null) {
            Sticker removed = currentSticker;
            stickers.remove(removed);
            currentSticker = null;
            if (stickerListener != null) {
                // The listener hears of the removal only after the sticker has left the list and
                // the selection is cleared.
                stickerListener.onStickerDeleted(removed);
            }
            invalidate();
        }
    }

    public void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.flippedHorizontally = !currentSticker.flippedHorizontally;
            currentSticker.flipped = currentSticker.flippedHorizontally;
            if (stickerListener != null) {
                stickerListener.onStickerFlipped(currentSticker);
            }
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker == null || !stickers.contains(currentSticker)) {
            return;
        }
        // The border goes through points 0, 1, 3, 2, so it follows the edges of the quad instead
        // of crossing it, matching the corner order used by addSticker.
        float[] p = currentSticker.getMappedPoints();
        if (showBorder) {
            canvas.drawLine(p[0], p[1], p[2], p[3], borderPaint);
            canvas.drawLine(p[2], p[3], p[6], p[7], borderPaint);
            canvas.drawLine(p[6], p[7], p[4], p[5], borderPaint);
            canvas.drawLine(p[4], p[5], p[0], p[1], borderPaint);
        }
        if (showIcons) {
            for (StickerIcon icon : shownIcons) {
                // Gravity picks a corner and is clamped to 0-3; for example, gravity 3 gives index
                // 6 (the bottom-right corner), and any larger value also gives 3.
                int i = Math.max(0, Math.min(3, icon.gravity)) * 2;
                // Handle positions are saved into the icons here, so onTouchEvent hit-tests
                // against where they were last drawn.
                icon.x = p[i];
                icon.y = p[i + 1];
                if (icon.drawable != null) {
                    int r = (int) icon.radius;
                    icon.drawable.setBounds((int) icon.x - r, (int) icon.y - r, (int) icon.x + r, (int) icon.y + r);
                    icon.drawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = null;
                // Every handle is tested, and the last one hit wins.
                if (currentSticker != null && showIcons) {
                    for (StickerIcon icon : shownIcons) {
                        float dx = icon.x - x;
                        float dy = icon.y - y;
                        if (dx * dx + dy * dy <= icon.radius * icon.radius) {
                            touchedIcon = icon;
                        }
                    }
                }
                if (touchedIcon == null) {
                    currentSticker = null;
                    // Searching from the end picks the topmost sticker under the finger.
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            currentSticker = stickers.get(i);
                            break;
                        }
                    }
                    if (currentSticker == null) {
                        invalidate();
                        // Returning false declines the gesture, so its later events do not arrive
                        // here.
                        return false;
                    }
                    if (stickerListener != null) {
                        stickerListener.onStickerTouchedDown(currentSticker);
                    }
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (currentSticker != null && touchedIcon == null) {
                    // The move is the change since the previous event, so each step adds only the
                    // new distance.
                    currentSticker.matrix.postTranslate(x - lastX, y - lastY);
                    if (stickerListener != null) {
                        stickerListener.onStickerMoved(currentSticker);
                    }
                } else if (currentSticker != null && touchedIcon.event instanceof app.sticker.core.ZoomIconEvent) {
                    float[] c = currentSticker.getMappedPoints();
                    // The midpoint of corners 0 and 3 is the diagonal's middle, which is the
                    // sticker's centre.
                    float cx = (c[0] + c[6]) / 2f;
                    float cy = (c[1] + c[7]) / 2f;
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    // The scale is the ratio of the finger's distances from the centre; for
                    // example, centre (100,100), last (150,100) and now (175,100) give 75 / 50 =
                    // 1.5.
                    float after = (float) Math.hypot(x - cx, y - cy);
                    // If the previous point sat exactly on the centre, the ratio is undefined, so
                    // no scale is applied.
                    if (before > 0) {
                        currentSticker.matrix.postScale(after / before, after / before, cx, cy);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null && touchedIcon.event != null) {
                    // A handle's action runs on release; handles other than zoom do nothing while
                    // the finger moves.
                    touchedIcon.event.onActionUp(this);
                } else if (currentSticker != null && stickerListener != null) {
                    stickerListener.onStickerSelected(currentSticker);
                    stickerListener.onStickerDragFinished(currentSticker);
                }
                touchedIcon = null;
                invalidate();
                return true;
            default:
                // Other actions are consumed without any change.
                return true;
        }
    }
}
