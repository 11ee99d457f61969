/*
 * Adds drawn stickers as ScaleRotateView children of the activity's decorLayout. Child 0 is the
 * picture, so every loop over stickers starts at 1, and the alpha slider changes only the last
 * child, the newest sticker. A tap broadcasts the item's name, turns off the other stickers'
 * borders and adds the new sticker in the middle. A face kind is then placed from the stored
 * points, or it asks for a detection. setFacePoints moves every face sticker once points arrive,
 * and clearDecor removes all stickers and forgets the face.
 */
package image.beauty.com.imagebeauty.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.shapeview.ScaleRotateView;
import com.camera12.iphone12.R;

import facekit.core.detect.beauty.FaceDetectListener;
import facekit.core.detect.beauty.points.FacePoints;

import java.util.ArrayList;

/**
 * Decor: makeup and body stickers laid over the picture (children of the screen's decorLayout
 * after its picture). Face stickers (eyelash, eye shadow, contacts, eyebrow, blush) ask for the
 * face's points the first time and are then placed on the face; body ones start in the middle.
 */
public class BeautyDecorFragment extends ToolFragment {
    /** Sticker names, face ones first (NAMES[i] is a string resource). */
    public static final int[] NAMES = {R.string.beauty_eye_lash, R.string.beauty_eye_shadow, R.string.beauty_contacts,
            R.string.beauty_eye_brow, R.string.beauty_blush, R.string.beauty_abs, R.string.beauty_pecs, R.string.beauty_arm};
    /**
     * Kinds 0 to 4 are face stickers and 5 to 7 are body ones.
     */
    static final int FACE_KINDS = 5;
    /** Where each face sticker sits in the face's box (x, y) and its width as a share of the face's. */
    static final float[][] FACE_PLACES = {{0.5F, 0.40F, 0.7F}, {0.5F, 0.37F, 0.7F}, {0.5F, 0.42F, 0.6F},
            {0.5F, 0.30F, 0.75F}, {0.5F, 0.62F, 0.85F}};
    public boolean faceDetected;
    /**
     * Stays null until setFacePoints runs; null means no face is known yet.
     */
    public ArrayList<FacePoints> facePoints;

    /** Hands the face points of a detection back to the fragment that asked. */
    public static class FaceDetectCallback implements FaceDetectListener {
        public BeautyDecorFragment fragment;

        public FaceDetectCallback(BeautyDecorFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The row's tapped index is passed on as the sticker kind, which indexes NAMES, the
        // colours and, for face kinds, FACE_PLACES.
        return itemRow(NAMES, this::addSticker);
    }

