/*
 * Lets the user turn, skew, mirror and crop a picture handed over in the static sourceBitmap, then
 * writes the result as a JPEG in the app's private files. Setup copies the source into workBitmap
 * and shows it in the hidden touch image view, which supplies the picture's on-screen rectangle.
 * After a short delay, setup gives workBitmap to the skew view, sizes that view to the rectangle
 * and selects free crop. One seek bar drives rotation, skew X or skew Y at a time. Rotation stays
 * a view transform. Choosing a skew mode, the quarter turn, the mirror and a commit from a skew
 * mode copy the skew view's result back into workBitmap. Ratio buttons and a size dialog fill the
 * width and height texts, which set the output size together with fixedSizeMode.
 */
package com.bramerel.cropandrotate;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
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

import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.image.core.bitmap.ScreenUtil;
import lib.ui.kit.display.DensityUtil;
import lib.ui.kit.utils.EditPanelState;

import java.io.File;
import java.io.FileOutputStream;

public class Cam12CropAndRotateActivity extends AppCompatActivity {

    /**
     * Not shown after setup, but it holds the source, or the turned bitmap after a quarter turn,
     * fit to screen. Its getBitmapRect therefore gives the frame that the crop panel, skew view
     * and cover are fitted to.
     */
    public ImageViewTouch mainImage;
    public CoverView coverView;
    /**
     * Crop overlay. Its getCropRect is read in onPreExecute, and that rectangle is cut from the
     * render of imageLayout as pixel coordinates of that render.
     */
    public CropImageView cropPanel;
    /**
     * Editing surface the user sees. Rotation and its enlarging scale are set as view properties.
     * Skew goes through the view's public skewX, skewY, point arrays and skewMatrix, which the
     * seek bar handler changes directly.
     */
    public ImageSkewView skewView;
    public RotateLoading loadingView;
    public TextView rotateText;
    public TextView widthText;
    public TextView heightText;
    public ImageView backButton, exitButton, commitButton;
    public FrameLayout imageLayout;

    /**
     * The save in progress, if any. A new commit cancels it and onStop cancels it; nothing sets it
     * back to null after it finishes.
     */
    public SaveCropTask cropTask;

    public SeekBar rotateSeekBar;
    public ImageView rotateCcwButton;
    public ImageView skewXButton;
    public ImageView rotateButton;
    public ImageView skewYButton;
    public ImageView mirrorButton;

    /**
     * Mutable copy of the source, made at setup and recycled in onDestroy.
     */
    public Bitmap originalBitmap;
    /**
     * The picture being edited. Mode switches, the quarter turn, the mirror and a commit from a
     * skew mode replace it with a new ARGB_8888 copy of the skew view's result, and the quarter
     * turn and mirror then transform that copy.
     */
    public Bitmap workBitmap;
    /**
     * Set by doInBackground to the cropped and scaled output, and recycled in onDestroy.
     */
    public Bitmap croppedBitmap;

    /**
     * Input that must be set before this activity starts. When it is null, onCreate closes the
     * screen with the error toast. onDestroy drops the reference without recycling it.
     */
    public static Bitmap sourceBitmap;

    public int editMode = 0; //0-rotate, 1-skew X, 2-skew Y
    /**
     * Seek bar progress for rotation, from 0 to 90, where 45 means no turn. It is put back on the
     * bar when rotate mode is chosen again.
     */
    public int rotateAngle = 45;
    /**
     * Skew seek bar progress, from 0 to 600, where 300 means no skew; the view's skewX is this
     * value minus 300. skewYValue follows the same rule for skewY.
     */
    public int skewXValue = 300;
    public int skewYValue = 300;

    /**
     * Pixel size of the picture being cropped: the source at setup, and the turned bitmap after
     * each quarter turn. The free-crop and preset handlers derive the width and height texts from
     * it.
     */
    public int imageWidth, imageHeight;

    /**
     * Screen rectangle of the fit-to-screen picture, taken from mainImage. It is read again after
     * the setup delay and after each quarter turn, and every ratio choice passes it to
     * cropPanel.c.
     */
    public RectF bitmapRect;

    /**
     * Decides how doInBackground sizes the output. True, set by free crop, keeps the crop's own
     * aspect and uses only the width text for a wide crop, or only the height text otherwise.
     * False, set by any preset, stretches the crop to both texts exactly.
     */
    public boolean fixedSizeMode = true;
    /**
     * Set by the dialog's OK when both sides are from 1 to 5000, and cleared otherwise.
     * While true, the dismiss listener applies the dialog's ratio.
     */
    public boolean customSizeSet;

    /**
     * Eleven crop choices: free crop, nine fixed ratios and a cover shape of 2.66 to 1. Each has a
     * layout, an icon and a label, which every choice handler updates together. customSizeLayout
     * opens the size dialog instead of choosing a ratio.
     */
    public LinearLayout customSizeLayout,
            customCropLayout, crop11Layout, crop45Layout, crop43Layout, crop21Layout, crop23Layout, cropCoverLayout, crop169Layout, crop916Layout, crop34Layout, crop32Layout;
    public ImageView customCropIcon, crop11Icon, crop45Icon, crop43Icon, crop21Icon, crop23Icon, cropCoverIcon, crop169Icon, crop916Icon, crop34Icon, crop32Icon;
    public TextView customCropLabel, crop11Label, crop45Label, crop43Label, crop21Label, crop23Label, cropCoverLabel, crop169Label, crop916Label, crop34Label, crop32Label;

    /**
     * Accent for the selected choice. findViews replaces this value from resources in each of its
     * three branches.
     */
    public int highlightColor = 0xfff7b935;
    /**
     * White for unselected labels, and in the poster maker package also for unselected icon tints.
     */
    public int normalColor  = 0xffffffff;



