/*
 * Runs a photo adjustment screen: it halves the bitmap found in the static sourceBitmap, shows it,
 * lets the user edit it with one tool at a time, and on Done writes the result to adjust.jpg. The
 * integer mode records the active tool (1 for the four colour-matrix tools, 2 hue, 3 curve, 4
 * sharpness, 5 the brightness tab, 6 white balance, 7 HSL). Before a tab switch, commitPreview or
 * refreshMainImage bakes the outgoing tool into the static currentBitmap, which the next tool then
 * reads. Matrix tools draw through adjustView with a ColorMatrix chain built by applyColorFilter.
 * The GPU tools draw through gpuImageView with a filter that the seek bars drive, and HSL draws
 * through hslView. Cancel, Back and a finished save each send the finish_adjustphoto_view
 * broadcast to this package only, then close.
 */
package com.adjust;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;

import lib.adjust.HslBlueClickListener;
import lib.adjust.HslGreenClickListener;
import lib.adjust.HslHueRangeListener;
import lib.adjust.HslIndigoClickListener;
import lib.adjust.HslLightnessRangeListener;
import lib.adjust.HslOrangeClickListener;
import lib.adjust.HslPinkClickListener;
import lib.adjust.HslPurpleClickListener;
import lib.adjust.HslRedClickListener;
import lib.adjust.HslSaturationRangeListener;
import lib.adjust.HslYellowClickListener;
import lib.adjust.SharpnessCommitRunnable;
import lib.adjust.SharpnessModeRunnable;
import lib.adjust.FilterAdjuster;
import lib.adjust.CurveFilter;
import lib.adjust.BrightnessAdjuster;
import lib.adjust.HueFilter;
import lib.adjust.RangeChangedListener;
import lib.adjust.SharpnessAdjuster;
import lib.adjust.WhiteBalanceAdjuster;
import app.ui.ViewTintUtil;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.display.util.screen.ScreenUtil;
import lib.ui.kit.display.DensityUtil;

