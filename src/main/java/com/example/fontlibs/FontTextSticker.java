/*
 * Draws a block of styled text into an offscreen bitmap and lets the user move, scale, rotate,
 * flip, copy, edit and delete it on screen through four corner handles. Every style setter stores
 * its value and then runs the same pipeline. measureLayouts sizes the box and builds glow, stroke
 * and fill StaticLayouts, buildBaseCorners resets the untransformed corner array, renderBitmap
 * paints background and text into bitmap, and refreshMatrix maps the corners through the inherited
 * matrix and schedules a redraw. Touches go through onTouchEvent into a GestureDetector, whose
 * listener classifies each press in onDown and then acts on taps, double taps and drags;
 * applyGesture turns drags into scaling and rotation about the box centre. onDraw recomputes the
 * handle rectangles from the matrix on each frame, and drawFrame and the centre snapping read the
 * rectangles from the latest draw.
 */
package com.example.fontlibs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.camera12.iphone12.R;

import app.display.util.ScreenUtil;
import lib.tools.app.util.DimenUtils;
import lib.tools.app.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps text style state, rendering state and gesture state in one class. matrix, effects,
 * defaultEffect, centerPoint, handleMinX, handleMaxY and the effect offsets are not declared here,
 * so they come from FontBaseImageView.
 */
public class FontTextSticker extends FontBaseImageView {
    public Paint.Align align;
    /**
     * Passed to all three StaticLayouts as their paragraph alignment; setAlignment rebuilds the
     * layouts so a change shows at once.
     */
    public Layout.Alignment alignment;
    /**
     * Height of the bubble's text area, taken from setBubble; when bent text sits on a bubble,
     * this plus the absolute bend gives the height of the oval the arc is cut from.
     */
    public int arcHeight;
    /**
     * When non-null the sticker is in bubble mode: its size comes from the bubble, text wraps at
     * bitmapTextWidth and is placed by bitmapOffsetX and textBaseY, the bottom-left handle flips
     * instead of copying, and setText refuses more than three lines.
     */
    public Bitmap backgroundBitmap;
    public Paint backgroundPaint;
    public Paint borderPaint;
    /**
     * The glow and stroke paints are drawn under the fill paint; a transparent colour with zero
     * width hides them.
     */
    public TextPaint strokePaint;
    public TextPaint glowPaint;
    /**
     * The rendered sticker at its untransformed size; each renderBitmap recycles the previous one
     * and allocates a new bitmap.
     */
    public Bitmap bitmap;
    public int bitmapHeight;
    public Canvas bitmapCanvas;
    /**
     * Horizontal shift of the text inside a bubble, built in setBubble from the left inset plus
     * 10dp and then a per-style correction.
     */
    public int bitmapOffsetX;
    /**
     * Wrapping width of the layouts in bubble mode; setText and measureLayouts also divide by it,
     * less 5dp, to count wrapped lines.
     */
    public int bitmapTextWidth;
    public int bitmapWidth;
    /**
     * bendingValue is twice the slider value; zero draws flat text from the layouts, while any
     * other value draws along an arc that arches for positive values and sags for negative ones.
     * bendingOffsetX and bendingOffsetY are the along-path and across-path offsets of that text.
     * backgroundAlpha overrides the alpha of backgroundColor, and lastBackgroundAlpha remembers
     * the last alpha set explicitly.
     */
    public int bendingOffsetX, bendingOffsetY, bendingValue, backgroundColor, backgroundAlpha, lastBackgroundAlpha, bgCornerRadius;
    public boolean bold;
    /**
     * Number of text lines in bubble mode, used by renderBitmap to lift the text block and by
     * setText to enforce the three-line cap.
     */
    public int lineCount;
    /**
     * Rebuilt on each render of bent text; drawTextOnPath follows it and pathMeasure reads its
     * length.
     */
    public Path mArcPath;
    /**
     * Handle rectangles filled in by onDraw: rect3 sits on the mapped top-left corner (delete),
     * rect on the top-right (edit), rect4 on the bottom-right (rotate and scale) and rect2 on the
     * bottom-left (mirror or copy).
     */
    public Rect rect;
    public Rect rect2;
    public Rect rect3;
    public Rect rect4;
    public TextPaint fillPaint;
    /**
     * The stroke shows only when both strokeSize and strokeColor are non-zero; otherwise the
     * stroke paint is made transparent with zero width.
     */
    public float strokeSize;
    /**
     * Extra vertical offset for the bubble style, added to textBaseY; it keeps its previous value
     * for screens whose aspect ratio falls in the excluded band.
     */
    public int styleOffset;
    /**
     * textSize is in dp and is converted to pixels for all three paints. A colorPreset of 20 or
     * more gives a 2 px outline instead of 5 px.
     */
    public int textSize, colorPreset, strokeColor, shadowColor, textAlpha;
    /**
     * lineSpacing is the StaticLayout line-height multiplier and charSpacing goes to
     * setLetterSpacing, which measures in ems; shadow fields feed setShadowLayer in applyPaint.
     */
    public float lineSpacing, charSpacing, shadowRadius, shadowX, shadowY, skewX;
    public boolean underLine, strikeThru;
    public Typeface typeface;
    public String fontPath;
    /**
     * When set, parsed with Color.parseColor on every applyPaint call and applied as the paint
     * colour, overriding earlier setTextColor calls at the next relayout.
     */
    public String stringFontColor;
    /**
     * Reset before each flip step and then holds a single mirror scale, so each flip is applied to
     * the already flipped bubble bitmap.
     */
    public Matrix flipMatrix;

    /**
     * Built together by measureLayouts from the same text, width and alignment so that glow,
     * outline and fill line up exactly when drawn over one another.
     */
    public StaticLayout textLayout;
    public StaticLayout strokeLayout;
    public StaticLayout glowLayout;
    public Context context;
    /**
     * Set by every onDown and read by the tap, double-tap and scroll callbacks that follow in the
     * same gesture.
     */
    public ClickType clickType;
    /**
     * Quadrilateral outline of the sticker on screen, rebuilt by drawFrame and used by onDown to
     * test whether a press hits the body.
     */
    public Path mPath;
    public Bitmap deleteBtm;
    public Bitmap btmMirror;
    public Bitmap btmCopy;
    public Bitmap rotateBtm;
    public Bitmap editBtm;
    public FontTextSticker.OperationListener operationListener;
    public GestureDetector gestureDetector;
    /**
     * Untransformed sticker size in pixels, set by measureLayouts; renderBitmap truncates both to
     * int for the bitmap size.
     */
    public float width, height;
    /**
     * Ten floats: the four corners clockwise from top-left as x,y pairs at 0–7, then the centre at
     * 8–9. originPoints are in bitmap space; currentPoints are the same points mapped through
     * matrix.
     */
    public float[] originPoints, currentPoints;
    /**
     * startAngle is the last single-finger angle about the centre; previousAngle is the last
     * two-finger angle, or 1000 when no pinch has started.
     */
    public float startAngle, previousAngle;
    /**
     * minWidth is the smallest allowed sticker width and sets minScale. handleSize is the side of
     * every handle square and hit box. viewWidth and viewHeight give the centre lines for
     * snapping. flipCount cycles through 0–3 as flips are applied.
     */
    public int minWidth, screenWidth, originX, originY, padding, bubbleIndex, textBaseY, flipCount, handleSize, viewWidth, viewHeight;
    /**
     * inEdit shows the frame and handles; snappedHorizontal and snappedVertical stop a snap from
     * repeating until the centre moves away; outsideTouched makes onTouchEvent leave the gesture
     * unconsumed; editable enables the copy handle.
     */
    public boolean inEdit = true, snappedHorizontal, snappedVertical, editable = true, outsideTouched = false;
    /**
     * Lower bound on getScaleValue when shrinking, equal to minWidth divided by the current width.
     */
    public float minScale;
    public String text;
    public FontOverlayCenterHelpView centerHelpView;
    /**
     * Pointer positions from the previous two-finger event; all four at zero means no pinch
     * baseline has been recorded yet.
     */
    public float touchX0, touchY0, touchX1, touchY1;
    /**
     * Arc length and text width recorded for bent text, both reset to zero when the text is flat.
     */
    public float bendingArcWidth, textWidth;
    /**
     * Reused by each bent render to measure the arc path.
     */
    public PathMeasure pathMeasure = new PathMeasure();
    /** The area the editor lets the sticker take, its place on a timeline (start/end ms), its bubble drawable. */
    public int limitWidth, limitHeight, startTime, endTime, bubbleResId;
    public long timeStamp;

    /**
     * Callbacks fired from the gesture listener; the listener is called without a null check, so
     * it must be set before the first touch.
     */
    public interface OperationListener {
        void onDelete(FontTextSticker paramDrawableSticker);

        void onSelect(FontTextSticker paramDrawableSticker);

        void onBringToFront(FontTextSticker paramDrawableSticker);

        void onEdit(FontTextSticker paramDrawableSticker);

        void onCopy(FontTextSticker paramDrawableSticker);
    }

    /**
     * The listener compares ordinals as numbers: DELETE 0, EDITOR 1, SCALE 2, ROTATE 3, IMAGE 4,
     * OUT 5, FLIP 6, so reordering these constants changes which action runs.
     */
    public enum ClickType {
        DELETE, EDITOR, SCALE, ROTATE, IMAGE, OUT, FLIP
    }


