/*
 * A sticker view that draws one drawable at a centre point with its own scale and rotation, and
 * lets the user move, turn and resize it by touch. Hit tests turn the touch point back by the
 * rotation into the sticker's unrotated frame and compare it with box(). The three corner handles
 * respond only while the border shows. The top-left and top-right handles only broadcast requests;
 * the bottom-right handle turns and scales about the centre. send limits each broadcast to this
 * app's package.
 */
package com.base.common.shapeview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

/**
 * A sticker over the picture: drag to move it, drag the bottom-right handle to turn and size it.
 * While chosen (drawBorder) it has a border, a delete handle at the top left and a mirror handle
 * at the top right. It tells its screen through package broadcasts: choose_shape (hasChoose is
 * set first; the body screen reads it as touched and marks the chosen one chosen), delete_shape, mirror_shape, show_rotate_value / hide_rotate_value, disenable_scale.
 */
public class ScaleRotateView extends View {
    /**
     * Half the side of the square hit area around each handle, in view pixels; it is also the
     * diameter of each drawn handle circle.
     */
    static final float HANDLE = 40.0F;
    public boolean drawBorder;
    public boolean hasChoose;
    public boolean chosen;
    public boolean touched;
    Drawable mainDrawable;
    /**
     * The centre is in view coordinates, scale multiplies the intrinsic size, and rotation is in
     * degrees, clockwise about the centre.
     */
    public float centerX;
    public float centerY;
    public float scale = 1.0F;
    public float rotation;
    final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float lastX;
    float lastY;
    boolean turning;

    public ScaleRotateView(Context context) {
        super(context);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(0xFFFFFFFF);
    }

    public Drawable getMainDrawable() {
        return mainDrawable;
    }

    public void setMainDrawable(Drawable drawable) {
        mainDrawable = drawable;
        // Bounds stay at intrinsic size, because onDraw applies position and scale through the
        // canvas.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        invalidate();
    }

    public void setDrawableAlpha(int alpha) {
        // Needs setMainDrawable to have been called first.
        mainDrawable.setAlpha(alpha);
        invalidate();
    }

    /** The sticker's box in view coordinates, before rotation. */
    RectF box() {
        float w = mainDrawable.getIntrinsicWidth() * scale / 2;
        float h = mainDrawable.getIntrinsicHeight() * scale / 2;
        // A 100x60 drawable at scale 2 centred at (300, 200) gives the box (200, 140)-(400, 260).
        return new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
    }

    /** A view point turned into the sticker's unrotated frame. */
    float[] local(float x, float y) {
        float[] point = {x, y};
        Matrix matrix = new Matrix();
        // Rotating by -rotation undoes the drawn rotation, so the drawn top-left corner maps back
        // to box().left, box().top and a plain rectangle test works.
        matrix.setRotate(-rotation, centerX, centerY);
        matrix.mapPoints(point);
        return point;
    }

    static boolean near(float x, float y, float px, float py) {
        // A square test, not a circle: a point counts when it is up to 40 px off on each axis.
        return Math.abs(x - px) <= HANDLE && Math.abs(y - py) <= HANDLE;
    }

    void send(String action, String key, int value) {
        Intent intent = new Intent(action);
        intent.setPackage(getContext().getPackageName());
        if (key != null) {
            intent.putExtra(key, value);
        }
        getContext().sendBroadcast(intent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mainDrawable == null) {
            return;
        }
        canvas.save();
        // Rotate first, then translate and scale, so the drawable turns about the centre; after
        // scaling, bounds 0..intrinsic fill the box exactly.
        canvas.rotate(rotation, centerX, centerY);
        RectF box = box();
        canvas.translate(box.left, box.top);
        canvas.scale(scale, scale);
        mainDrawable.draw(canvas);
        canvas.restore();
        // The border and handles are drawn in the same rotated frame that the touch tests use.
        if (drawBorder || chosen) {
            canvas.save();
            canvas.rotate(rotation, centerX, centerY);
            canvas.drawRect(box, borderPaint);
            canvas.drawCircle(box.left, box.top, HANDLE / 2, borderPaint);
            canvas.drawCircle(box.right, box.top, HANDLE / 2, borderPaint);
            canvas.drawCircle(box.right, box.bottom, HANDLE / 2, borderPaint);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mainDrawable == null) {
            return false;
        }
        float[] p = local(event.getX(), event.getY());
        RectF box = box();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // Delete and mirror are only broadcast; this view neither removes nor flips
                // itself. Both are checked before the box, so a handle tap just outside the box
                // still counts.
                if ((drawBorder || chosen) && near(p[0], p[1], box.left, box.top)) {
                    send("delete_shape", null, 0);
                    return true;
                }
                if ((drawBorder || chosen) && near(p[0], p[1], box.right, box.top)) {
                    send("mirror_shape", null, 0);
                    return true;
                }
                // The bottom-right handle starts a turn even outside the box. A touch outside both
                // the box and the handles returns false, so views beneath can take it.
                turning = (drawBorder || chosen) && near(p[0], p[1], box.right, box.bottom);
                if (!turning && !box.contains(p[0], p[1])) {
                    return false;
                }
                hasChoose = true;
                touched = true;
                // The flags are set before these broadcasts go out.
                send("choose_shape", null, 0);
                send("disenable_scale", null, 0);
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (turning) {
                    // The turn is the change in the finger's angle around the centre: moving from
                    // (100, 0) to (0, 100) relative to the centre adds 90 degrees.
                    double before = Math.atan2(lastY - centerY, lastX - centerX);
                    double after = Math.atan2(event.getY() - centerY, event.getX() - centerX);
                    // % 360 keeps the size of the angle under 360 but keeps its sign, so rotation
                    // can be negative.
                    rotation = (float) ((rotation + Math.toDegrees(after - before)) % 360);
                    float d0 = (float) Math.hypot(lastX - centerX, lastY - centerY);
                    float d1 = (float) Math.hypot(event.getX() - centerX, event.getY() - centerY);
                    if (d0 > 0) {
                        // Scale follows the ratio of the finger's distances from the centre, so
                        // going from 50 to 75 px multiplies it by 1.5. The smallest scale allowed
                        // is 0.2, and d0 > 0 avoids dividing by zero.
                        scale = Math.max(0.2F, scale * d1 / d0);
                    }
                    // Sends the rounded rotation in degrees in the value extra on every move of a
                    // turn.
                    send("show_rotate_value", "value", Math.round(rotation));
                } else {
                    // Moves are plain deltas in view coordinates, unaffected by the rotation.
                    centerX += event.getX() - lastX;
                    centerY += event.getY() - lastY;
                }
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hide is sent only after a turn, matching the show broadcasts.
                if (turning) {
                    send("hide_rotate_value", null, 0);
                }
                turning = false;
                return true;
            default:
                return true;
        }
    }
}