import i.a.a.a.a.h.b_2;
import i.a.a.a.a.h.c_2;
import i.a.a.a.a.h.d_2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Cam12AdjustPhotoActivity extends AppCompatActivity {
    /**
     * Must already hold the photo when onCreate runs. onCreate replaces it with a half-size copy,
     * and if it is null the screen closes with an error toast. It is static, so it outlives the
     * activity; onDestroy only drops the reference and does not recycle it.
     */
    public static Bitmap sourceBitmap = null;
    /**
     * A mutable copy of the halved source, made once in onCreate next to currentBitmap and
     * recycled in onDestroy.
     */
    public static Bitmap originalBitmap = null;
    /**
     * The working image. Each tool loads it when its tab opens, each commit replaces it, and Done
     * compresses it to disk. It is static, so PreviewTask and the static commit helpers read and
     * write it without going through an instance.
     */
    public static Bitmap currentBitmap = null;
    /**
     * 0 until a tool is opened, and commitPreview and refreshMainImage have no branch for 0, so
     * switching away from the start state bakes nothing. Each tab sets its number only inside its
     * delayed runnable, so a commit fired during the wait still sees the outgoing tool.
     */
    public int mode = 0;
    public GPUImageView gpuImageView;
    public AdjustImageView adjustView;
    public FrameLayout curveLayout;
    public CurveView curveView;
    public HSLView hslView;
    /**
     * Tabs for the GPU, curve and HSL tools. Each one commits the outgoing tool with commitPreview
     * before it switches.
     */
    public LinearLayout hueTabButton, hslTabButton,  curveTabButton, sharpnessTabButton, brightnessTabButton, whiteBalanceTabButton;
    public ImageViewTouch mainImageView;
    public LinearLayout adjustLayout;
    public HorizontalScrollView toolsScroll;
    /**
     * Buttons for the four colour-matrix tools. They share mode 1, adjustView and the single
     * adjustSeekBar, and they call refreshMainImage rather than commitPreview.
     */
    public LinearLayout contrastAdjustButton, saturationAdjustButton, brightnessAdjustButton, toneAdjustButton;
    public ImageView contrastIcon, saturationIcon, brightnessIcon, toneIcon, hslIcon, hueIcon, curveIcon, sharpnessIcon, whiteBalanceIcon;
    public TextView contrastText, saturationText, brightnessText, toneText, hslText, hueText, curveText, sharpnessText, whiteBalanceText;
    public ImageView cancelButton, doneButton;
    /**
     * Seven evenly spaced stops over one turn, used by hueToColor. The first and last entries are
     * equal, so the ramp closes on itself and angles near 0 and near 2π give nearly the same
     * colour.
     */
    public static final int[] hueColors = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
    public SeekBar adjustSeekBar;
    public LinearLayout sharpnessLayout, brightnessLayout, whiteBalanceLayout;
    public RotateLoading loadingView;

    /**
     * A floating label that shows the live value of whichever slider is being dragged. The slider
     * listeners show it, and hideValueRunnable hides it.
     */
    public TextView valueText;

    /**
     * The product of the four per-tool matrices. applyColorFilter rebuilds it, and PreviewTask
     * also reads it to bake the result into a bitmap. It stays null until a matrix tool first runs
     * applyColorFilter.
     */
    public ColorMatrix combinedMatrix;
    public ColorMatrix saturationMatrix;
    public float saturationValue = 0.0f;
    /**
     * saturationProgress is the slider position doubled, and saturationValue is that over 100. The
     * default 100 therefore gives 1.0, which ColorMatrix.setSaturation treats as leaving colours
     * unchanged.
     */
    public float saturationProgress = 100.0f;
    public ColorMatrix contrastMatrix;
    public float contrastValue = 0.0f;
    /**
     * Same shape as saturation: the doubled slider value over 100, where the default 100 means a
     * scale of 1.0 and no contrast change. Slider positions up to 8 are held at 16.
     */
    public float contrastProgress = 100.0f;
    public ColorMatrix brightnessMatrix;
    public float brightnessValue = 0.0f;
    /**
     * The slider position minus 50, added as is to every colour channel, so the default 0 is
     * neutral and slider 80 adds 30.
     */
    public float brightnessProgress = 0;
    public ColorMatrix toneMatrix;
    public float toneValue = 0.0f;
    /**
     * 0.4 × slider − 20, so slider 0 gives −20, 50 gives 0 and 100 gives 20. The default 0 adds
     * nothing to any channel.
     */
    public float toneProgress = 0;

    /**
     * The matrix tool buttons set one of these to true and the rest to false; all four are false
     * before the first matrix tool opens. The flag that is set chooses how adjustSeekBar maps its
     * position and which matrix applyColorFilter rebuilds.
     */
    public boolean isContrastMode, isSaturationMode, isBrightnessMode, isToneMode;

    /**
     * Posted 500 ms after a slider touch ends. It starts a 500 ms fade on valueText and sets the
     * label GONE. Any exception, such as a null valueText, is swallowed.
     */
    public Runnable hideValueRunnable = new Runnable() {
        @Override
        public void run() {
            // Run animation
            try {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
                fadeOut.setDuration(500);
                // 开始动画
                valueText.startAnimation(fadeOut);
                valueText.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
    };

    /**
     * One Paint shared by every PreviewTask run. bindViews turns on anti-aliasing, dithering and
     * bitmap filtering. Each run installs combinedMatrix as its colour filter when that matrix
     * exists.
     */
    public Paint paint;

    /**
     * Built anew with hue 0 each time the hue tab opens. The hue and chroma listeners write its
     * fields and shader uniforms directly, then ask gpuImageView to render again.
     */
    public HueFilter hueFilter;

    public View hueBar, hslLayout;
    /**
     * Angle and chroma bars of the hue tab. Moving the angle repaints the end colour of the chroma
     * bar's gradient, and both bars write straight into hueFilter.
     */
    public RangeSeekBar hueSeekBar, chromaSeekBar;
    /**
     * Two stops for the HSL hue bar's gradient. The HSL tab fills them with hueToColor at 0.5 and
     * at about 5.667 radians.
     */
    public int hueBarColors[] = new int[2];

    public View curveRgbBar, curveRgbButton, curveRedButton, curveGreenButton, curveBlueButton;
    public ImageView curveRgbSelectedIcon, curveRedSelectedIcon, curveGreenSelectedIcon, curveBlueSelectedIcon;
    public ImageButton curveResetButton;

    /**
     * Two stops for gradient bars. Index 0 is set to 0xFFFFFFFF in bindViews, and index 1 is
     * rewritten from hueToColor by the hue listener and by the HSL tab.
     */
    public int hueGradientColors[];

    public SeekBar sharpnessSeekBar, highlightSeekBar, shadowSeekBar;
    /**
     * The last raw sharpness slider position. Both commit helpers turn it into the adjuster value
     * used just before the sharpness result is captured.
     */
    public int sharpnessProgress;
    /**
     * Replaced by the sharpness, brightness and white-balance tabs. The sharpness, highlight,
     * shadow, temperature and tint listeners all call it, so each reaches whichever adjuster was
     * installed last.
     */
    public FilterAdjuster filterAdjuster;

    /**
     * They start at 0 and are put back to 0 each time the white-balance tab opens. Temperature
     * feeds adjustFirst and tint feeds adjustSecond.
     */
    public StepInRangeSeekBar temperatureSeekBar, tintSeekBar;

    /**
     * The three HSL sliders. Each is zeroed in setupListeners before its listener is attached, and
     * setHslSliders moves all three at once.
     */
    public RangeSeekBar hslHueSeekBar, hslSaturationSeekBar, hslLightnessSeekBar;
    public ImageButton hslRedButton, hslOrangeButton, hslYellowButton, hslGreenButton, hslBlueButton, hslIndigoButton, hslPurpleButton, hslPinkButton;

    public float[] hslTempHsv;

    public HashMap<HSLView.colorRange, float[]> hslRangeValues = new HashMap<>();

    /**
     * Sets image alpha to 0 on all eight HSL colour buttons, which hides every selection mark. The
     * caller then raises one button back to 255 to show the chosen range, as the HSL tab does for
     * red.
     */
    public static void hideHslColorButtons(Cam12AdjustPhotoActivity c) {
        c.hslRedButton.setImageAlpha(0);
        c.hslOrangeButton.setImageAlpha(0);
        c.hslYellowButton.setImageAlpha(0);
        c.hslGreenButton.setImageAlpha(0);
        c.hslBlueButton.setImageAlpha(0);
        c.hslIndigoButton.setImageAlpha(0);
        c.hslPurpleButton.setImageAlpha(0);
        c.hslPinkButton.setImageAlpha(0);
    }

    /**
     * Turns an angle in radians into a colour on the hueColors ramp. The angle is divided by 2π,
     * and a negative fraction gets one turn added. A fraction still at or below 0 returns the
     * first stop, and one at 1 or above returns the last, so index + 1 never passes 6. Example for
     * 0.5: 0.5 / 2π ≈ 0.0796, times 6 ≈ 0.477, so index 0 and blend 0.477, giving ARGB (255, 255,
     * 0, 122).
     */
    public static int hueToColor(Cam12AdjustPhotoActivity c, float hueRadians) {
        hueRadians = (float) (hueRadians / (2 * Math.PI));

        if (hueRadians < 0) hueRadians += 1;

        int[] colors = hueColors;
        if (hueRadians <= 0) return colors[0];
        if (hueRadians >= 1) return colors[colors.length - 1];

        // Negative example: −3 gives −0.477, plus one turn is 0.523, and times 6 is 3.135. That
        // means index 3 and blend 0.135, so blue moves from 255 to 221 and the result is ARGB
        // (255, 0, 255, 221).
        float scaledPosition = hueRadians * (colors.length - 1);
        int index = (int) scaledPosition;
        float blend = scaledPosition - index;

        int startColor = colors[index];
        int endColor = colors[index + 1];

        int alpha = c.lerpChannel(Color.alpha(startColor), Color.alpha(endColor), blend);
        int red = c.lerpChannel(Color.red(startColor), Color.red(endColor), blend);
        int green = c.lerpChannel(Color.green(startColor), Color.green(endColor), blend);
        int blue = c.lerpChannel(Color.blue(startColor), Color.blue(endColor), blend);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Linear step from one channel value to another, rounded with Math.round, so a ratio of 0
     * returns the start exactly. Example: 0 to 255 at 0.477 gives round(121.6) = 122, and 255 to 0
     * at 0.411 gives 255 + round(−104.8) = 150.
     */
    public final int lerpChannel(int startColor, int endColor, float ratio) {
        return Math.round(ratio * (endColor - startColor)) + startColor;
    }

    /**
     * Wires every control once, called from onCreate after bindViews, so every field it touches
     * must already be bound. A missing view throws here, and onCreate's catch then closes the
     * screen. Each tool tab follows one pattern: commit the outgoing tool, highlight the new icon,
     * then after 0 or 400 ms set mode, install a fresh filter or view, swap which previews and
     * bars are visible, and load currentBitmap.
     */
    public final void setupListeners() {
        // Leaves without saving. setPackage limits the finish broadcast to receivers inside this
        // app, and the transition plays no enter animation and the adjust exit animation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("finish_adjustphoto_view");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.anim_adjust_out);
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////////
        hslTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bakes the outgoing tool into currentBitmap first. For mode 1 that happens on a
                // background task, and for mode 4 in a runnable 150 ms later. That is why those
                // two modes wait 400 ms before the delayed block reads currentBitmap; every other
                // mode waits 0 ms.
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, hslIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 7;

                            // In HSL mode only hslView and the HSL control bar stay visible.
                            // mainImageView is hidden while the tool shows its own preview.
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.VISIBLE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.VISIBLE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                            hslView.setHslSpinKitView(loadingView);
                            // Only the red button keeps its mark, which matches the red range
                            // selected in the posted block below.
                            hideHslColorButtons(Cam12AdjustPhotoActivity.this);
                            hslRedButton.setImageAlpha(255);
                        } catch (Exception e) {
                        }
                        // Posted to hslView, so it runs on a later pass of the main loop, after
                        // the visibility changes above. setBitmap receives the currentBitmap just
                        // produced by the commit.
                        hslView.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    hslView.setBitmap(currentBitmap);
                                    // The bar gradients are repainted only when the range is not
                                    // already red. Fixed angles give the colours: 0.5 rad is (255,
                                    // 255, 0, 122) and 5.6666665 rad is (255, 255, 150, 0) for the
                                    // hue bar, and 6.25 rad is (255, 255, 8, 0) for the saturation
                                    // bar's end. If a progress drawable is not a GradientDrawable,
                                    // the cast throws and the catch also skips setCurrentRange.
                                    if (hslView.getCurrentRange() != HSLView.colorRange.red) {
                                        GradientDrawable gradientDrawable = (GradientDrawable) hslHueSeekBar.getProgressDrawable();
                                        hueBarColors[0] = hueToColor(Cam12AdjustPhotoActivity.this, 0.5f);
                                        hueBarColors[1] = hueToColor(Cam12AdjustPhotoActivity.this, 5.6666665f);
                                        gradientDrawable.setColors(hueBarColors);
                                        hslHueSeekBar.setProgressDrawable(gradientDrawable);
                                        gradientDrawable = (GradientDrawable) hslSaturationSeekBar.getProgressDrawable();
                                        hueGradientColors[1] = hueToColor(Cam12AdjustPhotoActivity.this, 6.25f);
                                        gradientDrawable.setColors(hueGradientColors);
                                        hslSaturationSeekBar.setProgressDrawable(gradientDrawable);
                                    }
                                    hslView.setCurrentRange(HSLView.colorRange.red);
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        hueTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, hueIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 2;
                            // A new filter at hue 0 on every visit, so the hue tab always starts
                            // from the already committed image with no shift. The hue and chroma
                            // bars themselves are not moved here.
                            hueFilter = new HueFilter(0.0f);
                            gpuImageView.setFilter(hueFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            // setImage is posted so it runs after setFilter and the visibility
                            // change. The GPU preview then shows currentBitmap through the new
                            // filter.
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.VISIBLE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        curveTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, curveIcon);

                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Curve mode. gpuImageView shows the image, and curveView is laid over
                            // it for editing.
                            mode = 3;
                            gpuImageView.setVisibility(View.VISIBLE);

                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            // prepare is posted to curveView, so it runs after the visibility
                            // changes that follow.
                            curveView.post(new Runnable() {
                                @Override
                                public void run() {
                                    curveView.prepare();
                                }
                            });

                            // A new CurveFilter on every visit. gpuImageView renders with it, and
                            // curveView receives both that filter and the view, so it has what it
                            // needs to render its edits.
                            CurveFilter curveFilter = new CurveFilter();
                            gpuImageView.setFilter(curveFilter);
                            curveView.setCurveFilter(curveFilter);
                            curveView.setGpuImageView(gpuImageView);
                            curveView.setVisibility(View.VISIBLE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            // 200 ms later the curve is reset and the RGB channel button is
                            // clicked in code. Each visit therefore starts from a reset curve with
                            // RGB marked as the edited channel.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    curveView.resetCurve();
                                    curveRgbButton.performClick();
                                }
                            }, 200);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.VISIBLE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        sharpnessTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, sharpnessIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 4;
                            // The same filter object is set on gpuImageView and wrapped by
                            // SharpnessAdjuster with the range 0 to 10. A slider call on
                            // filterAdjuster therefore shows after requestRender without any new
                            // setFilter.
                            c_2 gpuImageSharpenFilter = new c_2(0.0f);
                            filterAdjuster = new SharpnessAdjuster(gpuImageSharpenFilter, 0.0f, 10.0f);
                            gpuImageView.setFilter(gpuImageSharpenFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.VISIBLE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        brightnessTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                // This tab has no icon of its own: the others all show unselected.
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, v);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 5;
                            // The b_2 object is built with 0 and 1 and wrapped by
                            // BrightnessAdjuster over 0 to 10. The highlight slider drives
                            // adjustFirst and the shadow slider drives adjustSecond.
                            b_2 gpuImageBrightnessFilter = new b_2(0.0f, 1.0f);
                            filterAdjuster = new BrightnessAdjuster(gpuImageBrightnessFilter, 0.0f, 10.0f);
                            gpuImageView.setFilter(gpuImageBrightnessFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.VISIBLE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        whiteBalanceTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitPreview(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 1 || mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, whiteBalanceIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 6;
                            // The d_2 object is built with 5000 and 0 and wrapped by
                            // WhiteBalanceAdjuster over −5 to 5. The temperature and tint sliders
                            // feed its two settings.
                            d_2 gpuImageWhiteBalanceFilter = new d_2(5000.f, 0.f);
                            filterAdjuster = new WhiteBalanceAdjuster(gpuImageWhiteBalanceFilter, -5.0f, 5.0f);
                            gpuImageView.setFilter(gpuImageWhiteBalanceFilter);
                            gpuImageView.setVisibility(View.VISIBLE);
                            gpuImageView.post(new Runnable() {
                                @Override
                                public void run() {
                                    gpuImageView.setImage(currentBitmap);
                                }
                            });
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.GONE);
                            adjustLayout.setVisibility(View.GONE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.VISIBLE);

                            // Both sliders go back to 0 on each visit, next to the freshly built
                            // filter. This runs after filterAdjuster is replaced, so any change
                            // the bars report reaches the new adjuster.
                            temperatureSeekBar.setProgress(0.0f);
                            tintSeekBar.setProgress(0.0f);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        cancelButton.setOnClickListener(new View.OnClickListener() {
            // Same exit as the back arrow and the Back key: nothing is written, the finish
            // broadcast goes out, and the screen closes.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("finish_adjustphoto_view");
                intent.setPackage(getPackageName());
                sendBroadcast(intent);
                finish();
                overridePendingTransition(0, R.anim.anim_adjust_out);
            }
        });
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Commits the open tool first, with the same 400 ms wait for modes 1 and 4, so
                    // the save reads the final currentBitmap. The outer try swallows any exception
                    // thrown while posting.
                    commitPreview(Cam12AdjustPhotoActivity.this);
                    long delayMillis = 0;
                    if (mode == 1 || mode == 4) {
                        delayMillis = 400;
                    }
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner starts on the main thread before the save thread begins.
                            // Both outcomes post back with runOnUiThread to stop it, because
                            // Android views may only be touched from the main thread.
                            if (loadingView != null) {
                                loadingView.setVisibility(View.VISIBLE);
                                loadingView.start();
                            }
                            // The JPEG encode and file write run on a plain Thread, so the main
                            // thread is not blocked while a large bitmap is compressed.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        File file = new File(getFilesDir(), "adjust.jpg");
                                        try (FileOutputStream outputStream = new FileOutputStream(file)) {
                                            // JPEG at quality 100 into the app's files directory,
                                            // replacing any earlier adjust.jpg. The path is stored
                                            // only if compress returns without throwing, and it is
                                            // stored before the stream is flushed and closed. If
                                            // currentBitmap is null or saving fails, the key keeps its
                                            // previous value, an error toast is shown and the screen
                                            // stays open without sending the finish broadcast.
                                            currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                            PreferenceManager.getDefaultSharedPreferences(Cam12AdjustPhotoActivity.this).edit().putString("adjust_result_file_path", file.getAbsolutePath()).apply();
                                            outputStream.flush();
                                            outputStream.close();
                                        }
                                    } catch (Exception e) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (loadingView != null) {
                                                    loadingView.setVisibility(View.GONE);
                                                    loadingView.stop();
                                                }
                                                ToastUtils.create(Cam12AdjustPhotoActivity.this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                        return;
                                    }
                                    // Success path: stop the spinner, broadcast
                                    // finish_adjustphoto_view and close. The broadcast goes out
                                    // only after the path key has been queued in shared
                                    // preferences.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (loadingView != null) {
                                                loadingView.setVisibility(View.GONE);
                                                loadingView.stop();
                                            }
                                            Intent intent = new Intent("finish_adjustphoto_view");
                                            intent.setPackage(getPackageName());
                                            sendBroadcast(intent);
                                            finish();
                                            overridePendingTransition(0, R.anim.anim_adjust_out);
                                        }
                                    });
                                }
                            }).start();
                        }
                    }, delayMillis);
                } catch (Exception e) {

                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Shared by the four matrix tools. The flag that is set picks the mapping, and only
            // user drags apply it, so the setProgress call made when a tool opens does not run the
            // mapping again or change the stored value.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    valueText.setText(String.valueOf(progress));
                    if (isContrastMode) {
                        // Positions 0 to 8 are all held at 16, which is a scale of 0.16, so
                        // contrast never reaches zero. Above that the position is doubled: 50
                        // becomes 100, a scale of 1.0 with no change, and 75 becomes 150, a scale
                        // of 1.5.
                        if (progress <= 8) {
                            contrastProgress = 16;
                        } else {
                            contrastProgress = 2 * progress;
                        }
                        contrastValue = (float) (contrastProgress * 1.0f / 100.0);
                    } else if (isSaturationMode) {
                        // Doubled, then divided by 100: position 50 gives 1.0 and leaves colours
                        // unchanged, 0 gives 0, which setSaturation renders as grey, and 75 gives
                        // 1.5.
                        saturationProgress = 2 * progress;
                        saturationValue = saturationProgress * 1.0f / 100.0f;
                    } else if (isBrightnessMode) {
                        // Centred on 50: position 80 adds 30 to every channel and position 20
                        // subtracts 30.
                        brightnessProgress = progress - 50;
                        brightnessValue = brightnessProgress * 1.0f;
                    } else if (isToneMode) {
                        // 0.4 per step around 50: position 75 gives 10 and 25 gives −10.
                        // applyColorFilter adds a positive value to red and the size of a negative
                        // one to green.
                        toneProgress = 0.4f * progress - 20;
                        toneValue = toneProgress;
                    }
                    // The whole chain is rebuilt and reapplied on each user step, so adjustView
                    // follows the drag live.
                    applyColorFilter(Cam12AdjustPhotoActivity.this);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (valueText != null) {
                    // Hides the label half a second after the finger lifts.
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });

        ///////////////////////////////////////////////////////////////////////////////////////////
        contrastAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // refreshMainImage has no branch for mode 1, so moving between the four matrix
                // tools bakes nothing and the chain on adjustView just gains another layer. Only
                // sharpness, whose capture runs 150 ms later, needs the 400 ms wait here.
                refreshMainImage(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, contrastIcon);

                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            // adjustView receives the working bitmap together with the on-screen
                            // rectangle that mainImageView computed for it, and is then shown in
                            // place of the hidden main image.
                            adjustView.setSourceBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);

                            isContrastMode = true;
                            isSaturationMode = isBrightnessMode = isToneMode = false;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // Restores the bar by reversing the drag mapping: 100 / 200 × 100 =
                            // 50. A stored 16 comes back as 8, the top of the held range, which
                            // maps back to 16 if dragged.
                            adjustSeekBar.setProgress(Math.round(contrastProgress * 1.0f / 200 * 100));
                            contrastValue = (float) (contrastProgress * 1.0f / 100.0);
                            // Rebuilds the contrast matrix from the restored value and reapplies
                            // the whole chain, because the matrices of the other three tools are
                            // kept between visits.
                            applyColorFilter(Cam12AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        saturationAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMainImage(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, saturationIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setSourceBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);

                            isContrastMode = isBrightnessMode = isToneMode = false;
                            isSaturationMode = true;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // Same reversal for saturation: a stored 100 puts the bar at 50, and a
                            // stored 150 at 75.
                            adjustSeekBar.setProgress(Math.round(saturationProgress * 1.0f / 200 * 100));
                            saturationValue = saturationProgress * 1.0f / 100.0f;
                            applyColorFilter(Cam12AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        brightnessAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMainImage(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, brightnessIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setSourceBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);

                            isContrastMode = isSaturationMode = isToneMode = false;
                            isBrightnessMode = true;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // Reverses the minus-50 mapping: a stored 30 puts the bar at 80, and
                            // the default 0 puts it at 50.
                            adjustSeekBar.setProgress(Math.round((50 + brightnessProgress) * 1.0f / 100 * 100));
                            brightnessValue = brightnessProgress * 1.0f;
                            applyColorFilter(Cam12AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        toneAdjustButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshMainImage(Cam12AdjustPhotoActivity.this);
                long delayMillis = 0;
                if (mode == 4) {
                    delayMillis = 400;
                }
                highlightSelectedTab(Cam12AdjustPhotoActivity.this, toneIcon);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mode = 1;
                            mainImageView.setVisibility(View.GONE);
                            adjustView.setVisibility(View.VISIBLE);
                            adjustView.setSourceBitmap(currentBitmap, mainImageView.getBitmapRect());
                            gpuImageView.setVisibility(View.GONE);
                            curveView.setVisibility(View.GONE);
                            hslView.setVisibility(View.GONE);

                            isContrastMode = isSaturationMode = isBrightnessMode = false;
                            isToneMode = true;
                            adjustSeekBar.setVisibility(View.VISIBLE);
                            // Reverses 0.4 × slider − 20: a stored 10 gives (20 + 10) / 40 × 100 =
                            // 75, and the default 0 gives 50.
                            adjustSeekBar.setProgress(Math.round((20 + toneProgress) * 1.0f / 40 * 100));
                            toneValue = toneProgress;
                            applyColorFilter(Cam12AdjustPhotoActivity.this);
                            adjustLayout.setVisibility(View.VISIBLE);
                            hueBar.setVisibility(View.GONE);
                            curveRgbBar.setVisibility(View.GONE);
                            hslLayout.setVisibility(View.GONE);
                            sharpnessLayout.setVisibility(View.GONE);
                            brightnessLayout.setVisibility(View.GONE);
                            whiteBalanceLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                        }
                    }
                }, delayMillis);
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        hueSeekBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    // Shows the angle as a share of 360, truncated: leftValue / 3.6, so 180 shows
                    // 50 and 359 shows 99.
                    valueText.setText(String.valueOf((int) (leftValue / 3.6f)));
                }
                GradientDrawable gradientDrawable = (GradientDrawable) chromaSeekBar.getProgressDrawable();
                // The chroma bar's end colour is hueToColor(−leftValue / 60). For 180 that is −3,
                // which wraps to 0.523 of the ramp and gives (255, 0, 255, 221); for 0 it is the
                // first stop.
                hueGradientColors[1] = hueToColor(Cam12AdjustPhotoActivity.this, -leftValue / 60);
                gradientDrawable.setColors(hueGradientColors);
                chromaSeekBar.setProgressDrawable(gradientDrawable);
                // The hue field keeps the raw value. The shader gets it wrapped to one turn and
                // converted to radians: 180 becomes π, and 450 becomes 90 and then π/2.
                hueFilter.hue = leftValue;
                hueFilter.setFloat(hueFilter.hueLocation, leftValue % 360 * (float) Math.PI / 180);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (valueText != null) {
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        chromaSeekBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    // The label is (leftValue − 1) × 100, truncated: 1.5 shows 50 and 0.5 shows
                    // −50. leftValue itself goes unchanged into the saturation uniform.
                    valueText.setText(String.valueOf((int) ((leftValue - 1) * 100)));
                }
                hueFilter.saturation = leftValue;
                hueFilter.setFloat(hueFilter.saturationLocation, leftValue);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (valueText != null) {
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        curveRgbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Channel buttons pass 0 to 3 to setCurrentMode, in the order RGB, red, green,
                // blue as the buttons are named. Each leaves exactly one selection mark visible.
                curveView.setCurrentMode(0);
                curveRgbSelectedIcon.setVisibility(View.VISIBLE);
                curveRedSelectedIcon.setVisibility(View.INVISIBLE);
                curveGreenSelectedIcon.setVisibility(View.INVISIBLE);
                curveBlueSelectedIcon.setVisibility(View.INVISIBLE);
            }
        });
        curveRedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curveView.setCurrentMode(1);
                curveRgbSelectedIcon.setVisibility(View.INVISIBLE);
                curveRedSelectedIcon.setVisibility(View.VISIBLE);
                curveGreenSelectedIcon.setVisibility(View.INVISIBLE);
                curveBlueSelectedIcon.setVisibility(View.INVISIBLE);
            }
        });
        curveGreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curveView.setCurrentMode(2);
                curveRgbSelectedIcon.setVisibility(View.INVISIBLE);
                curveRedSelectedIcon.setVisibility(View.INVISIBLE);
                curveGreenSelectedIcon.setVisibility(View.VISIBLE);
                curveBlueSelectedIcon.setVisibility(View.INVISIBLE);
            }
        });
        curveBlueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curveView.setCurrentMode(3);
                curveRgbSelectedIcon.setVisibility(View.INVISIBLE);
                curveRedSelectedIcon.setVisibility(View.INVISIBLE);
                curveGreenSelectedIcon.setVisibility(View.INVISIBLE);
                curveBlueSelectedIcon.setVisibility(View.VISIBLE);
            }
        });
        // Resets the curve, then returns to the RGB channel through that button's own handler, so
        // the selection marks stay in step with the mode.
        curveResetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                curveView.resetCurve();
                curveRgbButton.performClick();
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        hslRedButton.setOnClickListener(new HslRedClickListener(Cam12AdjustPhotoActivity.this));
        hslOrangeButton.setOnClickListener(new HslOrangeClickListener(Cam12AdjustPhotoActivity.this));
        hslYellowButton.setOnClickListener(new HslYellowClickListener(Cam12AdjustPhotoActivity.this));
        hslGreenButton.setOnClickListener(new HslGreenClickListener(Cam12AdjustPhotoActivity.this));
        hslBlueButton.setOnClickListener(new HslBlueClickListener(Cam12AdjustPhotoActivity.this));
        hslIndigoButton.setOnClickListener(new HslIndigoClickListener(Cam12AdjustPhotoActivity.this));
        hslPurpleButton.setOnClickListener(new HslPurpleClickListener(Cam12AdjustPhotoActivity.this));
        hslPinkButton.setOnClickListener(new HslPinkClickListener(Cam12AdjustPhotoActivity.this));
        // Each HSL slider is zeroed before its listener is attached, so this initial setProgress
        // is not passed to the listener.
        hslHueSeekBar.setProgress(0.0f);
        hslHueSeekBar.setOnRangeChangedListener(new HslHueRangeListener(Cam12AdjustPhotoActivity.this));
        hslSaturationSeekBar.setProgress(0.0f);
        hslSaturationSeekBar.setOnRangeChangedListener(new HslSaturationRangeListener(Cam12AdjustPhotoActivity.this));
        hslLightnessSeekBar.setProgress(0.0f);
        hslLightnessSeekBar.setOnRangeChangedListener(new HslLightnessRangeListener(Cam12AdjustPhotoActivity.this));
        ///////////////////////////////////////////////////////////////////////////////////////////
        sharpnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    // The label shows ten times the position, so 7 shows 70. adjustFirst gets the
                    // raw position on an adjuster built for the range 0 to 10.
                    valueText.setText(String.valueOf(progress * 10));
                    sharpnessProgress = progress;
                    filterAdjuster.adjustFirst(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (valueText != null) {
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        highlightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Highlight and shadow report only user drags and show no value label. They
                    // feed the two settings of the adjuster installed by the brightness tab.
                    filterAdjuster.adjustFirst(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    filterAdjuster.adjustSecond(progress);
                    gpuImageView.requestRender();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        temperatureSeekBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    // The label is the value cast to int, which truncates toward zero: 2.7 shows 2
                    // and −2.7 shows −2.
                    valueText.setText(String.valueOf((int) leftValue));
                }
                // The adjuster call sits outside the isFromUser check, so any change the bar
                // reports, from the user or not, reaches filterAdjuster and starts a render.
                filterAdjuster.adjustFirst(leftValue);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (valueText != null) {
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        tintSeekBar.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                if (isFromUser) {
                    if (valueText != null && valueText.getVisibility() == View.GONE) {
                        valueText.removeCallbacks(hideValueRunnable);
                        valueText.setVisibility(View.VISIBLE);
                    }
                    valueText.setText(String.valueOf((int) leftValue));
                }
                // Tint mirrors temperature but drives adjustSecond. Its value also passes to the
                // adjuster whether or not the user moved the bar.
                filterAdjuster.adjustSecond(leftValue);
                gpuImageView.requestRender();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {
                if (valueText != null) {
                    valueText.postDelayed(hideValueRunnable, 500);
                }
            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////
        if (PreferenceManager.getDefaultSharedPreferences(Cam12AdjustPhotoActivity.this).getBoolean("is_need_show_hue_tab", false)) {
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hueTabButton.performClick();
                    toolsScroll.smoothScrollTo(hueTabButton.getLeft(), 0);
                }
            }, 300);
        }
    }

    /**
     * Resets all nine tool icons and labels to their plain drawables and text colour, then marks
     * the one that is the same object as selected with its select drawable and accent text. In two
     * app variants it also tints: the chosen icon takes the variant's accent colour and the others
     * white, except saturation, which gets a variant-specific drawable instead of a tint. A view
     * that matches none of the icons leaves all of them plain.
     */
    public static void highlightSelectedTab(Cam12AdjustPhotoActivity c, View selected) {
        c.contrastIcon.setImageResource(R.drawable.ic_contrast_icon);
        c.contrastText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
        c.saturationText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.brightnessIcon.setImageResource(R.drawable.ic_brightness_icon);
        c.brightnessText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.toneIcon.setImageResource(R.drawable.ic_tone_icon);
        c.toneText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.hslIcon.setImageResource(R.drawable.ic_hsl_icon);
        c.hslText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.hueIcon.setImageResource(R.drawable.ic_hue_icon);
        c.hueText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.curveIcon.setImageResource(R.drawable.ic_curve_icon);
        c.curveText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.sharpnessIcon.setImageResource(R.drawable.ic_sharpness_icon);
        c.sharpnessText.setTextColor(c.getResources().getColor(R.color.white_text_color));
        c.whiteBalanceIcon.setImageResource(R.drawable.ic_white_balance_icon);
        c.whiteBalanceText.setTextColor(c.getResources().getColor(R.color.white_text_color));

        if (selected == c.contrastIcon) {
            c.contrastIcon.setImageResource(R.drawable.ic_contrast_select_icon);
            c.contrastText.setTextColor(c.getResources().getColor(R.color.accent_color));
            // Variant checks come after the select drawable is set, so in these variants the
            // contrast icon is tinted on top of its select drawable and every other icon is set to
            // white or to the plain saturation drawable.
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.saturationIcon) {
            c.saturationIcon.setImageResource(R.drawable.ic_saturation_select_icon);
            c.saturationText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.poster_ic_saturation_select_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.art_ic_saturation_select_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.brightnessIcon) {
            c.brightnessIcon.setImageResource(R.drawable.ic_brightness_select_icon);
            c.brightnessText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.toneIcon) {
            c.toneIcon.setImageResource(R.drawable.ic_tone_select_icon);
            c.toneText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.hslIcon) {
            c.hslIcon.setImageResource(R.drawable.ic_hsl_select_icon);
            c.hslText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.hueIcon) {
            c.hueIcon.setImageResource(R.drawable.ic_hue_select_icon);
            c.hueText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.curveIcon) {
            c.curveIcon.setImageResource(R.drawable.ic_curve_select_icon);
            c.curveText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.sharpnessIcon) {
            c.sharpnessIcon.setImageResource(R.drawable.ic_sharpness_select_icon);
            c.sharpnessText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.whiteBalanceIcon);
            }
        } else if (selected == c.whiteBalanceIcon) {
            c.whiteBalanceIcon.setImageResource(R.drawable.ic_white_balance_select_icon);
            c.whiteBalanceText.setTextColor(c.getResources().getColor(R.color.accent_color));
            if (AppConfigUtils.isPosterMakerApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.poster_maker_accent_color, c.whiteBalanceIcon);
            } else if (AppConfigUtils.isArtCamEditorApp(c.getPackageName())) {
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.contrastIcon);
                c.saturationIcon.setImageResource(R.drawable.ic_saturation_icon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.brightnessIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.toneIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hslIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.hueIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.curveIcon);
                ViewTintUtil.tintImage(c, R.color.text_color_white, c.sharpnessIcon);
                ViewTintUtil.tintImage(c, R.color.art_cam_editor_accent_color, c.whiteBalanceIcon);
            }
        }
    }

    /**
     * Creates any missing matrix as an identity, rebuilds only the matrix of the active matrix
     * tool, and leaves the other three as last set, so all four adjustments stay layered. The
     * chain is then composed and handed to adjustView as a colour filter. With no flag set it just
     * reapplies the stored matrices.
     */
    public static void applyColorFilter(Cam12AdjustPhotoActivity c) {
        if (c.combinedMatrix == null) {
            c.combinedMatrix = new ColorMatrix();
        }
        if (c.toneMatrix == null) {
            c.toneMatrix = new ColorMatrix();
        }
        if (c.brightnessMatrix == null) {
            c.brightnessMatrix = new ColorMatrix();
        }
        if (c.saturationMatrix == null) {
            c.saturationMatrix = new ColorMatrix();
        }
        if (c.contrastMatrix == null) {
            c.contrastMatrix = new ColorMatrix();
        }
        if (c.isContrastMode) {
            // Scales each colour channel around 128 with offset (1 − c) × 128. With c = 1.5 the
            // offset is −64, so 200 becomes 236 and 128 stays 128; alpha is left alone.
            float translate = (1.0f - c.contrastValue) * 128.f;
            c.contrastMatrix.set(new float[]{c.contrastValue, 0, 0, 0, translate,
                    0, c.contrastValue, 0, 0, translate,
                    0, 0, c.contrastValue, 0, translate,
                    0, 0, 0, 1.0f, 0});
        } else if (c.isSaturationMode) {
            c.saturationMatrix.reset();
            // reset is followed by ColorMatrix.setSaturation, where 0 gives grey and 1 leaves
            // colours as they are.
            c.saturationMatrix.setSaturation(c.saturationValue);
        } else if (c.isBrightnessMode) {
            c.brightnessMatrix.reset();
            // Adds brightnessValue to red, green and blue. With +30 a channel of 100 becomes 130,
            // and the colour filter holds results within 0 to 255 when drawing.
            c.brightnessMatrix.set(new float[]{1.0f, 0, 0, 0, c.brightnessValue,
                    0, 1.0f, 0, 0, c.brightnessValue,
                    0, 0, 1.0f, 0, c.brightnessValue,
                    0, 0, 0, 1.0f, 0});
        } else if (c.isToneMode) {
            c.toneMatrix.reset();
            // A positive tone adds toneValue to red only. Zero or a negative tone goes to the else
            // branch, which adds the size of the value to green only, so −10 adds 10 to green.
            if (c.toneValue > 0) {
                c.toneMatrix.set(new float[]{1.0f, 0, 0, 0, c.toneValue,
                        0, 1.0f, 0, 0, 0,
                        0, 0, 1.0f, 0, 0,
                        0, 0, 0, 1.0f, 0});
            } else {
                c.toneMatrix.set(new float[]{1.0f, 0, 0, 0, 0,
                        0, 1.0f, 0, 0, -c.toneValue,
                        0, 0, 1.0f, 0, 0,
                        0, 0, 0, 1.0f, 0});
                c.toneValue = -c.toneValue;
            }
        }
        // postConcat applies each new matrix after the ones already in the chain, so a pixel
        // passes through tone, then saturation, then brightness, then contrast.
        c.combinedMatrix.reset();
        c.combinedMatrix.postConcat(c.toneMatrix);
        c.combinedMatrix.postConcat(c.saturationMatrix);
        c.combinedMatrix.postConcat(c.brightnessMatrix);
        c.combinedMatrix.postConcat(c.contrastMatrix);

        c.adjustView.setColorMatrixColorFilter(new ColorMatrixColorFilter(c.combinedMatrix));
    }

    /**
     * Bakes the colour-matrix chain into a new bitmap on AsyncTask's background thread, then
     * installs the result as currentBitmap on the main thread. commitPreview starts it for mode 1
     * and passes currentBitmap as its only parameter.
     */
    public final class PreviewTask extends AsyncTask<Bitmap, Integer, Bitmap> {

        @Override
        public Bitmap doInBackground(Bitmap... params) {
            Bitmap resultBitmap = null;
            try {
                Bitmap srcBitmap = params[0];
                if (srcBitmap != null && !srcBitmap.isRecycled()) {
                    // The output is ARGB_4444 at the source's size, drawn through paint, so it
                    // carries the combined filter. A null or recycled source, or any exception,
                    // makes the task return null.
                    resultBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                    Canvas canvas = new Canvas(resultBitmap);
                    // 필터를 적용합니다
                    if (combinedMatrix != null) {
                        paint.setColorFilter(new ColorMatrixColorFilter(combinedMatrix));
                    }
                    // 출력 비트맵을 그립니다
                    canvas.drawBitmap(srcBitmap, new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), new Rect(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight()), paint);
                }
            } catch (Exception ignored) {
            }
            return resultBitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A null result leaves currentBitmap as it was. Otherwise a mutable copy in the
            // result's own config replaces it and is shown in mainImageView.
            if (bitmap != null) {
                // 미리보기용 코드
                currentBitmap = bitmap.copy(bitmap.getConfig(), true);
                if (mainImageView != null) {
                    mainImageView.setImageBitmap(currentBitmap);
                }
            }
        }

        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Captures the outgoing tool's result into currentBitmap and mainImageView, chosen by mode.
     * Mode 1 starts a PreviewTask and returns before it finishes. Modes 2, 3, 5 and 6 read the GPU
     * filter output at once. Mode 4 sets the adjuster and leaves the capture to a runnable 150 ms
     * later. Mode 7 copies hslView's result. Other modes do nothing, and a swallowed exception
     * leaves the previous bitmap.
     */
    public static void commitPreview(Cam12AdjustPhotoActivity c) {
        try {
            if (c.mode == 1) {
                // c.new is needed because PreviewTask is an inner class bound to this activity
                // instance. execute returns at once, and currentBitmap changes only later in
                // onPostExecute.
                c.new PreviewTask().execute(currentBitmap);
            } else if (c.mode == 2) {
                // Renders the image set on gpuImageView through its current filter into a new
                // bitmap, which becomes the working image and the main view's content.
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 3) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 4) {
                // Slider positions of 8 and above are reduced by 7 before the capture, so 10
                // becomes 3. Any position below 8, including 0, sets the adjuster to 1.
                if (c.sharpnessProgress >= 8) {
                    c.filterAdjuster.adjustFirst(c.sharpnessProgress - 7);
                } else {
                    c.filterAdjuster.adjustFirst(1.0f);
                }
                c.gpuImageView.requestRender();
                // The capture is left to a runnable 150 ms after requestRender. Tab switches
                // therefore wait 400 ms when leaving mode 4, so the capture runs first.
                c.getWindow().getDecorView().postDelayed(new SharpnessCommitRunnable(c), 150);
            } else if (c.mode == 5) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 6) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 7) {
                Bitmap previousBitmap = currentBitmap;
                try {
                    // Copies hslView's result as ARGB_8888. On any exception or out-of-memory
                    // error currentBitmap keeps its previous value.
                    currentBitmap = c.hslView.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception | OutOfMemoryError ignored) {
                    currentBitmap = previousBitmap;
                }
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Performs the same captures as commitPreview, except mode 1 is skipped, so the matrix tools
     * that call it keep layering on adjustView without baking. The sharpness capture goes to
     * SharpnessModeRunnable instead.
     */
    public static void refreshMainImage(Cam12AdjustPhotoActivity c) {
        try {
            if (c.mode == 2) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 3) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 4) {
                if (c.sharpnessProgress >= 8) {
                    c.filterAdjuster.adjustFirst(c.sharpnessProgress - 7);
                } else {
                    c.filterAdjuster.adjustFirst(1.0f);
                }
                c.gpuImageView.requestRender();
                c.getWindow().getDecorView().postDelayed(new SharpnessModeRunnable(c), 150);
            } else if (c.mode == 5) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 6) {
                currentBitmap = c.gpuImageView.getGPUImage().getBitmapWithFilterApplied();
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            } else if (c.mode == 7) {
                // Same hslView copy as in commitPreview. A null resultBitmap or an out-of-memory
                // error keeps the previous bitmap.
                Bitmap previousBitmap = currentBitmap;
                try {
                    currentBitmap = c.hslView.resultBitmap.copy(Bitmap.Config.ARGB_8888, true);
                } catch (Exception | OutOfMemoryError ignored) {
                    currentBitmap = previousBitmap;
                }
                if (c.mainImageView != null) {
                    c.mainImageView.setImageBitmap(currentBitmap);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Moves the three HSL sliders to the given values in one call, skipping any slider that was
     * not bound.
     */
    public static void setHslSliders(Cam12AdjustPhotoActivity c, float hue, float saturation, float lightness) {
        if (c.hslHueSeekBar != null) {
            c.hslHueSeekBar.setProgress(hue);
        }
        if (c.hslSaturationSeekBar != null) {
            c.hslSaturationSeekBar.setProgress(saturation);
        }
        if (c.hslLightnessSeekBar != null) {
            c.hslLightnessSeekBar.setProgress(lightness);
        }
    }

    /**
     * Chooses a layout by app variant, binds views, wires listeners, then prepares the bitmaps and
     * delayed layout. Any exception or out-of-memory error anywhere in this sequence closes the
     * screen with an error toast.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Three variants checked through AppConfigUtils each get their own layout. One of them
            // sets a near-black status bar on API 23 and above and falls back to fullscreen below
            // that.
            if (AppConfigUtils.isCutBgApp(getPackageName())) {
                AppConfigUtils.setStatusBarColor(Cam12AdjustPhotoActivity.this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_adjust_photo_for_cutbg);
            } else if (AppConfigUtils.isPosterMakerApp(getPackageName())) {
                setContentView(R.layout.activity_adjust_photo_for_poster);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } else if (AppConfigUtils.isCujiApp(getPackageName())) {
                AppConfigUtils.setStatusBarColor(Cam12AdjustPhotoActivity.this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_adjust_photo_for_cuji);
            } else {
                AppConfigUtils.setStatusBarColor(Cam12AdjustPhotoActivity.this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_adjust_photo);
            }
            // bindViews must run before setupListeners, because setupListeners uses the bound
            // views straight away.
            bindViews();
            setupListeners();

            // If sourceBitmap is null, the else branch closes the screen with an error toast and
            // never touches mainImageView or the GPU view.
            if (sourceBitmap != null) {
                // 이미지 크기를 절반으로 줄입니다
                sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceBitmap.getWidth() / 2, sourceBitmap.getHeight() / 2, true);
                // Two separate mutable copies of the halved image. Halving uses integer division,
                // so 4000 × 3000 gives 2000 × 1500, while a 1-pixel side gives 0;
                // createScaledBitmap then throws and the catch ends in the error exit.
                originalBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                currentBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);

                mainImageView.setImageBitmap(currentBitmap);
                // Fits the image to the screen with pinch zoom turned off, so the rectangle read
                // 300 ms later describes the fitted image.
                mainImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImageView.setScaleEnabled(false);
                // Delayed 300 ms so that mainImageView has had time to lay out and getBitmapRect
                // can return the fitted rectangle. If that rectangle is still null, nothing below
                // runs.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (currentBitmap != null && mainImageView.getBitmapRect() != null) {
                                mainImageView.setVisibility(View.VISIBLE);
                                adjustView.setSourceBitmap(currentBitmap, mainImageView.getBitmapRect());
                                adjustView.setVisibility(View.GONE);
                                gpuImageView.setVisibility(View.VISIBLE);
                                curveView.setVisibility(View.GONE);
                                hslView.setVisibility(View.GONE);

                                gpuImageView.setImage(currentBitmap);
                                // GPUImageView 크기를 이미지의 표시 크기와 일치시킵니다.
                                RectF bitmapRectF = mainImageView.getBitmapRect();
                                FrameLayout.LayoutParams gpuImageViewParams = (FrameLayout.LayoutParams) gpuImageView.getLayoutParams();
                                // The width and height are rounded from the rectangle, so 1080.4 ×
                                // 810.6 becomes 1080 × 811 pixels.
                                gpuImageViewParams.width = Math.round(bitmapRectF.width());
                                gpuImageViewParams.height = Math.round(bitmapRectF.height());
                                gpuImageView.setLayoutParams(gpuImageViewParams);
                                gpuImageView.setImage(currentBitmap);
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 300);
            } else {
                finish();
                int toastState = ToastUtils.toastMode;
                ToastUtils.create(Cam12AdjustPhotoActivity.this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
            }
            // Removes the window background and sets FLAG_SECURE, which keeps the window's content
            // out of screenshots and non-secure displays.
            getWindow().setBackgroundDrawable(null);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception | OutOfMemoryError e) {
            // Also covers out-of-memory errors from scaling or copying a large bitmap. The
            // activity finishes before the toast is shown, and the toast uses the activity as its
            // context.
            finish();
            int toastState = ToastUtils.toastMode;
            ToastUtils.create(Cam12AdjustPhotoActivity.this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Releases the static bitmaps so they do not outlive the screen. sourceBitmap is only dropped,
     * while originalBitmap and currentBitmap are recycled and then nulled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }
        if (mainImageView != null) {
            // The main view drops its drawable and that drawable's callback before currentBitmap
            // is recycled below, so the view no longer holds the bitmap being freed.
            Drawable d = mainImageView.getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
            mainImageView.setImageDrawable(null);
            mainImageView = null;
        }
        // Only a bitmap not already recycled is recycled. Nulling the static field means a later
        // instance of this screen does not see it.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (currentBitmap != null && !currentBitmap.isRecycled()) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and handled like Cancel: the finish broadcast, finish
        // and the exit animation. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("finish_adjustphoto_view");
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
            finish();
            overridePendingTransition(0, R.anim.anim_adjust_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ImageView backButton;

    /**
     * Looks up every view in the layout that onCreate chose. An id missing from that layout gives
     * null, and gpuImageView, the white-balance bars and curveLayout are used right here. It also
     * prepares the shared paint for PreviewTask and the gradient arrays, and sizes the curve area.
     */
    public final void bindViews() {
        backButton = findViewById(R.id.back_btn);
        mainImageView = findViewById(R.id.main_image);

        adjustView = findViewById(R.id.adjust_view);
        gpuImageView = findViewById(R.id.gpuimage_view);
        // CENTER_INSIDE keeps the whole image inside the GPU view with no cropping, matching the
        // fit-to-screen main image.
        gpuImageView.setScaleType(GPUImage.ScaleType.CENTER_INSIDE);
        curveLayout = findViewById(R.id.curve_layout);
        curveView = findViewById(R.id.curveimage_view);
        hslView = findViewById(R.id.hslimage_view);

        hslTabButton = findViewById(R.id.hsl_button);
        hueTabButton = findViewById(R.id.hue_button);
        curveTabButton = findViewById(R.id.curve_button);
        sharpnessTabButton = findViewById(R.id.sharpness_button);
        brightnessTabButton = findViewById(R.id.brightness_button);
        whiteBalanceTabButton = findViewById(R.id.white_balance_button);
        cancelButton = findViewById(R.id.cancelBtn);
        doneButton = findViewById(R.id.doneBtn);

        adjustLayout = findViewById(R.id.adjust_layout);
        toolsScroll = findViewById(R.id.adjust_content);
        contrastAdjustButton = findViewById(R.id.adjust_contrast);
        saturationAdjustButton = findViewById(R.id.adjust_saturation);
        brightnessAdjustButton = findViewById(R.id.adjust_brightness);
        toneAdjustButton = findViewById(R.id.adjust_tone);
        contrastIcon = findViewById(R.id.contrast_image);
        saturationIcon = findViewById(R.id.saturation_image);
        brightnessIcon = findViewById(R.id.brightness_image);
        toneIcon = findViewById(R.id.tone_image);
        hslIcon = findViewById(R.id.hsl_image);
        hueIcon = findViewById(R.id.hue_image);
        curveIcon = findViewById(R.id.curve_image);
        sharpnessIcon = findViewById(R.id.sharpness_image);
        whiteBalanceIcon = findViewById(R.id.white_balance_image);
        contrastText = findViewById(R.id.contrast_text);
        saturationText = findViewById(R.id.saturation_text);
        brightnessText = findViewById(R.id.brightness_text);
        toneText = findViewById(R.id.tone_text);
        hslText = findViewById(R.id.hsl_text);
        hueText = findViewById(R.id.hue_text);
        curveText = findViewById(R.id.curve_text);
        sharpnessText = findViewById(R.id.sharpness_text);
        whiteBalanceText = findViewById(R.id.white_balance_text);
        adjustSeekBar = findViewById(R.id.adjust_seekbar);
        loadingView = findViewById(R.id.loading_image);
        valueText = findViewById(R.id.adjust_value_text);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        hueBar = findViewById(R.id.hue_bar);
        hueSeekBar = findViewById(R.id.hue_seekBar);
        chromaSeekBar = findViewById(R.id.chroma_seekBar);
        hueGradientColors = new int[]{0xFFFFFFFF, 0xFFFF0000};

        curveRgbBar = findViewById(R.id.curve_rgb_bar);
        curveRgbButton = findViewById(R.id.curve_bar_rgb);
        curveRgbSelectedIcon = findViewById(R.id.curve_bar_rgb_selected);
        curveRedButton = findViewById(R.id.curve_bar_red);
        curveRedSelectedIcon = findViewById(R.id.curve_bar_red_selected);
        curveGreenButton = findViewById(R.id.curve_bar_green);
        curveGreenSelectedIcon = findViewById(R.id.curve_bar_green_selected);
        curveBlueButton = findViewById(R.id.curve_bar_blue);
        curveBlueSelectedIcon = findViewById(R.id.curve_bar_blue_selected);
        curveResetButton = findViewById(R.id.curve_bar_resetBtn);

        sharpnessLayout = findViewById(R.id.sharpness_layout);
        sharpnessSeekBar = findViewById(R.id.sharpness_seekBar);
        brightnessLayout = findViewById(R.id.brightness_layout);
        highlightSeekBar = findViewById(R.id.highlight_seekBar);
        shadowSeekBar = findViewById(R.id.shadow_seekBar);

        whiteBalanceLayout = findViewById(R.id.white_balance_bar);
        temperatureSeekBar = findViewById(R.id.temperature_seekBar);
        tintSeekBar = findViewById(R.id.tint_seekBar);
        // Zeroed before setupListeners attaches their listeners, so these calls never reach
        // filterAdjuster, which is still null at this point.
        temperatureSeekBar.setProgress(0);
        tintSeekBar.setProgress(0);

        hslLayout = findViewById(R.id.hsl_bar);
        // HSL調整コントロール
        hslHueSeekBar = findViewById(R.id.hsl_control_hue_seekBar);
        hslSaturationSeekBar = findViewById(R.id.hsl_control_saturation_seekBar);
        hslLightnessSeekBar = findViewById(R.id.hsl_control_lightness_seekBar);
        hslRedButton = findViewById(R.id.hsl_choose_red);
        hslOrangeButton = findViewById(R.id.hsl_choose_orange);
        hslYellowButton = findViewById(R.id.hsl_choose_yellow);
        hslGreenButton = findViewById(R.id.hsl_choose_green);
        hslBlueButton = findViewById(R.id.hsl_choose_blue);
        hslIndigoButton = findViewById(R.id.hsl_choose_indigo);
        hslPurpleButton = findViewById(R.id.hsl_choose_purple);
        hslPinkButton = findViewById(R.id.hsl_choose_pink);
        hueGradientColors = new int[]{0xFFFFFFFF, 0xFFFF0000};
        hslTempHsv = new float[3];
        ///////////////////////////////////////////////////////////////////////////////////////////
        FrameLayout.LayoutParams vc = (FrameLayout.LayoutParams) curveLayout.getLayoutParams();
        // The curve area's height is the screen height minus DensityUtil.dpToPx(175). For example,
        // with 2400 and 525 it becomes 1875.
        vc.height = ScreenUtil.getScreenHeight() - DensityUtil.dpToPx(175);
        curveLayout.setLayoutParams(vc);
    }
}