    /**
     * Receives the detector's callbacks; onDown decides clickType, and the later callbacks in the
     * same gesture act on it.
     */
    public class StickerGestureListener extends GestureDetector.SimpleOnGestureListener {
        public StickerGestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent param1MotionEvent) {
            // A square of handleSize centred on the finger; a handle is hit when its corner point
            // lies inside, which means within handleSize/2 on both axes. Corners are tested in a
            // fixed order, so on a tiny sticker where handles overlap, delete wins over edit,
            // scale and flip.
            RectF rectF = new RectF((int) param1MotionEvent.getX() - handleSize / 2, (int) param1MotionEvent.getY() - handleSize / 2, (int) param1MotionEvent.getX() + handleSize / 2, (int) param1MotionEvent.getY() + handleSize / 2);
            if (rectF.contains(currentPoints[0], currentPoints[1])) {
                clickType = FontTextSticker.ClickType.DELETE;
            } else if (rectF.contains(currentPoints[2], currentPoints[3])) {
                clickType = FontTextSticker.ClickType.EDITOR;
            } else if (rectF.contains(currentPoints[4], currentPoints[5])) {
                clickType = FontTextSticker.ClickType.SCALE;
            } else if (rectF.contains(currentPoints[6], currentPoints[7])) {
                clickType = FontTextSticker.ClickType.FLIP;
            } else {

                // Body hit test works for a rotated box: the outline path is turned into a Region
                // clipped to its own bounds, then tested at the touch point.
                RectF rectF1 = new RectF();
                mPath.computeBounds(rectF1, true);
                Region region = new Region();
                region.setPath(mPath, new Region((int) rectF1.left, (int) rectF1.top, (int) rectF1.right, (int) rectF1.bottom));
                if (region.contains((int) param1MotionEvent.getX(), (int) param1MotionEvent.getY())) {
                    // Pressing the body puts the sticker back in edit mode and clears
                    // outsideTouched, so onTouchEvent consumes the rest of the gesture again.
                    if (outsideTouched)
                        outsideTouched = false;
                    if (!inEdit) {
                        inEdit = true;
                        postInvalidate();
                    }
                    clickType = FontTextSticker.ClickType.IMAGE;
                } else {
                    // Pressing outside leaves edit mode and sets outsideTouched, so onTouchEvent
                    // returns false and the press can reach other views.
                    if (inEdit) {
                        inEdit = false;
                        postInvalidate();
                    }
                    if (!outsideTouched)
                        outsideTouched = true;
                    clickType = FontTextSticker.ClickType.OUT;
                }
            }
            // A body press raises the sticker through the listener and in the view tree, redraws
            // it, and only then reports the selection.
            if (clickType == FontTextSticker.ClickType.IMAGE) {
                operationListener.onBringToFront(FontTextSticker.this);
                bringToFront();
                invalidate();
                operationListener.onSelect(FontTextSticker.this);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent param1MotionEvent) {
            // Ordinal dispatch: 0 deletes, 1 edits, 4 raises the sticker, 6 flips or copies; SCALE
            // and OUT taps do nothing.
            int i = FontTextSticker.this.clickType.ordinal();
            if (i != 0) {
                if (i != 1) {
                    if (i != 4) {
                        if (i == 6) {
                            // Flips accumulate because each step mirrors the current bitmap: step
                            // 1 mirrors horizontally, step 2 adds a vertical mirror (a half turn),
                            // step 3 undoes the horizontal one leaving only vertical, and step 4
                            // undoes that too, returning to the original and resetting flipCount
                            // to 0.
                            if (backgroundBitmap != null) {
                                flipCount++;
                                flipMatrix.reset();
                                if (flipCount == 1) {
                                    flipMatrix.postScale(-1.0F, 1.0F);
                                } else if (flipCount == 2) {
                                    flipMatrix.postScale(1.0F, -1.0F);
                                } else if (flipCount == 3) {
                                    flipMatrix.postScale(-1.0F, 1.0F);
                                } else if (flipCount == 4) {
                                    flipMatrix.postScale(1.0F, -1.0F);
                                    flipCount = 0;
                                }

                                // Replaces the bubble with a flipped copy, then re-renders so the
                                // text is drawn upright over the flipped bubble.
                                backgroundBitmap = Bitmap.createBitmap(backgroundBitmap, 0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight(), flipMatrix, true);
                                resetTextLayout();
                            } else if (editable) {
                                operationListener.onCopy(FontTextSticker.this);
                            }
                        }


                    } else {
                        operationListener.onBringToFront(FontTextSticker.this);
                    }


                } else {
                    operationListener.onEdit(FontTextSticker.this);
                }


            } else {
                operationListener.onDelete(FontTextSticker.this);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent param1MotionEvent) {
            // A double tap on the body opens the editor, as a tap on the edit handle does.
            if (FontTextSticker.this.clickType.ordinal() == 4)
                operationListener.onEdit(FontTextSticker.this);
            return super.onDoubleTap(param1MotionEvent);
        }

        @Override
        public boolean onScroll(MotionEvent param1MotionEvent1, MotionEvent param1MotionEvent2, float param1Float1, float param1Float2) {
            // Drags on the scale handle resize and rotate with one finger; drags on the body move
            // or pinch; drags that started anywhere else are ignored.
            int ordinal = clickType.ordinal();
            if (ordinal != 2) {
                if (ordinal == 4) {
                    operationListener.onBringToFront(FontTextSticker.this);
                    if (param1MotionEvent2.getPointerCount() == 2) {
                        // The sum is zero only after onTouchEvent has cleared the baseline, so the
                        // first two-finger event records where the fingers are and scales by 1.
                        if (touchX0 + touchY0 + touchX1 + touchY1 == 0.0F) {
                            saveTouchPoints(param1MotionEvent2.getX(0), param1MotionEvent2.getY(0), param1MotionEvent2.getX(1), param1MotionEvent2.getY(1));
                        }
                        FontTextSticker.applyGesture(FontTextSticker.this, param1MotionEvent2);
                    } else if (param1MotionEvent2.getPointerCount() == 1) {
                        // The detector reports distance as previous position minus current, so the
                        // negated values move the sticker with the finger.
                        matrix.postTranslate(-param1Float1, -param1Float2);
                        refreshMatrix();
                        // Snap to the horizontal center when close enough
                        int i = Math.round(rect3.right - rect.left) / 2 + rect.left;
                        int j = viewWidth / 2;
                        // The snap fires once: snappedHorizontal then blocks further snaps until
                        // the centre is at least 5dp away, which lets the user drag out of the
                        // snap instead of being pulled back on every event.
                        if (Math.abs(i - j) < DimenUtils.dp(5.0F) && !snappedHorizontal) {
                            matrix.postTranslate((j - i), 0.0F);
                            refreshMatrix();
                            if (centerHelpView != null) {
                                centerHelpView.setVisibility(View.VISIBLE);
                                centerHelpView.setIsCenterHorizontal(true);
                            }
                            snappedHorizontal = true;
                        } else if (Math.abs(i - j) >= DimenUtils.dp(5.0F)) {
                            if (centerHelpView != null)
                                centerHelpView.setIsCenterHorizontal(false);
                            snappedHorizontal = false;
                        }
                        // Snap to the vertical center when close enough
                        i = Math.round(rect4.bottom - rect3.top) / 2 + rect3.top;
                        j = viewHeight / 2;
                        if (Math.abs(i - j) < DimenUtils.dp(5.0F) && !snappedVertical) {
                            matrix.postTranslate(0.0F, (j - i));
                            refreshMatrix();
                            if (centerHelpView != null) {
                                centerHelpView.setVisibility(View.VISIBLE);
                                centerHelpView.setIsCenterVertical(true);
                            }
                            snappedVertical = true;
                        } else if (Math.abs(i - j) >= DimenUtils.dp(5.0F)) {
                            if (centerHelpView != null)
                                centerHelpView.setIsCenterVertical(false);
                            snappedVertical = false;
                        }
                    }
                }
            } else if (param1MotionEvent2.getPointerCount() <= 1) {
                FontTextSticker.applyGesture(FontTextSticker.this, param1MotionEvent2);
            }
            return true;
        }
    }

    /**
     * Sizes the sticker for the given text, then positions it so its centre falls on (originX,
     * originY) unless that would push the corner above or left of 100 px.
     */
    public FontTextSticker(Context context, String textValue, int originX, int originY) {
        super(context);
        minWidth = DimenUtils.dp(50.0F);
        alignment = Layout.Alignment.ALIGN_CENTER;
        fontPath = "fonts/Roboto-Regular.ttf";
        this.textSize = 28;
        strokeColor = 0;
        shadowColor = -16777216;
        lineSpacing = 1.0F;
        charSpacing = 0.0F;
        flipMatrix = new Matrix();
        bendingValue = 0;
        bendingOffsetX = 0;
        bendingOffsetY = 0;
        editable = true;
        padding = DimenUtils.dp(2.0F);
        backgroundColor = 0;
        this.backgroundAlpha = 0;
        this.textAlpha = 255;
        this.lastBackgroundAlpha = 255;
        shadowRadius = 0.0F;
        shadowX = 0.0F;
        shadowY = 0.0F;
        this.inEdit = true;
        // Replaced a few lines down by half the delete icon's width; this value only holds until
        // the icons are decoded.
        this.handleSize = 60;
        this.styleOffset = 0;
        this.outsideTouched = false;
        this.context = context;
        this.text = textValue;
        // The default font is loaded from the app's assets; a missing asset makes this throw
        // during construction.
        this.typeface = Typeface.createFromAsset(context.getAssets(), this.fontPath);
        this.mPath = new Path();
        this.mArcPath = new Path();
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.deleteBtm = BitmapFactory.decodeResource(getResources(), R.drawable.font_text_delete);
        this.rotateBtm = BitmapFactory.decodeResource(getResources(), R.drawable.font_ic_rotate);
        this.editBtm = BitmapFactory.decodeResource(getResources(), R.drawable.font_text_editing);
        this.btmMirror = BitmapFactory.decodeResource(getResources(), R.drawable.font_ic_mirror);
        this.btmCopy = BitmapFactory.decodeResource(getResources(), R.drawable.font_ic_copy);
        // Handles are sized from the delete icon, for example a 96 px icon gives 48 px hit boxes
        // and icon squares.
        this.handleSize = (int) (this.deleteBtm.getWidth() * 0.5F);
        this.fillPaint = new TextPaint();
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setDither(true);
        this.fillPaint.setFilterBitmap(true);
        this.fillPaint.setTypeface(this.typeface);
        this.fillPaint.setTextSize(DimenUtils.dp(28.0F));
        this.fillPaint.setColor(-16777216);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setDither(true);
        this.backgroundPaint.setFilterBitmap(true);
        this.borderPaint = new Paint();
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setColor(-542411);
        this.borderPaint.setStrokeWidth(DimenUtils.dp(2.0F));
        this.strokePaint = new TextPaint();
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setDither(true);
        this.strokePaint.setFilterBitmap(true);
        this.strokePaint.setTypeface(this.typeface);
        this.strokePaint.setTextSize(DimenUtils.dp(28.0F));
        this.strokePaint.setColor(0);
        this.strokePaint.setStrokeWidth(0.0F);
        this.glowPaint = new TextPaint();
        this.glowPaint.setStyle(Paint.Style.STROKE);
        this.glowPaint.setAntiAlias(true);
        this.glowPaint.setDither(true);
        this.glowPaint.setFilterBitmap(true);
        this.glowPaint.setTypeface(this.typeface);
        this.glowPaint.setTextSize(DimenUtils.dp(28.0F));
        this.glowPaint.setColor(0);
        this.glowPaint.setStrokeWidth(0.0F);
        // Must run before the origin and corner arrays are built, because both read width and
        // height.
        measureLayouts();
        // Example: originX 300 with width 400 gives 100 and stays; with width 500 it gives 50,
        // which is below 100, so the corner goes to 150 instead.
        this.originX = originX - (int) this.width / 2;
        if (this.originX < 100)
            this.originX = originX / 2;
        this.originY = originY - (int) this.height / 2;
        if (this.originY < 100)
            this.originY = originY / 2;
        float f1 = this.width, f2 = this.height;
        // Corners clockwise from top-left plus the centre, in bitmap space; currentPoints starts
        // as a copy and is overwritten by mapPoints.
        this.originPoints = new float[] { 0.0F, 0.0F, f1, 0.0F, f1, f2, 0.0F, f2, f1 / 2.0F, f2 / 2.0F };
        this.currentPoints = (float[]) this.originPoints.clone();
        // Renders before the translation because the bitmap is always drawn in its own
        // untransformed space.
        renderBitmap();
        this.matrix.postTranslate(this.originX, this.originY);
        this.matrix.mapPoints(this.currentPoints, this.originPoints);
        // Angle of the bottom-right corner about the centre, the baseline for the first
        // single-finger rotate: for 200×100 the vector is (100, 50), asin gives about 63.4, and
        // the lower-right branch returns 180 − 63.4 = 116.6.
        this.startAngle = findAngleDegree(new Point((int) this.width, (int) this.height), new Point((int) this.width / 2, (int) this.height / 2));
        // 1000 marks that no two-finger angle has been recorded yet
        this.previousAngle = 1000.0F;
        this.gestureDetector = new GestureDetector(context, new FontTextSticker.StickerGestureListener());
        // The handle rectangles start empty and are filled by the first onDraw.
        this.rect3 = new Rect();
        this.rect4 = new Rect();
        this.rect2 = new Rect();
        this.rect = new Rect();
    }


    /**
     * Scales and rotates the sticker about its mapped centre from one drag event. With two
     * pointers, both come from the saved pinch baseline and the current pointers; with one pointer
     * the finger drives the bottom-right handle.
     */
    public static void applyGesture(FontTextSticker paramTextOverlayNew, MotionEvent paramMotionEvent) {
        float f1, f2, f3, f4, f5, f6, f7, f8;
        if (paramMotionEvent.getPointerCount() == 2) {
            f1 = paramTextOverlayNew.touchX0;
            f2 = paramTextOverlayNew.touchY0;
            f3 = paramTextOverlayNew.touchX1;
            f4 = paramTextOverlayNew.touchY1;
            f5 = paramMotionEvent.getX(1);
            f7 = paramMotionEvent.getY(1);
            f6 = paramMotionEvent.getX(0);
            f8 = paramMotionEvent.getY(0);
        } else {
            f1 = paramTextOverlayNew.currentPoints[0];
            f2 = paramTextOverlayNew.currentPoints[1];
            f3 = paramTextOverlayNew.currentPoints[4];
            f4 = paramTextOverlayNew.currentPoints[5];
            f5 = paramMotionEvent.getX();
            f7 = paramMotionEvent.getY();
            f6 = paramTextOverlayNew.currentPoints[0];
            f8 = paramTextOverlayNew.currentPoints[1];
        }
        // The scale factor is new length over baseline: a 200 px diagonal with the finger 250 px
        // from the top-left corner gives 1.25, and 160 px gives 0.8.
        float f9 = (float) Math.sqrt(((f3 - f1) * (f3 - f1) + (f4 - f2) * (f4 - f2)));
        f1 = (float) Math.sqrt(((f5 - f6) * (f5 - f6) + (f7 - f8) * (f7 - f8))) / f9;
        // Scaling stops once shrinking would go below the minimum scale
        if (!(paramTextOverlayNew.getScaleValue() < paramTextOverlayNew.minScale) || !(f1 < 1.0F)) {
            // Scaling about the centre keeps it fixed, so only the corners move.
            paramTextOverlayNew.matrix.postScale(f1, f1, paramTextOverlayNew.currentPoints[8], paramTextOverlayNew.currentPoints[9]);
            paramTextOverlayNew.refreshMatrix();
            // Saving the pointers after each applied step makes the next factor relative to this
            // event, for example a gap going 100 → 110 → 121 scales by 1.1 twice.
            if (paramMotionEvent.getPointerCount() == 2)
                paramTextOverlayNew.saveTouchPoints(f6, f8, f5, f7);
        }
        if (paramMotionEvent.getPointerCount() == 2) {
            // Angle of pointer 0 seen from pointer 1, in findAngleDegree's clockwise-from-up
            // degrees.
            f3 = paramTextOverlayNew.findAngleDegree(new Point((int) paramMotionEvent.getX(0), (int) paramMotionEvent.getY(0)), new Point((int) paramMotionEvent.getX(1), (int) paramMotionEvent.getY(1)));
            // The first pinch event only records its angle, so the sticker does not jump by the
            // fingers' absolute angle.
            if (paramTextOverlayNew.previousAngle == 1000.0F)
                paramTextOverlayNew.previousAngle = f3;
            // Rotates by the change since the last event, then stores the new angle as the next
            // baseline.
            paramTextOverlayNew.matrix.postRotate(f3 - paramTextOverlayNew.previousAngle, paramTextOverlayNew.currentPoints[8], paramTextOverlayNew.currentPoints[9]);
            paramTextOverlayNew.refreshMatrix();
            paramTextOverlayNew.previousAngle = f3;
            if (paramTextOverlayNew.centerHelpView != null) {
                float[] arrayOfFloat = new float[9];
                paramTextOverlayNew.matrix.getValues(arrayOfFloat);
                // getValues puts scale-x at 0 and skew-x at 1; for a rotation θ with any uniform
                // scale these are s·cos θ and −s·sin θ, so atan2 gives −θ in radians, and 57.2957…
                // converts to degrees. A 30° turn yields −30 here and the negation shows 30.
                long l = Math.round(Math.atan2(arrayOfFloat[1], arrayOfFloat[0]) * 57.29577951308232);
                paramTextOverlayNew.centerHelpView.setVisibility(View.VISIBLE);
                paramTextOverlayNew.centerHelpView.setIsShowRotateValue(true);
                paramTextOverlayNew.centerHelpView.setRotateValue(-1L * l);
            } else {
                float[] arrayOfFloat = new float[9];
                paramTextOverlayNew.matrix.getValues(arrayOfFloat);
                long l = Math.round(Math.atan2(arrayOfFloat[1], arrayOfFloat[0]) * 57.29577951308232);
                // Without an attached help view, the rounded angle goes out as a package-scoped
                // broadcast with an int extra named value.
                Intent intent = new Intent("show_rotate_value");
                intent.putExtra("value", -(int) l);
                intent.setPackage(paramTextOverlayNew.context.getPackageName());
                paramTextOverlayNew.context.sendBroadcast(intent);
            }
        } else {
            // Single-finger rotation tracks the finger's angle about the centre, turning by the
            // change from startAngle and then storing the new angle.
            f2 = paramTextOverlayNew.findAngleDegree(new Point((int) paramMotionEvent.getX(), (int) paramMotionEvent.getY()), new Point((int) paramTextOverlayNew.currentPoints[8], (int) paramTextOverlayNew.currentPoints[9]));
            paramTextOverlayNew.matrix.postRotate(f2 - paramTextOverlayNew.startAngle, paramTextOverlayNew.currentPoints[8], paramTextOverlayNew.currentPoints[9]);
            paramTextOverlayNew.refreshMatrix();
            paramTextOverlayNew.startAngle = f2;
            if (paramTextOverlayNew.centerHelpView != null) {
                float[] arrayOfFloat = new float[9];
                paramTextOverlayNew.matrix.getValues(arrayOfFloat);
                long l = Math.round(Math.atan2(arrayOfFloat[1], arrayOfFloat[0]) * 57.29577951308232);
                paramTextOverlayNew.centerHelpView.setVisibility(View.VISIBLE);
                paramTextOverlayNew.centerHelpView.setIsShowRotateValue(true);
                paramTextOverlayNew.centerHelpView.setRotateValue(-1L * l);
            } else {
                float[] arrayOfFloat = new float[9];
                paramTextOverlayNew.matrix.getValues(arrayOfFloat);
                long l = Math.round(Math.atan2(arrayOfFloat[1], arrayOfFloat[0]) * 57.29577951308232);
                Intent intent = new Intent("show_rotate_value");
                intent.putExtra("value", -(int) l);
                intent.setPackage(paramTextOverlayNew.context.getPackageName());
                paramTextOverlayNew.context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Ratio of the current centre-to-top-left distance to the original one; for example 150 px now
     * against 100 px originally gives 1.5, whatever the rotation.
     */
    public float getScaleValue() {
        return (float) Math.sqrt(((this.currentPoints[8] - this.currentPoints[0]) * (this.currentPoints[8] - this.currentPoints[0]) + (this.currentPoints[9] - this.currentPoints[1]) * (this.currentPoints[9] - this.currentPoints[1])) / ((this.originPoints[8] - this.originPoints[0]) * (this.originPoints[8] - this.originPoints[0]) + (this.originPoints[9] - this.originPoints[1]) * (this.originPoints[9] - this.originPoints[1])));
    }

    /**
     * Stores the pinch baseline; passing four zeros clears it, which onScroll reads as no pinch
     * started.
     */
    public final void saveTouchPoints(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4) {
        this.touchX0 = paramFloat1;
        this.touchY0 = paramFloat2;
        this.touchX1 = paramFloat3;
        this.touchY1 = paramFloat4;
    }

    /**
     * Draws the edit frame and handle icons from the current mapped corners and the rectangles
     * computed in onDraw.
     */
    public final void drawFrame(Canvas paramCanvas) {
        // Rebuilding the outline here keeps the body hit test in onDown matched to what was last
        // drawn in edit mode.
        this.mPath.reset();
        this.mPath.moveTo(this.currentPoints[0], this.currentPoints[1]);
        this.mPath.lineTo(this.currentPoints[2], this.currentPoints[3]);
        this.mPath.lineTo(this.currentPoints[4], this.currentPoints[5]);
        this.mPath.lineTo(this.currentPoints[6], this.currentPoints[7]);
        this.mPath.lineTo(this.currentPoints[0], this.currentPoints[1]);
        paramCanvas.drawLine(this.currentPoints[0], this.currentPoints[1], this.currentPoints[2], this.currentPoints[3], this.borderPaint);
        paramCanvas.drawLine(this.currentPoints[2], this.currentPoints[3], this.currentPoints[4], this.currentPoints[5], this.borderPaint);
        paramCanvas.drawLine(this.currentPoints[4], this.currentPoints[5], this.currentPoints[6], this.currentPoints[7], this.borderPaint);
        paramCanvas.drawLine(this.currentPoints[6], this.currentPoints[7], this.currentPoints[0], this.currentPoints[1], this.borderPaint);
        paramCanvas.drawBitmap(this.deleteBtm, null, this.rect3, null);
        paramCanvas.drawBitmap(this.rotateBtm, null, this.rect4, null);
        paramCanvas.drawBitmap(this.editBtm, null, this.rect, null);
        // The bottom-left handle is the mirror icon when a bubble is set, the copy icon when there
        // is none and editable is true, and absent otherwise.
        if (backgroundBitmap != null)
            paramCanvas.drawBitmap(this.btmMirror, null, this.rect2, null);
        else {
            if (editable) {
                paramCanvas.drawBitmap(this.btmCopy, null, this.rect2, null);
            }
        }


    }

    /**
     * Returns the direction of point 1 seen from point 2 in degrees, clockwise from straight up in
     * screen coordinates, in the range −180 to 180. Examples with (dx, dy): (0, −10) gives 0, (10,
     * 0) gives 90, (5, 5) gives 180 − 45 = 135, (−5, 5) gives −180 + 45 = −135, and (0, 10) gives
     * −180.
     */
    public float findAngleDegree(Point paramPoint1, Point paramPoint2) {
        float f1 = paramPoint1.x - paramPoint2.x;
        float f2 = paramPoint1.y - paramPoint2.y;
        float f3 = (float) (Math.asin((f1 / Math.sqrt((f1 * f1 + f2 * f2)))) * 180.0D / 3.141592653589793D);
        // Equal points give 0/0, so asin returns NaN and the angle is taken as 0.
        if (Float.isNaN(f3))
            return 0.0F;
        // When dy is at most zero the point is level with or above the reference, so asin of dx
        // over length already gives the angle in −90 to 90; the lower half is folded into the
        // range beyond ±90.
        if (f1 >= 0.0F && f2 <= 0.0F)
            return f3;
        if (f1 <= 0.0F && f2 <= 0.0F)
            return f3;
        if (f1 <= 0.0F && f2 >= 0.0F)
            return -180.0F - f3;
        if (f1 >= 0.0F && f2 >= 0.0F)
            return 180.0F - f3;
        return 0.0F;
    }


    /**
     * Must follow every matrix change: hit tests, scale checks and the pivot of later gestures all
     * read currentPoints.
     */
    public final void refreshMatrix() {
        this.matrix.mapPoints(this.currentPoints, this.originPoints);
        postInvalidate();
    }

    /**
     * Copies the stored style onto one paint and returns it. measureLayouts calls it for fill,
     * stroke and glow in that order.
     */
    public TextPaint applyPaint(TextPaint textPaint) {
        // Color.parseColor throws on a malformed string, and any such exception goes up to the
        // setter that started the relayout.
        if (this.stringFontColor != null) {
            textPaint.setColor(Color.parseColor(this.stringFontColor));
        }
        textPaint.setFakeBoldText(this.bold);
        textPaint.setUnderlineText(this.underLine);
        textPaint.setStrikeThruText(this.strikeThru);
        textPaint.setTypeface(this.typeface);
        textPaint.setTextSkewX(this.skewX);
        textPaint.setLetterSpacing(this.charSpacing);

        // With a visible stroke the shadow sits on the stroke and glow paints and is removed from
        // the fill, so text is not shadowed twice; since the fill is styled first, the stroke call
        // is what clears it. With no stroke, every paint gets the shadow.
        if (!(this.strokeColor == 0 || this.strokeSize == 0.0f)) {
            if (textPaint == this.strokePaint || textPaint == this.glowPaint) {
                this.fillPaint.clearShadowLayer();
                textPaint.setShadowLayer(this.shadowRadius, this.shadowX, this.shadowY, this.shadowColor);
            }
        } else {
            textPaint.setShadowLayer(this.shadowRadius, this.shadowX, this.shadowY, this.shadowColor);
        }
        return textPaint;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public int getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBgCornerRadius() {
        return bgCornerRadius;
    }

    /**
     * Returns the live render bitmap; the next renderBitmap recycles it.
     */
    @Override
    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public List<Bitmap> getBitmapList() {
        ArrayList<Bitmap> arrayList = new ArrayList<>();
        arrayList.add(bitmap);
        return arrayList;
    }

    public String getFontPath() {
        return fontPath;
    }

    public int getLastBackgroundAlpha() {
        return lastBackgroundAlpha;
    }

    /**
     * Builds a new bitmap through the current matrix; rotation enlarges it to the bounds of the
     * turned box, and translation does not affect the result.
     */
    @Override
    public Bitmap getMatrixBitmap() {
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * A fresh nine-value array, so callers can keep or change it without affecting the sticker.
     */
    public float[] getMatrixValue() {
        float[] f = new float[9];
        matrix.getValues(f);
        return f;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public float getShadowX() {
        return shadowX;
    }

    public float getShadowY() {
        return shadowY;
    }

    public float getSkewX() {
        return skewX;
    }

    public String getStringFontColor() {
        return stringFontColor;
    }

    public String getText() {
        return text;
    }

    public int getTextAlpha() {
        return textAlpha;
    }

    /**
     * The fill colour including the alpha set by setTextAlpha; a gradient shader is not reflected
     * here.
     */
    public int getTextColor() {
        return fillPaint.getColor();
    }

    /**
     * A copy of the ten mapped points, so later gestures do not change what the caller holds.
     */
    public float[] getTextPoints() {
        return new float[] { currentPoints[0], currentPoints[1], currentPoints[2], currentPoints[3], currentPoints[4], currentPoints[5], currentPoints[6], currentPoints[7], currentPoints[8], currentPoints[9] };
    }

    public Typeface getmTypeface() {
        return typeface;
    }

    /**
     * The order matters: measure sets width and height, corners are rebuilt from them, the bitmap
     * is rendered at that size, and only then are the screen points remapped.
     */
    public void resetTextLayout() {
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    /**
     * Repaints bitmap from scratch at width × height: background first, then glow, stroke and fill
     * text, either flat from the layouts or along an arc. Any exception is swallowed, so if the
     * bitmap cannot be created the old one has already been recycled and bitmap stays null.
     */
    public final void renderBitmap() {
        try {
            if (this.bitmap != null && !this.bitmap.isRecycled()) {
                this.bitmap.recycle();
                this.bitmap = null;
            }
            // The size is truncated to int, for example 250.7 × 120.2 becomes 250 × 120.
            this.bitmap = Bitmap.createBitmap((int) this.width, (int) this.height, Bitmap.Config.ARGB_8888);
            this.bitmapCanvas = new Canvas(this.bitmap);
            // The background rectangle is inset by padding on every side, which leaves room for
            // antialiased rounded corners.
            RectF rectF = new RectF();
            rectF.top = this.padding;
            rectF.bottom = (this.bitmap.getHeight() - this.padding);
            rectF.left = this.padding;
            rectF.right = (this.bitmap.getWidth() - this.padding);
            this.backgroundPaint.setAntiAlias(true);
            this.backgroundPaint.setColor(this.backgroundColor);
            // setAlpha after setColor replaces the colour's own alpha, so backgroundAlpha alone
            // decides how opaque the plain background is.
            this.backgroundPaint.setAlpha(this.backgroundAlpha);
            if (this.backgroundBitmap != null) {
                // A bubble is stretched over the whole bitmap with no inset and no corner radius.
                this.bitmapCanvas.drawBitmap(this.backgroundBitmap, null, new RectF(0.0F, 0.0F, this.width, this.height), null);
            } else {
                this.bitmapCanvas.drawRoundRect(rectF, this.bgCornerRadius, this.bgCornerRadius, this.backgroundPaint);
            }
            // The translation below is undone by restore so the next render starts from the
            // origin.
            this.bitmapCanvas.save();
            if (this.backgroundBitmap == null) {
                // Without a bubble, flat text is shifted by (5dp, 10dp), text arching up moves
                // down 6dp, and sagging text moves up by (|bend|/2 + 10)dp, for example up 30dp
                // for a bend of −40.
                if (this.bendingValue == 0) {
                    this.bitmapCanvas.translate(DimenUtils.dp(5.0F), DimenUtils.dp(10.0F));
                } else if (this.bendingValue > 0) {
                    this.bitmapCanvas.translate(0.0F, DimenUtils.dp(6.0F));
                } else if (this.backgroundBitmap == null) {
                    this.bitmapCanvas.translate(0.0F, -DimenUtils.dp((Math.abs(this.bendingValue) / 2 + 10)));
                } else {
                    this.bitmapCanvas.translate(0.0F, DimenUtils.dp(6.0F));
                }
            } else if (this.lineCount <= 2) {
                this.bitmapCanvas.translate(this.bitmapOffsetX, this.textBaseY - this.lineCount * this.fillPaint.getTextSize());
            } else {
                this.bitmapCanvas.translate(this.bitmapOffsetX, this.textBaseY - this.fillPaint.getTextSize() * 2.0F);
            }
            // Flat text is drawn glow, then stroke, then fill, so the fill sits on top of the
            // outline and the glow.
            if (this.bendingValue == 0) {
                this.glowLayout.draw(this.bitmapCanvas);
                this.strokeLayout.draw(this.bitmapCanvas);
                this.textLayout.draw(this.bitmapCanvas);
                bendingArcWidth = 0.0F;
                textWidth = 0.0F;
            } else {
                this.mArcPath.reset();
                if (this.backgroundBitmap != null) {
                    // On a bubble the arc is always the upper half of an oval as wide as the text
                    // area and arcHeight + |bend| tall, and the vertical offset is halved.
                    this.mArcPath.addArc(0.0F, 0.0F, (float) this.bitmapTextWidth, (float) (this.arcHeight + Math.abs(this.bendingValue)), -180.0F, 180.0F);
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) (this.bendingOffsetY / 2), this.glowPaint);
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) (this.bendingOffsetY / 2), this.strokePaint);
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) (this.bendingOffsetY / 2), this.fillPaint);
                } else {
                    // Without a bubble, positive bends sweep from the left over the top (an arch)
                    // and negative bends from the left under the bottom (a sag); the oval starts
                    // 20dp below the inset top and grows by |bend|/2 dp downward.
                    if (this.bendingValue > 0) {
                        this.mArcPath.addArc(rectF.left, rectF.top + DimenUtils.dp(20.0F), rectF.right, rectF.bottom + ((float) DimenUtils.dp(this.bendingValue / 2)), -180.0F, 180.0F);
                    } else {
                        this.mArcPath.addArc(rectF.left, rectF.top + DimenUtils.dp(20.0F), rectF.right, rectF.bottom + ((float) DimenUtils.dp(Math.abs(this.bendingValue) / 2)), 180.0F, -180.0F);
                    }
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) this.bendingOffsetY, this.glowPaint);
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) this.bendingOffsetY, this.strokePaint);
                    this.bitmapCanvas.drawTextOnPath(this.text, this.mArcPath, (float) this.bendingOffsetX, (float) this.bendingOffsetY, this.fillPaint);
                }

                // bendingArcWidth and textWidth are recorded only for bent text and zeroed for flat
                // text.
                pathMeasure.setPath(mArcPath, false);
                bendingArcWidth = pathMeasure.getLength();
                textWidth = fillPaint.measureText(text);
            }