    /**
     * Picks the layout and bar colours by package, finds the views, binds the listeners and then
     * loads the source. Setup runs in two steps: the picture goes into mainImage at once, and the
     * skew view, crop panel and cover are fitted 300 ms later.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);


            // The layout is chosen by package name. Each of the three layouts must contain every
            // view that findViews and bindListeners dereference; otherwise setup throws and the
            // outer catch closes the screen.
            if(AppConfigUtils.isCutBgApp(getPackageName())){
                AppConfigUtils.setSystemBarColor(this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_crop_rotate_for_cutbg);
            }else if(AppConfigUtils.isPosterMakerApp(getPackageName())){
                setContentView(R.layout.activity_crop_rotate_for_poster);
                // From API 23 the status bar gets a fixed dark colour; below that the window goes
                // full screen instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(0xff0b0b0b);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }else{
                AppConfigUtils.setSystemBarColor(this, getResources().getColor(R.color.top_and_bottom_bar_color));
                setContentView(R.layout.activity_crop_rotate);
            }


            // findViews must run first, because bindListeners dereferences the fields it fills.
            findViews();
            bindListeners();

            // mainImage is checked as well, since a layout without main_image leaves it null.
            // Either null value takes the else branch and closes the screen.
            if (sourceBitmap != null && mainImage != null) {
                imageWidth = sourceBitmap.getWidth();
                imageHeight = sourceBitmap.getHeight();
                widthText.setText(""+imageWidth);
                heightText.setText(""+imageHeight);
                // Two mutable copies with the source's config, so edits work on copies and leave
                // sourceBitmap as it was. A very large source can throw OutOfMemoryError here,
                // which the outer catch turns into finish plus the error toast.
                originalBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                workBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
                mainImage.setImageBitmap(workBitmap);
                // Fit-to-screen display with scaling turned off keeps the picture's on-screen
                // rectangle fixed, so getBitmapRect gives a steady frame for the overlays.
                mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                mainImage.setScaleEnabled(false);
                // First reading of the frame, taken before layout may have run. setCropRect gets
                // it now, and the delayed task reads it again.
                bitmapRect = mainImage.getBitmapRect();
                cropPanel.setCropRect(bitmapRect);

                // The 300 ms delay gives the window time to lay out, so the second getBitmapRect
                // reading matches the picture as displayed.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            bitmapRect = mainImage.getBitmapRect();
                            // Besides the default choice, this click sets fixedSizeMode to true
                            // and resets the size texts to the picture's size.
                            customCropLayout.performClick();//默认自由裁切
                            // The crop panel becomes visible here, after free crop has passed the
                            // frame to cropPanel.c.
                            cropPanel.setVisibility(View.VISIBLE);
                            // The skew view takes the picture's on-screen size, rounded. For
                            // example, a frame 1080.4 by 810.3 gives 1080 by 810 px, so the view
                            // covers exactly where mainImage draws the picture.
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) skewView.getLayoutParams();
                            lp.width = Math.round(bitmapRect.width());
                            lp.height = Math.round(bitmapRect.height());
                            skewView.setLayoutParams(lp);
                            skewView.setVisibility(View.VISIBLE);
                            // INVISIBLE, not GONE, keeps mainImage in layout, so later
                            // getBitmapRect calls still describe where the picture sits.
                            mainImage.setVisibility(View.INVISIBLE);
                            // setBitmap is posted, so it runs after this runnable returns and
                            // after the new layout size has been requested.
                            skewView.post(new Runnable() {
                                @Override
                                public void run() {
                                    skewView.setBitmap(workBitmap);
                                }
                            });
                            // The cover gets the same frame as the skew view and the crop panel.
                            coverView.setRectF(bitmapRect);
                        } catch (Exception ex) {
                            // Any failure during the delayed fitting closes the screen with the
                            // error toast, as the outer catch does for the rest of setup.
                            finish();
                            ToastUtils.makeText(Cam12CropAndRotateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 300);
            } else {
                // Without a source, the screen closes at once with the error toast.
                finish();
                ToastUtils.create(Cam12CropAndRotateActivity.this,getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
            }


            // With no window background, only the layout's own views paint behind the picture.
            getWindow().setBackgroundDrawable(null);
            // FLAG_SECURE keeps this window out of screenshots and off non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);


        } catch (Exception | OutOfMemoryError ex) {
            // Also catches OutOfMemoryError, so a failed copy or inflation closes the screen with
            // a toast instead of propagating.
            finish();
            ToastUtils.create(Cam12CropAndRotateActivity.this,getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Looks up every view by id with a cast; a view of the wrong type throws ClassCastException,
     * which reaches onCreate's catch. It also sets the starting seek bar value and the accent
     * colour for the package.
     */
    public final void findViews() {
        customSizeLayout = (LinearLayout) findViewById(R.id.custom_size);
        widthText = (TextView) findViewById(R.id.width_text);
        heightText = (TextView) findViewById(R.id.height_text);

        backButton =  (ImageView)findViewById(R.id.back_btn);
        imageLayout =  (FrameLayout)findViewById(R.id.image_layout);
        mainImage = (ImageViewTouch) findViewById(R.id.main_image);
        skewView = (ImageSkewView) findViewById(R.id.skew_view);
        cropPanel = (CropImageView) findViewById(R.id.crop_panel);
        coverView = (CoverView) findViewById(R.id.cover_view);
        loadingView = (RotateLoading) findViewById(R.id.loading_image);
        rotateText = (TextView) findViewById(R.id.rotate_text);
        rotateSeekBar = (SeekBar) findViewById(R.id.rotate_seekbar);
        rotateCcwButton = (ImageView) findViewById(R.id.rotate_ccw);
        skewXButton = (ImageView) findViewById(R.id.skew_x);
        rotateButton = (ImageView) findViewById(R.id.rotate);
        skewYButton = (ImageView) findViewById(R.id.skew_y);
        mirrorButton = (ImageView) findViewById(R.id.horizontal_mirror);
        customCropLayout = (LinearLayout) findViewById(R.id.crop_custom);
        crop11Layout = (LinearLayout) findViewById(R.id.crop_1_1);
        crop45Layout = (LinearLayout) findViewById(R.id.crop_4_5);
        crop43Layout = (LinearLayout) findViewById(R.id.crop_4_3);
        crop21Layout = (LinearLayout) findViewById(R.id.crop_2_1);
        crop23Layout = (LinearLayout) findViewById(R.id.crop_2_3);
        cropCoverLayout = (LinearLayout) findViewById(R.id.crop_cover);
        crop169Layout = (LinearLayout) findViewById(R.id.crop_16_9);
        crop916Layout = (LinearLayout) findViewById(R.id.crop_9_16);
        crop34Layout = (LinearLayout) findViewById(R.id.crop_3_4);
        crop32Layout = (LinearLayout) findViewById(R.id.crop_3_2);
        customCropIcon = (ImageView) findViewById(R.id.crop_custom_image);
        crop11Icon = (ImageView) findViewById(R.id.crop_1_1_image);
        crop45Icon = (ImageView) findViewById(R.id.crop_4_5_image);
        crop43Icon = (ImageView) findViewById(R.id.crop_4_3_image);
        crop21Icon = (ImageView) findViewById(R.id.crop_2_1_image);
        crop23Icon = (ImageView) findViewById(R.id.crop_2_3_image);
        cropCoverIcon = (ImageView) findViewById(R.id.crop_cover_image);
        crop169Icon = (ImageView) findViewById(R.id.crop_16_9_image);
        crop916Icon = (ImageView) findViewById(R.id.crop_9_16_image);
        crop34Icon = (ImageView) findViewById(R.id.crop_3_4_image);
        crop32Icon = (ImageView) findViewById(R.id.crop_3_2_image);
        customCropLabel = (TextView) findViewById(R.id.crop_custom_text);
        crop11Label = (TextView) findViewById(R.id.crop_1_1_text);
        crop45Label = (TextView) findViewById(R.id.crop_4_5_text);
        crop43Label = (TextView) findViewById(R.id.crop_4_3_text);
        crop21Label = (TextView) findViewById(R.id.crop_2_1_text);
        crop23Label = (TextView) findViewById(R.id.crop_2_3_text);
        cropCoverLabel = (TextView) findViewById(R.id.crop_cover_text);
        crop169Label = (TextView) findViewById(R.id.crop_16_9_text);
        crop916Label = (TextView) findViewById(R.id.crop_9_16_text);
        crop34Label = (TextView) findViewById(R.id.crop_3_4_text);
        crop32Label = (TextView) findViewById(R.id.crop_3_2_text);
        exitButton = (ImageView) findViewById(R.id.btn_exit);
        commitButton = (ImageView) findViewById(R.id.btn_commit);

        // 45 is the middle of the 0 to 90 rotation range, meaning no turn, and matches the
        // starting value of rotateAngle.
        rotateSeekBar.setProgress(45);

        // Sets the accent for each package and marks the rotate button as selected, since editMode
        // starts at rotate. The poster maker package tints the button; the others swap in a
        // selected drawable.
        if(AppConfigUtils.isPosterMakerApp(getPackageName())){
            highlightColor = getResources().getColor(R.color.poster_maker_accent_color);
            rotateButton.setColorFilter(highlightColor);
        }else if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
            highlightColor = getResources().getColor(R.color.art_cam_editor_accent_color);
            rotateButton.setImageResource(R.drawable.art_rotate_selected);
        }else{
            highlightColor = getResources().getColor(R.color.accent_color);
            rotateButton.setImageResource(R.drawable.rotate_selected);
        }
    }

    /**
     * Wires every control. The handlers share the edit fields above, so a handler that changes
     * workBitmap's size or imageWidth must also refit everything that depends on them, as the
     * quarter turn does.
     */
    public final void bindListeners() {
        customSizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is built anew on every tap, prefilled from the current size
                    // texts, with the cursor placed after the existing digits.
                    final View customSizeView = View.inflate(Cam12CropAndRotateActivity.this, R.layout.dialog_custom_size, null);
                    final EditText widthEdit = (EditText) customSizeView.findViewById(R.id.width_text);
                    final EditText heightEdit = (EditText) customSizeView.findViewById(R.id.height_text);
                    final TextView cancelButton = (TextView) customSizeView.findViewById(R.id.no_text);
                    final TextView okButton = (TextView) customSizeView.findViewById(R.id.yes_text);
                    widthEdit.setText(widthText.getText().toString());
                    widthEdit.setSelection(widthText.getText().length());
                    heightEdit.setText(heightText.getText().toString());
                    heightEdit.setSelection(heightText.getText().length());
                    Dialog dialog = new Dialog(Cam12CropAndRotateActivity.this);
                    dialog.setContentView(customSizeView);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // getIdentifier looks up the platform's title divider by name. If the dialog
                    // has one, it is made transparent; otherwise nothing changes.
                    View divider = dialog.findViewById(Cam12CropAndRotateActivity.this.getResources().getIdentifier("android:id/titleDivider", null, null));
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }

                    // Each button is wired only if it is found in the inflated layout.
                    if (cancelButton != null) {
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Closing this way still runs the dismiss listener below. That
                                    // listener applies the texts' ratio again if an earlier OK
                                    // left customSizeSet true.
                                    dialog.dismiss();
                                } catch (Exception ex) {

                                }
                            }
                        });
                    }

                    if (okButton != null) {
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Blank text, non-numeric text or a number beyond int range
                                    // throws NumberFormatException, which is caught below with no
                                    // change: the dialog stays open and the size texts keep their
                                    // values.
                                    int width = Integer.valueOf(widthEdit.getText().toString().trim());
                                    int height = Integer.valueOf(heightEdit.getText().toString().trim());
                                    // Each side must be from 1 to 5000.
                                    if (width > 0 && height > 0 && width <= 5000 && height <= 5000) {
                                        // A valid size replaces the size texts but leaves
                                        // fixedSizeMode as it was. After free crop, the save keeps
                                        // the crop's aspect and uses one of these numbers; after a
                                        // preset, it stretches to both.
                                        customSizeSet = true;
                                        widthText.setText(widthEdit.getText().toString().trim());
                                        heightText.setText(heightEdit.getText().toString().trim());

                                        // After a typed size no choice is marked: every icon
                                        // returns to its plain drawable and every label to
                                        // normalColor.
                                        customCropIcon.setImageResource(R.drawable.ratio_original);
                                        crop11Icon.setImageResource(R.drawable.ratio_1_1);
                                        crop45Icon.setImageResource(R.drawable.ratio_4_5);
                                        crop43Icon.setImageResource(R.drawable.ratio_4_3);
                                        crop21Icon.setImageResource(R.drawable.ratio_2_1);
                                        crop23Icon.setImageResource(R.drawable.ratio_2_3);
                                        cropCoverIcon.setImageResource(R.drawable.ratio_f);
                                        crop169Icon.setImageResource(R.drawable.ratio_16_9);
                                        crop916Icon.setImageResource(R.drawable.ratio_9_16);
                                        crop34Icon.setImageResource(R.drawable.ratio_3_4);
                                        crop32Icon.setImageResource(R.drawable.ratio_3_2);
                                        customCropLabel.setTextColor(normalColor);
                                        crop11Label.setTextColor(normalColor);
                                        crop45Label.setTextColor(normalColor);
                                        crop43Label.setTextColor(normalColor);
                                        crop21Label.setTextColor(normalColor);
                                        crop23Label.setTextColor(normalColor);
                                        cropCoverLabel.setTextColor(normalColor);
                                        crop169Label.setTextColor(normalColor);
                                        crop916Label.setTextColor(normalColor);
                                        crop34Label.setTextColor(normalColor);
                                        crop32Label.setTextColor(normalColor);

                                        // The poster maker package also tints the icons, so the
                                        // tints are reset along with the drawables.
                                        if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                                            customCropIcon.setColorFilter(normalColor);
                                            crop11Icon.setColorFilter(normalColor);
                                            crop45Icon.setColorFilter(normalColor);
                                            crop43Icon.setColorFilter(normalColor);
                                            crop21Icon.setColorFilter(normalColor);
                                            crop23Icon.setColorFilter(normalColor);
                                            cropCoverIcon.setColorFilter(normalColor);
                                            crop169Icon.setColorFilter(normalColor);
                                            crop916Icon.setColorFilter(normalColor);
                                            crop34Icon.setColorFilter(normalColor);
                                            crop32Icon.setColorFilter(normalColor);
                                        }

                                        try {
                                            // The keyboard is hidden before dismissal. The
                                            // dismissal fires the listener that applies the typed
                                            // ratio 200 ms later.
                                            EditPanelState.hideSoftInput(Cam12CropAndRotateActivity.this);
                                            dialog.dismiss();
                                        } catch (Exception ex) {
                                        }
                                    } else {
                                        // An out-of-range size, for example 0 or 6000, clears
                                        // customSizeSet, closes the dialog without touching the
                                        // size texts and shows a toast.
                                        customSizeSet = false;
                                        try {
                                            EditPanelState.hideSoftInput(Cam12CropAndRotateActivity.this);
                                            dialog.dismiss();
                                            ToastUtils.create(Cam12CropAndRotateActivity.this,"Width and height cannot exceed 5000", Toast.LENGTH_SHORT).show();
                                        } catch (Exception ex) {
                                        }
                                    }
                                } catch (NumberFormatException ex) {
                                }
                            }
                        });
                    }


                    // Runs however the dialog closes, whether by OK, cancel or the back key;
                    // touches outside the dialog do not close it.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // The ratio is applied 200 ms later, posted on the activity's decor
                            // view, after the dialog has closed.
                            getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // customSizeSet stays true until an OK with an out-of-range
                                    // size. Until then, closing the dialog by cancel also passes
                                    // the ratio of whatever the size texts hold at that moment.
                                    if (customSizeSet) {
                                        // The ratio is width over height as floats: 1200 by 800
                                        // gives 1.5 and 800 by 1200 gives about 0.667. It is
                                        // passed with the frame to cropPanel.c, as a preset ratio
                                        // is.
                                        float width = 1.0f * Integer.valueOf(widthText.getText().toString()).intValue();
                                        float height = 1.0f * Integer.valueOf(heightText.getText().toString()).intValue();
                                        cropPanel.c(bitmapRect, width / height);
                                    }
                                }
                            }, 200);
                        }
                    });



                    // The window attributes are set after show(): 305 dp converted to px for the
                    // width, a height that wraps the content, and vertical centring.
                    dialog.show();
                    Window dialogWindow = dialog.getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = Math.round(DensityUtil.dpToPx(305f));
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER_VERTICAL;
                    dialog.setCancelable(true);
                    // The back key cancels the dialog; touches outside it do not.
                    dialog.setCanceledOnTouchOutside(false);
                    dialogWindow.setAttributes(lp);
                } catch (Exception | Error e) {
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button, the exit button, the back key and a successful save all send
                // this same finish_croprotate_view broadcast. setPackage limits delivery to
                // receivers in this app's package.
                Intent intent = new Intent("finish_croprotate_view");
                intent.setPackage(Cam12CropAndRotateActivity.this.getPackageName());
                Cam12CropAndRotateActivity.this.sendBroadcast(intent);

                finish();
                // No enter animation and crop_out as the exit animation; every path that closes
                // this screen uses the same pair.
                overridePendingTransition(0, R.anim.crop_out);

            }
        });


        // One seek bar serves all three modes. editMode decides how the progress is read, and the
        // mode buttons change the bar's maximum and restore the stored value.
        rotateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only the user's drags apply changes, so the mode buttons' setProgress calls move
                // the thumb without transforming anything.
                if (fromUser) {
                    try {
                        switch (editMode) {
                            case 0:
                                // The label shows progress minus 45: progress 75 reads 30° and
                                // progress 20 reads -25°.
                                if (progress == 45)
                                    rotateText.setText("0°");
                                else
                                    rotateText.setText((progress - 45) + "°");
                                rotateAngle = progress;
                                // Rotation is a view property applied with zero duration, so it
                                // takes effect at once and does not change workBitmap. The save
                                // picks it up through the layout render in onPreExecute.
                                skewView.animate().rotation(progress - 45).setDuration(0).start();
                                // A frame more than 1.7 times as long on one side as on the other
                                // gets the steeper enlargement; for example, a 500 by 900 frame
                                // has a ratio of 1.8.
                                if (bitmapRect.height() / bitmapRect.width() > 1.7 || bitmapRect.width() / bitmapRect.height() > 1.7) {
                                    // The scale is 1 + 1.6·|angle|/45: at 30° it is 1 + 48/45,
                                    // about 2.07, and at ±45° it reaches 2.6.
                                    skewView.animate().scaleX(1.0f + Math.abs(1.6f * (progress - 45)) / 45f).setDuration(0).start();
                                    skewView.animate().scaleY(1.0f + Math.abs(1.6f * (progress - 45)) / 45f).setDuration(0).start();
                                } else {
                                    // Other frames use 1 + |angle|/45: 30° gives about 1.67 and
                                    // ±45° gives 2.0. Both axes get the same factor, so the aspect
                                    // is kept.
                                    skewView.animate().scaleX(1.0f + Math.abs(1.0f * (progress - 45)) / 45f).setDuration(0).start();
                                    skewView.animate().scaleY(1.0f + Math.abs(1.0f * (progress - 45)) / 45f).setDuration(0).start();
                                }
                                break;
                            // Skew X maps progress 0 to 600 onto skewX -300 to 300. For example,
                            // progress 420 sets skewX to 120 and the label reads 120°.
                            case 1:
                                if (progress == 300)
                                    rotateText.setText("0°");
                                else
                                    rotateText.setText((progress - 300) + "°");
                                skewXValue = progress;
                                skewView.skewX = progress - 300;
                                // updateSkew receives both current skew values. Then setPolyToPoly
                                // rebuilds skewMatrix from the view's four source points to its
                                // four destination points, and invalidate redraws the view with
                                // that matrix.
                                skewView.updateSkew(skewView.skewX, skewView.skewY);
                                skewView.skewMatrix.setPolyToPoly(skewView.srcPoints, 0, skewView.dstPoints, 0, 4);
                                skewView.invalidate();
                                break;
                            // Skew Y follows the same steps with skewYValue and skewY. The other
                            // axis keeps its value, so the two skews combine.
                            case 2:
                                if (progress == 300)
                                    rotateText.setText("0°");
                                else
                                    rotateText.setText((progress - 300) + "°");
                                skewYValue = progress;
                                skewView.skewY = progress - 300;
                                skewView.updateSkew(skewView.skewX, skewView.skewY);
                                skewView.skewMatrix.setPolyToPoly(skewView.srcPoints, 0, skewView.dstPoints, 0, 4);
                                skewView.invalidate();
                                break;
                        }
                    } catch (Exception ex) {
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The value label is shown only while a finger is on the bar.
                if (rotateText != null)
                    rotateText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (rotateText != null)
                    rotateText.setVisibility(View.GONE);
            }
        });
        // Turns the picture a quarter turn to the left in the bitmap itself, not in the view.
        rotateCcwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The skew view's current result is copied first, so any skew already applied
                    // stays in the turned picture.
                    workBitmap = skewView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    Matrix matrix = new Matrix();
                    // −90 turns the image counter-clockwise. createBitmap with this matrix swaps
                    // the sides, e.g. 4000×3000 becomes 3000×4000. The size, frame, crop panel and
                    // cover then fit the turned picture as the setup fits them to the source.
                    matrix.postRotate(-90);
                    workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workBitmap.getWidth(), workBitmap.getHeight(), matrix, true);
                    // The new size must be stored before the free-crop click below, which copies
                    // it into the size texts; for example, 4000 by 3000 becomes 3000 by 4000.
                    imageWidth = workBitmap.getWidth();
                    imageHeight = workBitmap.getHeight();
                    mainImage.setImageBitmap(workBitmap);
                    // Reading the frame again before the click gives cropPanel.c the turned
                    // picture's rectangle.
                    bitmapRect = mainImage.getBitmapRect();
                    // Any preset or typed size is dropped, and free crop is selected with the
                    // turned size.
                    customCropLayout.performClick();
                    skewView.getLayoutParams().width = Math.round(bitmapRect.width());
                    skewView.getLayoutParams().height = Math.round(bitmapRect.height());
                    // requestLayout applies the new size set on the skew view's existing layout
                    // params; setBitmap is posted to run after it.
                    skewView.requestLayout();
                    coverView.setRectF(bitmapRect);
                    skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            skewView.setBitmap(workBitmap);
                        }
                    });
                } catch (Exception ex) {
                }
            }
        });


        // Choosing skew X copies the skew view's current result into workBitmap and hands it back,
        // so edits from the previous mode stay in the picture.
        skewXButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    editMode = 1;
                    // 600 steps with 300 in the middle as no skew. setProgress restores the last
                    // skew X value without triggering the listener.
                    rotateSeekBar.setMax(300 + 300);
                    rotateSeekBar.setProgress(skewXValue);
                    workBitmap = skewView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            skewView.setBitmap(workBitmap);
                        }
                    });
                    // Button states: skew X gets its selected drawable (the art cam editor package
                    // has its own) and the rest get their plain drawables. In the poster maker
                    // package, tints mark the selection as well.
                    if(rotateCcwButton!=null) {
                        rotateCcwButton.setImageResource(R.drawable.rotate_ccw);
                    }
                    if(mirrorButton!=null) {
                        mirrorButton.setImageResource(R.drawable.horizontal_mirror);
                    }

                    if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                        if(skewXButton!=null) {
                            skewXButton.setImageResource(R.drawable.art_skew_x_selected);
                        }
                    }else{
                        if(skewXButton!=null) {
                            skewXButton.setImageResource(R.drawable.skew_x_selected);
                        }
                    }

                    if(rotateButton!=null) {
                        rotateButton.setImageResource(R.drawable.rotate);
                    }
                    if(skewYButton!=null) {
                        skewYButton.setImageResource(R.drawable.skew_y);
                    }


                    if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                        rotateCcwButton.setColorFilter(normalColor);
                        mirrorButton.setColorFilter(normalColor);
                        skewXButton.setColorFilter(highlightColor);
                        rotateButton.setColorFilter(normalColor);
                        skewYButton.setColorFilter(normalColor);
                    }
                } catch (Exception ex) {
                }
            }
        });

        // Returning to rotate copies nothing, and the view rotation set earlier is still in place.
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = 0;
                // Range 0 to 90 with 45 as no turn; rotateAngle puts the thumb back where it was.
                rotateSeekBar.setMax(90);
                rotateSeekBar.setProgress(rotateAngle);

                if(rotateCcwButton!=null) {
                    rotateCcwButton.setImageResource(R.drawable.rotate_ccw);
                }
                if(mirrorButton!=null) {
                    mirrorButton.setImageResource(R.drawable.horizontal_mirror);
                }
                if(skewXButton!=null) {
                    skewXButton.setImageResource(R.drawable.skew_x);
                }
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    if(rotateButton!=null) {
                        rotateButton.setImageResource(R.drawable.art_rotate_selected);
                    }
                }else{
                    if(rotateButton!=null) {
                        rotateButton.setImageResource(R.drawable.rotate_selected);
                    }
                }

                if(skewYButton!=null) {
                    skewYButton.setImageResource(R.drawable.skew_y);
                }
                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    rotateCcwButton.setColorFilter(normalColor);
                    mirrorButton.setColorFilter(normalColor);
                    skewXButton.setColorFilter(normalColor);
                    rotateButton.setColorFilter(highlightColor);
                    skewYButton.setColorFilter(normalColor);
                }
            }
        });

        // Same steps as skew X, applied to skewY and skewYValue.
        skewYButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    editMode = 2;
                    rotateSeekBar.setMax(300 + 300);
                    rotateSeekBar.setProgress(skewYValue);
                    workBitmap = skewView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            skewView.setBitmap(workBitmap);
                        }
                    });
                    if(rotateCcwButton!=null) {
                        rotateCcwButton.setImageResource(R.drawable.rotate_ccw);
                    }
                    if(mirrorButton!=null) {
                        mirrorButton.setImageResource(R.drawable.horizontal_mirror);
                    }
                    if(skewXButton!=null) {
                        skewXButton.setImageResource(R.drawable.skew_x);
                    }
                    if(rotateButton!=null) {
                        rotateButton.setImageResource(R.drawable.rotate);
                    }

                    if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                        if(skewYButton!=null) {
                            skewYButton.setImageResource(R.drawable.art_skew_y_selected);
                        }
                    }else{
                        if(skewYButton!=null) {
                            skewYButton.setImageResource(R.drawable.skew_y_selected);
                        }
                    }


                    if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                        rotateCcwButton.setColorFilter(normalColor);
                        mirrorButton.setColorFilter(normalColor);
                        skewXButton.setColorFilter(normalColor);
                        rotateButton.setColorFilter(normalColor);
                        skewYButton.setColorFilter(highlightColor);
                    }

                } catch (Exception ex) {
                }
            }
        });

        // Copies the current result, then flips it left to right. The size does not change, so the
        // frame, crop and size texts still fit.
        mirrorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    workBitmap = skewView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    Matrix matrix = new Matrix();
                    // Scaling x by -1 reflects the picture across the y axis, and createBitmap
                    // moves the result back to start at 0,0. A 4000 by 3000 picture stays 4000 by
                    // 3000.
                    matrix.postScale(-1, 1);
                    workBitmap = Bitmap.createBitmap(workBitmap, 0, 0, workBitmap.getWidth(), workBitmap.getHeight(), matrix, true);
                    skewView.post(new Runnable() {
                        @Override
                        public void run() {
                            skewView.setBitmap(workBitmap);
                        }
                    });
                } catch (Exception ex) {
                }
            }
        });


        customCropLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Free crop: fixedSizeMode goes on and the size texts return to the picture's size.
                // −1 is passed where the presets pass a width/height ratio.
                fixedSizeMode = true;
                widthText.setText(imageWidth + "");
                heightText.setText(imageHeight + "");
                cropPanel.c(bitmapRect, -1.0f);

                // Marks free crop as selected: the art cam editor package uses its own pressed
                // drawable. Every other choice gets its plain drawable and a normalColor label,
                // and the poster maker package also tints the icons.
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    customCropIcon.setImageResource(R.drawable.art_ratio_original_pressed);
                }else{
                    customCropIcon.setImageResource(R.drawable.ratio_original_pressed);
                }
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(highlightColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(highlightColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        // Every preset handler below follows one pattern. fixedSizeMode goes false, and the size
        // texts get a size of that ratio: a wide picture keeps its height, a tall one keeps its
        // width, and a square keeps its side on the longer output side. cropPanel.c then receives
        // the frame with the width/height ratio.
        crop11Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false makes doInBackground stretch the crop to exactly these two numbers,
                // whatever the crop's own shape.
                fixedSizeMode = false;
                // 1:1 sizes: 4000 by 3000 gives 3000 by 3000, and 3000 by 4000 also gives 3000 by
                // 3000; each branch uses the shorter side.
                if (imageWidth > imageHeight) {
                    widthText.setText(imageHeight + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(imageWidth + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(imageWidth + "");
                }
                // The ratio is 1.0, width over height, the same form every preset uses.
                cropPanel.c(bitmapRect, 1.0f);
                // Every icon is reset to its plain drawable except this one, which gets its
                // pressed drawable, so only one choice looks selected.
                customCropIcon.setImageResource(R.drawable.ratio_original);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop11Icon.setImageResource(R.drawable.art_ratio_1_1_pressed);
                }else{
                    crop11Icon.setImageResource(R.drawable.ratio_1_1_pressed);
                }
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(highlightColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                // In the poster maker package the tints mirror the drawables: the accent on this
                // icon and normalColor on the other ten.
                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(highlightColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop45Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 4:5 sizes: 4000 by 3000 gives round(0.8·3000) = 2400 by 3000; a 1000 square
                // gives 800 by 1000; 3000 by 4000 gives 3000 by round(3000/0.8) = 3750.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(0.8f * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(Math.round(0.8f * imageWidth) + "");
                    heightText.setText(imageWidth + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / 0.8f) + "");
                }
                // 0.8 is 4 over 5 as width over height, matching the size texts.
                cropPanel.c(bitmapRect, 0.8f);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop45Icon.setImageResource(R.drawable.art_ratio_4_5_pressed);
                }else{
                    crop45Icon.setImageResource(R.drawable.ratio_4_5_pressed);
                }

                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(highlightColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(highlightColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop43Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 4:3 sizes: 4000 by 3000 gives round(4/3·3000) = 4000 by 3000; a 1200 square
                // gives 1200 by 900; 3000 by 4000 gives 3000 by 2250.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(4f / 3 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (4f / 3)) + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (4f / 3)) + "");
                }
                cropPanel.c(bitmapRect, 4f / 3);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop43Icon.setImageResource(R.drawable.art_ratio_4_3_pressed);
                }else{
                    crop43Icon.setImageResource(R.drawable.ratio_4_3_pressed);
                }

                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(highlightColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(highlightColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });

        crop21Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 2:1 sizes: 4000 by 3000 keeps its height and gives 6000 by 3000; a 1000 square
                // gives 1000 by 500; 3000 by 4000 gives 3000 by 1500.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(2f * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / 2f) + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / 2f) + "");
                }
                cropPanel.c(bitmapRect, 2f);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop21Icon.setImageResource(R.drawable.art_ratio_2_1_pressed);
                }else{
                    crop21Icon.setImageResource(R.drawable.ratio_2_1_pressed);
                }

                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(highlightColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(highlightColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop23Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 2:3 sizes: 4000 by 3000 gives 2000 by 3000; a 900 square gives 600 by 900; 3000
                // by 4000 keeps its width and gives 3000 by 4500.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(2f / 3 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(Math.round(imageWidth * (2f / 3)) + "");
                    heightText.setText(imageWidth + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (2f / 3)) + "");
                }
                cropPanel.c(bitmapRect, 2f / 3);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop23Icon.setImageResource(R.drawable.art_ratio_2_3_pressed);
                }else{
                    crop23Icon.setImageResource(R.drawable.ratio_2_3_pressed);
                }

                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(highlightColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(highlightColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        cropCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // Cover sizes at 2.66 to 1: 4000 by 3000 gives round(2.66·3000) = 7980 by 3000; a
                // 1000 square gives 1000 by round(1000/2.66) = 376; 3000 by 4000 gives 3000 by
                // 1128.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(2.66 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (float) 2.66) + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (float) 2.66) + "");
                }
                // The same 2.66 goes to cropPanel.c as a float.
                cropPanel.c(bitmapRect, (float) 2.66);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    cropCoverIcon.setImageResource(R.drawable.art_ratio_f_pressed);
                }else{
                    cropCoverIcon.setImageResource(R.drawable.ratio_f_pressed);
                }

                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(highlightColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(highlightColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop169Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 16:9 sizes: 1600 by 900 gives round(16/9·900) = 1600 by 900; a 900 square gives
                // 900 by 506; 900 by 1600 gives 900 by 506.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(16f / 9 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (16f / 9)) + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (16f / 9)) + "");
                }
                cropPanel.c(bitmapRect, 16f / 9);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop169Icon.setImageResource(R.drawable.art_ratio_16_9_pressed);
                }else{
                    crop169Icon.setImageResource(R.drawable.ratio_16_9_pressed);
                }

                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(highlightColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(highlightColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop916Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 9:16 sizes: 1600 by 900 gives round(9/16·900) = 506 by 900; a 1600 square gives
                // 900 by 1600; 900 by 1200 gives 900 by 1600.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(9f / 16 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(Math.round(imageWidth * (9f / 16)) + "");
                    heightText.setText(imageWidth + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (9f / 16)) + "");
                }
                cropPanel.c(bitmapRect, 9f / 16);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop916Icon.setImageResource(R.drawable.art_ratio_9_16_pressed);
                }else{
                    crop916Icon.setImageResource(R.drawable.ratio_9_16_pressed);
                }

                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(highlightColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(highlightColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop34Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 3:4 sizes: 4000 by 3000 gives 2250 by 3000; a 1000 square gives 750 by 1000;
                // 3000 by 4000 gives 3000 by 4000.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(3f / 4 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(Math.round(imageWidth * 3f / 4) + "");
                    heightText.setText(imageWidth + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (3f / 4)) + "");
                }
                cropPanel.c(bitmapRect, 3f / 4);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop34Icon.setImageResource(R.drawable.art_ratio_3_4_pressed);
                }else{
                    crop34Icon.setImageResource(R.drawable.ratio_3_4_pressed);
                }

                crop32Icon.setImageResource(R.drawable.ratio_3_2);
                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(highlightColor);
                crop32Label.setTextColor(normalColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(highlightColor);
                    crop32Icon.setColorFilter(normalColor);
                }
            }
        });
        crop32Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixedSizeMode = false;
                // 3:2 sizes: 4000 by 3000 gives 4500 by 3000; a 900 square gives 900 by 600; 3000
                // by 4000 gives 3000 by 2000.
                if (imageWidth > imageHeight) {
                    widthText.setText(Math.round(3f / 2 * imageHeight) + "");
                    heightText.setText(imageHeight + "");
                } else if (imageWidth == imageHeight) {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (3f / 2)) + "");
                } else {
                    widthText.setText(imageWidth + "");
                    heightText.setText(Math.round(imageWidth / (3f / 2)) + "");
                }
                cropPanel.c(bitmapRect, 3f / 2);
                customCropIcon.setImageResource(R.drawable.ratio_original);
                crop11Icon.setImageResource(R.drawable.ratio_1_1);
                crop45Icon.setImageResource(R.drawable.ratio_4_5);
                crop43Icon.setImageResource(R.drawable.ratio_4_3);
                crop21Icon.setImageResource(R.drawable.ratio_2_1);
                crop23Icon.setImageResource(R.drawable.ratio_2_3);
                cropCoverIcon.setImageResource(R.drawable.ratio_f);
                crop169Icon.setImageResource(R.drawable.ratio_16_9);
                crop916Icon.setImageResource(R.drawable.ratio_9_16);
                crop34Icon.setImageResource(R.drawable.ratio_3_4);
                if(AppConfigUtils.isArtCamEditorApp(getPackageName())){
                    crop32Icon.setImageResource(R.drawable.art_ratio_3_2_pressed);
                }else{
                    crop32Icon.setImageResource(R.drawable.ratio_3_2_pressed);
                }

                customCropLabel.setTextColor(normalColor);
                crop11Label.setTextColor(normalColor);
                crop45Label.setTextColor(normalColor);
                crop43Label.setTextColor(normalColor);
                crop21Label.setTextColor(normalColor);
                crop23Label.setTextColor(normalColor);
                cropCoverLabel.setTextColor(normalColor);
                crop169Label.setTextColor(normalColor);
                crop916Label.setTextColor(normalColor);
                crop34Label.setTextColor(normalColor);
                crop32Label.setTextColor(highlightColor);

                if(AppConfigUtils.isPosterMakerApp(getPackageName())) {
                    customCropIcon.setColorFilter(normalColor);
                    crop11Icon.setColorFilter(normalColor);
                    crop45Icon.setColorFilter(normalColor);
                    crop43Icon.setColorFilter(normalColor);
                    crop21Icon.setColorFilter(normalColor);
                    crop23Icon.setColorFilter(normalColor);
                    cropCoverIcon.setColorFilter(normalColor);
                    crop169Icon.setColorFilter(normalColor);
                    crop916Icon.setColorFilter(normalColor);
                    crop34Icon.setColorFilter(normalColor);
                    crop32Icon.setColorFilter(highlightColor);
                }
            }
        });


        // Same exit path as the back button: broadcast, finish and the crop_out animation, with
        // nothing saved.
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("finish_croprotate_view");
                intent.setPackage(Cam12CropAndRotateActivity.this.getPackageName());
                Cam12CropAndRotateActivity.this.sendBroadcast(intent);

                finish();
                overridePendingTransition(0, R.anim.crop_out);
            }

        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // In a skew mode, the skewed result is copied into workBitmap and the mode
                    // returns to rotate; the seek bar and buttons are left as they are.
                    if (editMode != 0) {
                        editMode = 0;
                        workBitmap = skewView.getResultBitmap().copy(Bitmap.Config.ARGB_8888, true);
                    }
                    //启动线程，开始保存
                    if (cropTask != null) {
                        // A save still running is cancelled and replaced. cancel(true) interrupts
                        // its thread and keeps its onPostExecute from running.
                        cropTask.cancel(true);
                        cropTask = null;
                    }
                    // An AsyncTask can run only once, so each commit builds a new one, with
                    // workBitmap passed as the task argument.
                    cropTask = new SaveCropTask();
                    cropTask.execute(workBitmap);
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Saves in three AsyncTask stages. onPreExecute, on the UI thread, shows the loader and
     * renders imageLayout. doInBackground crops, scales and writes the render. onPostExecute or
     * onCancelled then hides the loader.
     */
    public final class SaveCropTask extends AsyncTask<Bitmap, Integer, Bitmap> {
        /**
         * Crop rectangle captured on the UI thread before the background work starts.
         */
        private RectF rectf;
        /**
         * Render of imageLayout. It stays null if rendering throws, and doInBackground turns that
         * into a null result.
         */
        private Bitmap tmpBitmap;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading indicator stays visible until onPostExecute or onCancelled hides it.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.start();
            try {
                // The rectangle and the render are both taken here, on the UI thread, where views
                // must be drawn, so the save freezes what is on screen at the moment of the
                // commit.
                rectf = cropPanel.getCropRect();
                // An imageLayout with zero width or height makes createBitmap throw. The catch
                // then leaves tmpBitmap null, and the save ends with the error toast.
                tmpBitmap = Bitmap.createBitmap(imageLayout.getWidth(), imageLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(tmpBitmap);
                imageLayout.draw(canvas);
            } catch (Exception | OutOfMemoryError ex) {
            }
        }

        /**
         * After a cancel, whether from a new commit or from onStop, this runs on the UI thread
         * instead of onPostExecute. It only hides the loader, so the screen stays open and no
         * broadcast is sent.
         */
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCancelled(Bitmap result) {
            super.onCancelled(result);
            try {
                loadingView.setVisibility(View.GONE);
                loadingView.stop();
            } catch (Exception ex) {
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        /**
         * Builds the saved image from the render of imageLayout at its on-screen pixel size that
         * onPreExecute made. The view rotation, scale and skew shown on screen are therefore part
         * of it, and the final resolution comes only from the scaling step below. A missing
         * render, or any exception or OutOfMemoryError, returns null, which onPostExecute reports
         * with the error toast while the screen stays open.
         */
        @Override
        public Bitmap doInBackground(Bitmap... bitmaps) {
            try {
                if (tmpBitmap == null) {
                    return null;
                }
                // The crop rectangle is rounded to whole pixels: left 100.4, top 250.6, width
                // 800.5 and height 600.2 become 100, 251, 801 and 600.
                croppedBitmap = ScreenUtil.cropBitmap(tmpBitmap, Math.round(rectf.left), Math.round(rectf.top),
                        Math.round(rectf.width()), Math.round(rectf.height()), true);
                // Free crop: for example, an 800 by 400 crop with texts 4000 by 3000 is wider than
                // tall, so it takes the width text and saves 4000 by (int)(4000/2.0) = 2000.
                if (fixedSizeMode) {
                    float realWidth = rectf.width();
                    float realHeight = rectf.height();
                    int fixedWidth = Integer.valueOf(widthText.getText().toString()).intValue();
                    int fixedHeight = Integer.valueOf(heightText.getText().toString()).intValue();
                    if (realWidth > realHeight) {
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, fixedWidth, (int)(fixedWidth / (realWidth/realHeight)), true);
                    } else {
                        // A square or tall crop takes the height text instead: 300 by 600 with
                        // texts 4000 by 3000 saves (int)(3000/2.0) = 1500 by 3000. The cast
                        // truncates, so 4000/1.5 gives 2666.
                        croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, (int)(fixedHeight / (realHeight/realWidth)), fixedHeight, true);
                    }
                } else {
                    // After a preset, or a typed size following a preset, the crop is stretched to
                    // exactly the texts' width and height, for example 3000 by 3000 for 1:1.
                    croppedBitmap = Bitmap.createScaledBitmap(croppedBitmap, Integer.valueOf(widthText.getText().toString()), Integer.valueOf(heightText.getText().toString()), true);
                }

                // Every save writes to the same croprotate.jpg in the app's private files
                // directory, replacing the previous result.
                File resultFile = new File(Cam12CropAndRotateActivity.this.getFilesDir(), "croprotate.jpg");
                FileOutputStream fileOutputStream = new FileOutputStream(resultFile);
                try {
                    // JPEG at quality 100. The finally block closes the stream even if compress or
                    // the preference write throws.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);

                    // The file path is published in the default shared preferences under
                    // croprotate_result_file_path; apply() writes it asynchronously.
                    PreferenceManager.getDefaultSharedPreferences(Cam12CropAndRotateActivity.this).edit()
                            .putString("croprotate_result_file_path", resultFile.getAbsolutePath()).apply();

                    fileOutputStream.flush();
                } finally {
                    fileOutputStream.close();
                }


                // onPostExecute treats a non-null return as success.
                return croppedBitmap;
            } catch (Exception | OutOfMemoryError ex) {
            }
            return null;
        }

        /**
         * Runs on the UI thread, but only when the task was not cancelled.
         */
        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            try {
                loadingView.setVisibility(View.GONE);
                loadingView.stop();
                // On success, sends the shared finish broadcast and closes the screen. On failure,
                // the screen stays open and shows the error toast.
                if (result != null) {
                    //完成
                    Intent intent = new Intent("finish_croprotate_view");
                    intent.setPackage(Cam12CropAndRotateActivity.this.getPackageName());
                    Cam12CropAndRotateActivity.this.sendBroadcast(intent);

                    finish();
                    overridePendingTransition(0, R.anim.crop_out);
                } else {
                    ToastUtils.makeText(Cam12CropAndRotateActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The back key takes the same exit path as the back and exit buttons. Returning true consumes
     * the event, so the default back handling does not also run; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent("finish_croprotate_view");
            intent.setPackage(Cam12CropAndRotateActivity.this.getPackageName());
            Cam12CropAndRotateActivity.this.sendBroadcast(intent);

            finish();
            overridePendingTransition(0, R.anim.crop_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Leaving the screen cancels a running save, so onCancelled runs for it instead of
     * onPostExecute. cropTask still refers to the cancelled task afterwards.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (cropTask != null) {
                cropTask.cancel(true);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Releases the editor's bitmaps after the superclass call. sourceBitmap is only dropped, while
     * the three bitmaps created here are recycled if they are still live.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBitmap != null) {
            sourceBitmap = null;
        }

        if (workBitmap != null && !workBitmap.isRecycled()) {
            workBitmap.recycle();
            workBitmap = null;
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
            originalBitmap = null;
        }

        // mainImage's drawable loses its callback, and the view loses its drawable and its field
        // reference, so the activity no longer reaches the picture through them.
        if (mainImage != null) {
            Drawable drawable = mainImage.getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
            mainImage.setImageDrawable(null);
            mainImage = null;
        }

    }
}