    @Override
    public void onOpen() {
        activity.decorImage.setImageBitmap(activity.previewState);
        activity.decorImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        activity.decorLayout.setVisibility(View.VISIBLE);
        activity.decorSeekbarLayout.setVisibility(View.VISIBLE);
        // The slider starts at 100, full opacity.
        activity.decorAlphaSeekBar.setMax(100);
        activity.decorAlphaSeekBar.setProgress(100);
        activity.decorAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int last = activity.decorLayout.getChildCount() - 1;
                // last > 0 means at least one sticker sits above the picture. progress 50 gives
                // 50*255/100 = 127 alpha.
                if (last > 0) {
                    ((ScaleRotateView) activity.decorLayout.getChildAt(last)).setDrawableAlpha(progress * 255 / 100);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    void addSticker(int kind) {
        Intent intent = new Intent("fragment_name");
        // setPackage keeps the broadcast inside this app.
        intent.setPackage(activity.getPackageName());
        intent.putExtra("fragment_name", getString(NAMES[kind]));
        activity.sendBroadcast(intent);
        // Index 0 is skipped because it is the picture, not a ScaleRotateView.
        for (int i = 1; i < activity.decorLayout.getChildCount(); i++) {
            ((ScaleRotateView) activity.decorLayout.getChildAt(i)).drawBorder = false;
            activity.decorLayout.getChildAt(i).invalidate();
        }
        ScaleRotateView sticker = new ScaleRotateView(getContext());
        sticker.setMainDrawable(new BitmapDrawable(activity.getResources(), drawSticker(kind)));
        sticker.centerX = activity.decorLayout.getWidth() / 2F;
        sticker.centerY = activity.decorLayout.getHeight() / 2F;
        sticker.drawBorder = true;
        activity.decorLayout.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // setFacePoints casts each child's tag back to Integer, so every added sticker needs this
        // tag.
        sticker.setTag(kind);
        // A detection is asked for only when no points are held and faceDetected is false.
        // Otherwise the sticker waits in the middle for setFacePoints.
        if (kind < FACE_KINDS) {
            if (facePoints != null) {
                place(sticker, kind);
            } else if (!faceDetected) {
                activity.runFaceDetect(activity.previewState, new FaceDetectCallback(this));
            }
        }
    }

    /** Face points arrived: every face sticker goes to its place on the face. */
    public void setFacePoints(ArrayList<FacePoints> points) {
        // Copied so that later changes to the caller's list do not move the stickers.
        facePoints = new ArrayList<>(points);
        for (int i = 1; i < activity.decorLayout.getChildCount(); i++) {
            int kind = (Integer) activity.decorLayout.getChildAt(i).getTag();
            if (kind < FACE_KINDS) {
                place((ScaleRotateView) activity.decorLayout.getChildAt(i), kind);
            }
        }
    }

    void place(ScaleRotateView sticker, int kind) {
        // The box starts as a zero-size rect at the first point and grows with each union. An
        // empty list would fail at get(0).
        RectF face = new RectF(facePoints.get(0).x, facePoints.get(0).y, facePoints.get(0).x, facePoints.get(0).y);
        for (FacePoints point : facePoints) {
            face.union(point.x, point.y);
        }
        float[] place = FACE_PLACES[kind];
        sticker.centerX = face.left + face.width() * place[0];
        sticker.centerY = face.top + face.height() * place[1];
        // E.g. a 200 px wide face box with eyelash (0.7) wants 140 px; the art is 200 px wide, so
        // the scale is 0.7. It never goes below 0.05.
        sticker.scale = Math.max(0.05F, face.width() * place[2] / sticker.getMainDrawable().getIntrinsicWidth());
        sticker.invalidate();
    }

    /** The sticker's art, drawn here: a pair for the eyes and cheeks, a block for the body. */
    static Bitmap drawSticker(int kind) {
        // A 200x80 canvas: the left part spans x 10 to 80, the right part x 120 to 190.
        Bitmap bitmap = Bitmap.createBitmap(200, 80, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // One colour per kind, with alpha in the top byte; the body kinds share one translucent
        // brown.
        int[] colors = {0xFF111111, 0x998A4FA0, 0xCC3A7BD5, 0xFF5A3A22, 0x66FF6F91, 0x668B5A3C, 0x668B5A3C, 0x668B5A3C};
        paint.setColor(colors[kind]);
        if (kind == 0 || kind == 3) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(kind == 0 ? 4 : 10);
            // In Android, angles run clockwise from 3 o'clock, so 200° to 340° is the upper curve
            // of each box: an eyelash line (4 px) or an eyebrow (10 px).
            canvas.drawArc(new RectF(10, 20, 80, 70), 200, 140, false, paint);
            canvas.drawArc(new RectF(120, 20, 190, 70), 200, 140, false, paint);
        } else if (kind < FACE_KINDS) {
            canvas.drawOval(new RectF(10, 20, 80, 60), paint);
            canvas.drawOval(new RectF(120, 20, 190, 60), paint);
        } else {
            // Kind 5 stacks three bars 25 px apart (y 5–25, 30–50, 55–75); kinds 6 and 7 get one
            // bar.
            for (int i = 0; i < (kind == 5 ? 3 : 1); i++) {
                canvas.drawRoundRect(new RectF(20, 5 + i * 25, 180, 25 + i * 25), 10, 10, paint);
            }
        }
        return bitmap;
    }

    /** Takes every sticker off and hides the decor layer. */
    public void clearDecor() {
        // Removes from the end down to the picture at index 0.
        while (activity.decorLayout.getChildCount() > 1) {
            activity.decorLayout.removeViewAt(activity.decorLayout.getChildCount() - 1);
        }
        // Clearing both lets the next face sticker ask for a new detection.
        facePoints = null;
        faceDetected = false;
        activity.decorLayout.setVisibility(View.GONE);
        activity.decorSeekbarLayout.setVisibility(View.GONE);
    }
}