            this.bitmapCanvas.restore();
        } catch (Exception unused) {
        }
    }

    /**
     * Same layout as the constructor's array; must run after measureLayouts so the corners match
     * the new size.
     */
    public final void buildBaseCorners() {
        this.originPoints = new float[]{0.0F, 0.0F, this.width, 0.0F, this.width, this.height, 0.0F, this.height, this.width / 2.0F, this.height / 2.0F};
    }

    /**
     * Drops any preset: black fill with no gradient, stroke and glow hidden, and strokeSize and
     * strokeColor zeroed, so the outline stays off until both are set again.
     */
    public void clearColorPreset() {
        this.colorPreset = 0;
        this.strokeSize = 0.0F;
        this.strokeColor = 0;
        this.fillPaint.setColor(-16777216);
        this.fillPaint.setShader(null);
        this.strokePaint.setColor(0);
        this.strokePaint.setStrokeWidth(this.strokeSize);
        this.glowPaint.setColor(0);
        this.glowPaint.setStrokeWidth(this.strokeSize);
        this.glowPaint.setMaskFilter(null);
        resetTextLayout();
    }

    // Applies a preset's fill, gradient, stroke and glow colors
    public void setColorPreset(int colorPreset, int textColor, int outlineColor, int glowColor, int gradientStartColor, int gradientEndColor) {
        this.colorPreset = colorPreset;
        this.fillPaint.setColor(textColor);
        if (gradientStartColor != 0) {
            // The gradient runs top to bottom through the horizontal middle of the current
            // textLayout, so it is sized from the layout built before this change.
            this.fillPaint.setShader(new LinearGradient(this.textLayout.getWidth() / 2, 0.0F, this.textLayout.getWidth() / 2, this.textLayout.getHeight(), gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP));
        } else {
            this.fillPaint.setShader(null);
        }
        // The outline is 2 px for strong glow presets (colorPreset 20 or more) and 5 px otherwise.
        // These widths go on the paint only, leaving strokeSize and strokeColor as they were.
        if (outlineColor != 0) {
            this.strokePaint.setColor(outlineColor);
            if (colorPreset >= 20) {
                this.strokePaint.setStrokeWidth(2.0F);
            } else {
                this.strokePaint.setStrokeWidth(5.0F);
            }
        } else {
            this.strokePaint.setColor(0);
            this.strokePaint.setStrokeWidth(0.0F);
        }
        // Glow without an outline is a 5 px normal blur around the glyphs; glow with an outline
        // matches the outline width and blurs only outward; no glow colour hides it.
        if (glowColor != 0 && outlineColor == 0) {
            this.glowPaint.setColor(glowColor);
            this.glowPaint.setStrokeWidth(5.0F);
            this.glowPaint.setMaskFilter(new BlurMaskFilter(6.0F, BlurMaskFilter.Blur.NORMAL));
        } else if (glowColor != 0 && outlineColor != 0) {
            this.glowPaint.setColor(glowColor);
            this.glowPaint.setStrokeWidth(this.strokePaint.getStrokeWidth());
            this.glowPaint.setMaskFilter(new BlurMaskFilter(10.0F, BlurMaskFilter.Blur.OUTER));
        } else {
            this.glowPaint.setColor(0);
            this.glowPaint.setStrokeWidth(0.0F);
            this.glowPaint.setMaskFilter(null);
        }
        resetTextLayout();
    }

    /**
     * Sets width, height, minScale, lineCount and the three layouts from the current text and
     * style. It does not render; callers must follow it with buildBaseCorners, renderBitmap and
     * refreshMatrix.
     */
    public final void measureLayouts() {
        // Styles the paints first so every measurement below uses the current typeface, size,
        // spacing and bold setting.
        applyPaint(this.fillPaint);
        applyPaint(this.strokePaint);
        applyPaint(this.glowPaint);

        if (this.backgroundBitmap != null) {
            this.width = (float) this.bitmapWidth;
        } else {
            // Without a bubble, the width is that of the widest line; the split keeps empty
            // trailing lines, which measure zero and never win.
            float measureText = this.fillPaint.measureText(this.text);
            if (this.text.contains("\n")) {
                String[] split = this.text.split("\n", -1);
                measureText = this.fillPaint.measureText(split[0]);
                for (int i = 0; i < split.length; i++) {
                    if (this.fillPaint.measureText(split[i]) > measureText) {
                        measureText = this.fillPaint.measureText(split[i]);
                    }
                }
            }
            // The width is clamped between minWidth and the screen width; for example a 40 px line
            // becomes minWidth and a line wider than the screen becomes the screen width.
            if (measureText >= ((float) this.screenWidth)) {
                measureText = (float) this.screenWidth;
            } else if (measureText <= ((float) this.minWidth)) {
                measureText = (float) this.minWidth;
            }
            this.width = measureText;
        }


        // Counts lines for a bubble. With explicit breaks, the count is the number of lines
        // (trailing empty lines dropped), and only when there are exactly three are the wraps of
        // the third added; a single line counts its wraps plus one. Example: 600 px of text with a
        // 300 px area and 5dp = 15 px gives 600/285 = 2, plus 1 = 3.
        if (backgroundBitmap != null) {

            if (!TextUtils.isEmpty(this.text)) {
                if (text.contains("\n")) {

                    String[] Strings = text.split("\n");

                    lineCount = Strings.length;

                    if (lineCount == 3) {

                        float measureText2 = fillPaint.measureText(Strings[2]);
                        lineCount += (int) (measureText2 / (bitmapTextWidth - DimenUtils.dp(5.0f)));
                    }


                } else {
                    float measureText2 = fillPaint.measureText(text);
                    lineCount = (int) (measureText2 / (bitmapTextWidth - DimenUtils.dp(5.0f))) + 1;
                }
            }
        }

        // 20dp of margin around the text; without a bubble the layouts then get width − 10dp,
        // leaving 5dp on each side beyond the measured line.
        this.width += (float) DimenUtils.dp(20.0F);
        if (this.backgroundBitmap != null) {

            this.glowLayout = new StaticLayout(this.text, this.glowPaint, (int) bitmapTextWidth, this.alignment, this.lineSpacing, 0.0F, true);
            this.strokeLayout = new StaticLayout(this.text, this.strokePaint, (int) bitmapTextWidth, this.alignment, this.lineSpacing, 0.0F, true);
            this.textLayout = new StaticLayout(this.text, this.fillPaint, (int) bitmapTextWidth, this.alignment, this.lineSpacing, 0.0F, true);
        } else {

            this.glowLayout = new StaticLayout(this.text, this.glowPaint, (int) (this.width - ((float) DimenUtils.dp(10.0F))), this.alignment, this.lineSpacing, 0.0F, true);
            this.strokeLayout = new StaticLayout(this.text, this.strokePaint, (int) (this.width - ((float) DimenUtils.dp(10.0F))), this.alignment, this.lineSpacing, 0.0F, true);
            this.textLayout = new StaticLayout(this.text, this.fillPaint, (int) (this.width - ((float) DimenUtils.dp(10.0F))), this.alignment, this.lineSpacing, 0.0F, true);
        }
        // Height is 20dp plus the laid-out text plus |bend|/5 dp for the arc, so a bend of 50 adds
        // 10dp; empty layouts leave it at zero.
        this.height = 0.0F;
        if (0.0F < ((float) this.textLayout.getHeight())) {
            this.height = (float) ((DimenUtils.dp(20.0F) + this.textLayout.getHeight()) + DimenUtils.dp((Math.abs(this.bendingValue) / 5)));
        }
        // The smallest scale applyGesture allows when shrinking, for example minWidth 150 px over
        // width 300 px gives 0.5.
        this.minScale = ((float) this.minWidth) / this.width;
        // On a bubble the height comes from the bubble image plus 20dp, whatever the text needs.
        if (this.backgroundBitmap != null) {
            this.height = (float) (DimenUtils.dp(20.0F) + this.bitmapHeight);
        }
    }

    /**
     * The first array becomes currentPoints directly, without a copy or a remap; the matrix is set
     * from the nine values and then shifted by 10dp on both axes. The points only match the new
     * matrix after the next refreshMatrix.
     */
    public void restoreTransform(float[] matrixValues, float[] values) {
        this.currentPoints = matrixValues;
        this.matrix.reset();
        this.matrix.setValues(values);
        this.matrix.postTranslate((float) DimenUtils.dp(10.0F), (float) DimenUtils.dp(10.0F));
        invalidate();
    }

    public void setAlign(Paint.Align align) {
        this.align = align;
    }

    public void setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        resetTextLayout();
    }

    /**
     * Automatic transparency forces alpha to 0 but leaves lastBackgroundAlpha alone, so the last
     * chosen alpha is still there to restore.
     */
    public void setBackgroundAlpha(int alpha, boolean autoTransparent) {
        if (autoTransparent) {
            this.backgroundAlpha = 0;
        } else {
            this.backgroundAlpha = alpha;
            this.lastBackgroundAlpha = alpha;
        }
        resetTextLayout();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Setting a plain colour leaves bubble mode, so the sticker returns to text-sized
        // measuring.
        this.backgroundBitmap = null;
        this.backgroundColor = color;
        resetTextLayout();
    }

    public void setBendingOffsetXValue(int value) {
        // The slider value is multiplied by 6 to get pixels along the arc.
        this.bendingOffsetX = value * 6;
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setBendingOffsetYValue(int value) {
        this.bendingOffsetY = value;
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setBendingValue(int value) {
        // The slider value is doubled, for example 15 becomes a bend of 30, which flows into arc
        // height, text position and total height.
        this.bendingValue = Math.round(value * 2.0f);
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setBgCornerRadius(int radius) {
        this.bgCornerRadius = radius;
        resetTextLayout();
    }

    /**
     * Switches the background to a bubble style or, for index 0, back to a plain background. Text
     * placement comes from the given inset and area and from per-style adjustments keyed by index.
     */
    public void setBubble(int value, int resId, Bitmap bitmap, int left, int top, int textAreaWidth, int textAreaHeight) {
        this.bubbleResId = resId;
        this.bubbleIndex = value;
        // A new bubble copy is unflipped, so the flip cycle starts over.
        this.flipCount = 0;
        if (bubbleIndex == 0) {
            this.backgroundBitmap = null;
            measureLayouts();
            buildBaseCorners();
            renderBitmap();
            refreshMatrix();
            return;
        }

        // A mutable private copy, so flipping and recycling here never touch the caller's bitmap.
        this.backgroundBitmap = bitmap.copy(bitmap.getConfig(), true);
        this.bitmapWidth = backgroundBitmap.getWidth();
        this.bitmapHeight = backgroundBitmap.getHeight();
        this.bitmapOffsetX = DimenUtils.dp(10.0F) + left;
        this.bitmapTextWidth = textAreaWidth;
        this.arcHeight = textAreaHeight;

        // Extra per-style offset, except for screens with an aspect ratio between 1.92 and 1.93
        if (((ScreenUtil.getScreenWidth() * 1.0f) / (ScreenUtil.getScreenHeight() * 1.0f)) * 1.0f < 1.92d || ((ScreenUtil.getScreenWidth() * 1.0f) / (ScreenUtil.getScreenHeight() * 1.0f)) * 1.0f > 1.93d) {

            // Indices without a branch, including any above 74, leave styleOffset as it was.
            if (value == 1) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 2) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 3) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 4) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 5) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 6) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 7) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 8) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 9) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 10) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 11) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 12) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 13) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 14) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 15) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 16) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 17) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 18) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 19) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 20) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 21) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 22) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 23) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 24) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 25) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 26) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 27) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 28) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 29) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 30) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 31) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 32) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 33) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 34) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 35) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 36) {
                this.styleOffset = DimenUtils.dp(0.0F);
            } else if (value == 37) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 38) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 39) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 40) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 41) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 42) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 43) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 44) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 45) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 46) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 47) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 48) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 49) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 50) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 51) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 52) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 53) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 54) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 55) {
                this.styleOffset = DimenUtils.dp(5.0F);
            } else if (value == 56) {
                this.styleOffset = DimenUtils.dp(0.0F);
            } else if (value == 57) {
                this.styleOffset = DimenUtils.dp(2.0F);
            } else if (value == 58) {
                this.styleOffset = DimenUtils.dp(2.0F);
            } else if (value == 59) {
                this.styleOffset = DimenUtils.dp(2.0F);
            } else if (value == 60) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 61) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 62) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 63) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 64) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 65) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 66) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 67) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 68) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 69) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 70) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 71) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 72) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 73) {
                this.styleOffset = DimenUtils.dp(10.0F);
            } else if (value == 74) {
                this.styleOffset = DimenUtils.dp(10.0F);
            }
        }
        // The text's starting baseline is a style-specific dp amount plus the given top inset plus
        // styleOffset; some styles also shift or widen the text area. Example for index 3 with top
        // 20 px, where 1dp is 3 px: 90 + 20 + 30 = 140 px, bitmapOffsetX loses 15 px and
        // bitmapTextWidth gains 15 px.
        if (value == 1) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 2) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 3) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 4) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 5) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 6) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
        } else if (value == 7) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 8) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 9) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 10) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 11) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 12) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 13) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 14) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
        } else if (value == 15) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
        } else if (value == 16) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
        } else if (value == 17) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
        } else if (value == 18) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
            this.bitmapTextWidth += DimenUtils.dp(20.0F);
        } else if (value == 19) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
        } else if (value == 20) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
            this.bitmapTextWidth += DimenUtils.dp(20.0F);
        } else if (value == 21) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 22) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 23) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
        } else if (value == 24) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 25) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 26) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 27) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 28) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 29) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 30) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 31) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 32) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 33) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 34) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
        } else if (value == 35) {
            this.textBaseY = DimenUtils.dp(20.0F) + top + this.styleOffset;
        } else if (value == 36) {
            this.textBaseY = DimenUtils.dp(20.0F) + top + this.styleOffset;
        } else if (value == 37) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
        } else if (value == 38) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 39) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 40) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 41) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 42) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 43) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 44) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
        } else if (value == 45) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 46) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
        } else if (value == 47) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 48) {
            this.textBaseY = DimenUtils.dp(28.0F) + top + this.styleOffset;
        } else if (value == 49) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 50) {
            this.textBaseY = DimenUtils.dp(23.0F) + top + this.styleOffset;
        } else if (value == 51) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 52) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
        } else if (value == 53) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
        } else if (value == 54) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 55) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
        } else if (value == 56) {
            this.textBaseY = DimenUtils.dp(20.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(15.0F);
            this.bitmapTextWidth += DimenUtils.dp(15.0F);
        } else if (value == 57) {
            this.textBaseY = DimenUtils.dp(25.0F) + top + this.styleOffset;
            this.bitmapOffsetX += DimenUtils.dp(5.0F);
        } else if (value == 58) {
            this.textBaseY = DimenUtils.dp(23.0F) + top + this.styleOffset;
        } else if (value == 59) {
            this.textBaseY = DimenUtils.dp(23.0F) + top + this.styleOffset;
        } else if (value == 60) {
            this.textBaseY = DimenUtils.dp(50.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(20.0F);
            this.bitmapTextWidth += DimenUtils.dp(10.0F);
        } else if (value == 61) {
            this.textBaseY = DimenUtils.dp(30.0F) + top + this.styleOffset;
            this.bitmapOffsetX += DimenUtils.dp(3.0F);
            this.bitmapTextWidth += DimenUtils.dp(10.0F);
        } else if (value == 62) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(5.0F);
        } else if (value == 63) {
            this.textBaseY = DimenUtils.dp(45.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(12.0F);
        } else if (value == 64) {
            this.textBaseY = DimenUtils.dp(50.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(10.0F);
        } else if (value == 65) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 66) {
            this.textBaseY = DimenUtils.dp(50.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(8.0F);
        } else if (value == 67) {
            this.textBaseY = DimenUtils.dp(60.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(14.0F);
        } else if (value == 68) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(1.0F);
        } else if (value == 69) {
            this.textBaseY = DimenUtils.dp(35.0F) + top + this.styleOffset;
            this.bitmapOffsetX += DimenUtils.dp(7.0F);
        } else if (value == 70) {
            this.textBaseY = DimenUtils.dp(45.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(22.0F);
        } else if (value == 71) {
            this.textBaseY = DimenUtils.dp(55.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(18.0F);
            this.bitmapTextWidth += DimenUtils.dp(10.0F);
        } else if (value == 72) {
            this.textBaseY = DimenUtils.dp(20.0F) + top + this.styleOffset;
            this.bitmapOffsetX += DimenUtils.dp(15.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        } else if (value == 73) {
            this.textBaseY = DimenUtils.dp(40.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(14.0F);
        } else if (value == 74) {
            this.textBaseY = DimenUtils.dp(55.0F) + top + this.styleOffset;
            this.bitmapOffsetX -= DimenUtils.dp(19.0F);
            this.bitmapTextWidth += DimenUtils.dp(5.0F);
        }
        // Runs the full pipeline because bubble mode changes how width, height and layout width
        // are chosen.
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setBold(boolean value) {
        this.bold = value;
        resetTextLayout();
    }

    public void setCharSpacing(float value) {
        this.charSpacing = value;
        resetTextLayout();
    }

    /**
     * Asset paths (starting with fonts) load from assets and relayout at once. Other paths load
     * from disk only if the file exists and do not relayout, so the new face appears at the next
     * style change. fontPath is updated in every case.
     */
    public void setFontPathFromAsset(String path) {
        this.fontPath = path;
        if (fontPath.startsWith("fonts")) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), path);
            resetTextLayout();
        } else if (FileUtils.isFile(path)) {
            typeface = Typeface.createFromFile(path);
        }
    }

    /**
     * Creating a typeface from a missing or unreadable file throws, which the catch absorbs.
     */
    public void setFontPathFromFile(String path) {
        try {
            // If loading fails, fontPath and the previous typeface stay as they were, and the
            // redraw still runs.
            this.typeface = Typeface.createFromFile(path);
            this.fontPath = path;
        } catch (Exception unused) {
        }
        resetTextLayout();
    }

    /**
     * Must run on the UI thread because it calls invalidate; setUsing does the same through
     * postInvalidate, which any thread may call.
     */
    @Override
    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setLastBackgroundAlpha(int alpha) {
        this.lastBackgroundAlpha = alpha;
    }

    public void setLineSpacing(float value) {
        this.lineSpacing = value;
        resetTextLayout();
    }

    public void setOperationListener(FontTextSticker.OperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Both guides start hidden; the view is dereferenced at once, so it must not be null.
     */
    public void setOverlayCenterHelpView(FontOverlayCenterHelpView view) {
        this.centerHelpView = view;
        this.centerHelpView.setIsCenterHorizontal(false);
        this.centerHelpView.setIsCenterVertical(false);
    }

    public void setShadowColor(int color) {
        this.shadowColor = color;
        resetTextLayout();
    }

    public void setShadowRadius(float radius) {
        this.shadowRadius = radius;
        resetTextLayout();
    }

    public void setShadowX(float x) {
        this.shadowX = x;
        resetTextLayout();
    }

    public void setShadowY(float y) {
        this.shadowY = y;
        resetTextLayout();
    }

    public void setSkewX(float skewX) {
        this.skewX = skewX;
        resetTextLayout();
    }

    public void setStrikeThru(boolean value) {
        this.strikeThru = value;
        resetTextLayout();
    }

    /**
     * Stored only; the colour is parsed and applied at the next relayout.
     */
    public void setStringFontColor(String color) {
        this.stringFontColor = color;
    }

    /**
     * Updates the stroke paint straight away, keeping it transparent while strokeSize is zero,
     * then relayouts so applyPaint can move the shadow.
     */
    public void setStrokeColor(int value) {
        this.strokeColor = value;
        if (this.strokeSize == 0.0f) {
            this.strokePaint.setColor(0);
            this.strokePaint.setStrokeWidth(this.strokeSize);
        } else {
            this.strokePaint.setColor(value);
            this.strokePaint.setStrokeWidth(this.strokeSize);
        }
        resetTextLayout();
    }

    /**
     * Setting a size of zero hides the outline even when a stroke colour is kept.
     */
    public void setStrokeSize(float value) {
        this.strokeSize = value;
        if (this.strokeSize == 0.0f) {
            this.strokePaint.setColor(0);
            this.strokePaint.setStrokeWidth(this.strokeSize);
        } else {
            this.strokePaint.setColor(this.strokeColor);
            this.strokePaint.setStrokeWidth(this.strokeSize);
        }
        resetTextLayout();
    }

    /**
     * In bubble mode the new text is accepted only if it fits in three lines by the count below;
     * otherwise this.text and the render stay as they were, while lineCount keeps the count of the
     * refused text. Empty text skips counting and keeps the previous lineCount.
     */
    public void setText(String text) {
        if (backgroundBitmap != null) {

            if (!TextUtils.isEmpty(text)) {
                if (text.contains("\n")) {
                    // This split drops trailing empty lines, so a final newline does not add to
                    // the count.
                    String[] Strings = text.split("\n");
                    lineCount = Strings.length;
                    if (lineCount == 3) {
                        float measureText = fillPaint.measureText(Strings[2]);
                        lineCount += (int) (measureText / (bitmapTextWidth - DimenUtils.dp(5.0f)));
                    }
                } else {
                    float measureText = fillPaint.measureText(text);
                    lineCount = (int) (measureText / (bitmapTextWidth - DimenUtils.dp(5.0f))) + 1;
                }
            }


            // Text on a styled background is limited to three lines
            if (lineCount <= 3) {
                this.text = text;
                measureLayouts();
                buildBaseCorners();
                renderBitmap();
                refreshMatrix();
            }
        } else {
            this.text = text;
            measureLayouts();
            buildBaseCorners();
            renderBitmap();
            refreshMatrix();
        }
    }

    /**
     * Changes only the fill's alpha; outline and glow keep their own colours.
     */
    public void setTextAlpha(int alpha) {
        this.textAlpha = alpha;
        this.fillPaint.setAlpha(alpha);
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setTextColor(int color) {
        // setColor also replaces alpha, so the stored textAlpha is applied again straight after.
        this.fillPaint.setColor(color);
        this.fillPaint.setAlpha(this.textAlpha);
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    /**
     * The size is in dp and is applied to all three paints, so glow and outline keep the same
     * glyph size as the fill.
     */
    public void setTextSize(int sizeScale) {
        this.textSize = sizeScale;
        this.fillPaint.setTextSize((float) DimenUtils.dp((float) this.textSize));
        this.strokePaint.setTextSize((float) DimenUtils.dp((float) this.textSize));
        this.glowPaint.setTextSize((float) DimenUtils.dp((float) this.textSize));
        measureLayouts();
        buildBaseCorners();
        renderBitmap();
        refreshMatrix();
    }

    public void setUnderLine(boolean value) {
        this.underLine = value;
        resetTextLayout();
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUsing(boolean inEdit) {
        this.inEdit = inEdit;
        postInvalidate();
    }

    /**
     * Stores the face without rebuilding the layouts; it shows once a later setter relayouts.
     */
    public void setmTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Hides the snap guides when the sticker leaves the window so they are not left on screen.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (centerHelpView != null)
            centerHelpView.setVisibility(View.GONE);
    }

    /**
     * Maps the bitmap's four corners through the matrix, places a handle square on each, derives
     * the leftmost handle x, the lowest handle y and the box centre, draws the frame while
     * editing, and then draws the bitmap through at most the first two effects or the default
     * effect. Any exception, such as a null bitmap, ends the frame without drawing the rest.
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            float[] f = new float[9];
            this.matrix.getValues(f);
            // Affine mapping written out by hand, ignoring perspective: f2,f3 is the top-left
            // corner, f4,f5 top-right, f6,f7 bottom-left and f8,f9 bottom-right. For a pure
            // translation by (100, 50) and a 200×80 bitmap the corners are (100,50), (300,50),
            // (100,130) and (300,130).
            float f2 = (0.0F * f[0]) + (0.0F * f[1]) + f[2];
            float f3 = (0.0F * f[3]) + (0.0F * f[4]) + f[5];
            float f4 = (((float) this.bitmap.getWidth()) * f[0]) + (0.0F * f[1]) + f[2];
            float f5 = (((float) this.bitmap.getWidth()) * f[3]) + (0.0F * f[4]) + f[5];
            float f6 = (0.0F * f[0]) + (((float) this.bitmap.getHeight()) * f[1]) + f[2];
            float f7 = (0.0F * f[3]) + (((float) this.bitmap.getHeight()) * f[4]) + f[5];
            float f8 = (((float) this.bitmap.getWidth()) * f[0]) + (((float) this.bitmap.getHeight()) * f[1]) + f[2];
            float f9 = (((float) this.bitmap.getWidth()) * f[3]) + (((float) this.bitmap.getHeight()) * f[4]) + f[5];
            // Each handle square is handleSize wide and centred on its corner, with the half size
            // rounded down by integer division before the float arithmetic.
            this.rect3.left = (int) (f2 - ((float) (this.handleSize / 2)));
            this.rect3.right = (int) (((float) (this.handleSize / 2)) + f2);
            this.rect3.top = (int) (f3 - ((float) (this.handleSize / 2)));
            this.rect3.bottom = (int) (((float) (this.handleSize / 2)) + f3);
            this.rect4.left = (int) (f8 - ((float) (this.handleSize / 2)));
            this.rect4.right = (int) (((float) (this.handleSize / 2)) + f8);
            this.rect4.top = (int) (f9 - ((float) (this.handleSize / 2)));
            this.rect4.bottom = (int) (((float) (this.handleSize / 2)) + f9);
            this.rect.left = (int) (f4 - ((float) (this.handleSize / 2)));
            this.rect.right = (int) (f4 + ((float) (this.handleSize / 2)));
            this.rect.top = (int) (f5 - ((float) (this.handleSize / 2)));
            this.rect.bottom = (int) (f5 + ((float) (this.handleSize / 2)));
            this.rect2.left = (int) (f6 - ((float) (this.handleSize / 2)));
            this.rect2.right = (int) (f6 + ((float) (this.handleSize / 2)));
            this.rect2.top = (int) (f7 - ((float) (this.handleSize / 2)));
            this.rect2.bottom = (int) (f7 + ((float) (this.handleSize / 2)));

            // Leftmost handle center
            handleMinX = this.rect3.centerX();
            if (handleMinX > rect4.centerX()) {
                handleMinX = this.rect4.centerX();
            }
            if (handleMinX > rect.centerX()) {
                handleMinX = this.rect.centerX();
            }
            if (handleMinX > rect2.centerX()) {
                handleMinX = this.rect2.centerX();
            }

            // Lowest handle center
            handleMaxY = this.rect3.centerY();
            if (handleMaxY < rect4.centerY()) {
                handleMaxY = this.rect4.centerY();
            }
            if (handleMaxY < rect.centerY()) {
                handleMaxY = this.rect.centerY();
            }
            if (handleMaxY < rect2.centerY()) {
                handleMaxY = this.rect2.centerY();
            }
            // Midpoint of the top-left to bottom-right diagonal, which is the box centre under any
            // rotation or scale.
            centerPoint = new float[]{(((Math.abs(f2 - f8)) / 2.0f) + (Math.min(f2, f8))), ((((Math.abs(f3 - f9)) / 2.0f) + (Math.min(f3, f9))))};
            // The frame is drawn before the bitmap, so the sticker is painted over the frame
            // lines.
            if (this.inEdit) {
                drawFrame(canvas);
            }
            boolean handledFirst = false;
            boolean handledSecond = false;
            // Only the first two effects are used: the second runs only if the first reports it
            // did not draw, and the default effect runs only when neither did. With one effect
            // returning false, the default effect draws the bitmap.
            for (int i = 0; i < effects.size(); i++) {
                if (i == 0) {
                    handledFirst = effects.get(i).draw(this.bitmap, canvas, null, this.matrix, this.centerPoint, effectOffsetX, effectOffsetY, 0L, effectFlags);
                } else if (i == 1) {
                    handledSecond = !handledFirst ? effects.get(i).draw(this.bitmap, canvas, null, this.matrix, this.centerPoint, effectOffsetX, effectOffsetY, 0L, effectFlags) : false;
                }
            }
            if (handledFirst || handledSecond) {
                return;
            }
            this.defaultEffect.draw(this.bitmap, canvas, null, this.matrix, this.centerPoint, effectOffsetX, effectOffsetY, 0L, effectFlags);
        } catch (Exception unused) {
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first, so onDown sets clickType before the reset below
        // can run.
        this.gestureDetector.onTouchEvent(event);
        // 1 is ACTION_UP, 6 is ACTION_POINTER_UP and 262 is ACTION_POINTER_UP for pointer index 1;
        // any finger lift ends the pinch.
        if ((1 == event.getAction()) || ((6 == event.getAction())) || (6 == event.getAction()) || (262 == event.getAction())) {
            // Clearing the baseline and the angle sentinel makes the next pinch start fresh
            // instead of jumping from old finger positions.
            saveTouchPoints(0.0F, 0.0F, 0.0F, 0.0F);
            this.previousAngle = 1000.0F;
            // Resets the single-finger rotation baseline to where the bottom-right handle now is
            // relative to the centre, so the next handle drag rotates from the handle's current
            // position.
            this.startAngle = findAngleDegree(new Point((int) this.currentPoints[4], (int) this.currentPoints[5]), new Point((int) this.currentPoints[8], (int) this.currentPoints[9]));
            if (this.centerHelpView != null) {
                this.centerHelpView.setIsShowRotateValue(false);
                this.centerHelpView.setIsCenterHorizontal(false);
                this.centerHelpView.setIsCenterVertical(false);
            }
            Intent intent = new Intent("hide_rotate_value");
            intent.setPackage(this.context.getPackageName());
            this.context.sendBroadcast(intent);
        }
        // After a press outside the sticker this returns false, so the view does not take the rest
        // of that gesture and other views can receive it.
        return !this.outsideTouched;
    }

}
