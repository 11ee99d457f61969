/*
 * Hosts a photo editor that lays solid-colour, gradient, light or shape effects over a loaded
 * picture and saves the composited result. onCreate binds the views, gives each control a listener
 * object built with this activity, and starts LoadImageTask, which decodes a screen-sized bitmap
 * off the UI thread, fills sourceBitmap and workBitmap, and later posts ImageLoadedRunnable.
 * onResume picks up photo paths that other screens leave in default shared preferences, loads them
 * on plain threads and clears those keys. Saving runs through showSaveDialog or quickSave, then
 * cropAndSave, which captures workSpace and hands the capture to SaveImageTask. The task writes
 * through the gallery helpers on API 29 and above, or to savePath below that.
 */
package com.bramerel.solidcolorart;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.jalrevik.gesture.views.GestureFrameLayout;
import com.brivolor.function.main.ui.InterstitialAdManager;

import app.base.config.AppFlags;
import app.base.ui.helper.ProgressDialogHelper;
import lib.app.core.save.ImageSize;
import lib.app.core.save.SaveImageDialog;
import lib.app.core.save.SaveOption;
import lib.app.core.save.SaveOptionListener;
import lib.common.core.toast.ToastUtils;
import lib.app.core.config.AppConfigUtils;
import lib.ui.kit.display.DensityUtil;
import lib.editor.listener.AntiClickListener;
import lib.editor.listener.BackClickListener;
import lib.editor.listener.ColorTabClickListener;
import lib.editor.listener.CustomGradientCancelClickListener;
import lib.editor.listener.CustomGradientCommitClickListener;
import lib.editor.listener.CustomGradientLeftClickListener;
import lib.editor.listener.CustomGradientRightClickListener;
import lib.editor.listener.EraseClickListener;
import lib.editor.listener.GradientTabClickListener;
import lib.editor.listener.ImageLoadedRunnable;
import lib.editor.listener.LightTabClickListener;
import lib.editor.listener.MainImageTouchListener;
import lib.editor.listener.PaintOffsetSeekBarListener;
import lib.editor.listener.PaintSizeSeekBarListener;
import lib.editor.listener.PickColorCancelClickListener;
import lib.editor.listener.PickColorCommitClickListener;
import lib.editor.listener.QuickSaveCallback;
import lib.editor.listener.ReplaceClickListener;
import lib.editor.listener.RestoreClickListener;
import lib.editor.listener.SaveClickListener;
import lib.editor.listener.SaveResultRunnable;
import lib.editor.listener.ShapeTabClickListener;
import lib.editor.listener.TransparencySeekBarListener;
import lib.editor.picker.ColorPickerDialog;
import lib.graphics.bitmap.util.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps all editor state in public fields. Every listener created in onCreate receives this
 * activity instead of a closure, and the static accessors below expose some of the same fields by
 * taking the activity as an argument.
 */
public class Cam12SolidColorArtActivity extends AppCompatActivity {
    /**
     * The view references below stay null until findViewById fills them in onCreate. Of these,
     * onDestroy clears only mainImage.
     */
    public ImageView backButton;
    public TextView saveButton;
    public FrameLayout workSpace;
    public ImageViewTouch mainImage;
    public GestureFrameLayout paintGestureView;
    /**
     * The drawing surface for the effects. onCreate hands it this activity, the gesture layout and
     * the spinner. The preset runnable in onCreate treats a null layer on this view as "photo not
     * ready yet".
     */
    public SolidColorArtView solidColorArtView;
    /**
     * onResume hides this overlay whenever it loads a replacement photo or a light photo.
     */
    public ShapeView shapeView;
    /**
     * LoadImageTask resets this bar to 100 and paintSizeSeekBar to 0 once a photo is shown.
     */
    public SeekBar paintOffsetSeekBar;
    public SeekBar paintSizeSeekBar;
    public ImageView replaceButton;
    public ImageView antiButton;
    public LinearLayout colorButton;
    public View colorView;
    public TextView colorText;
    public RecyclerView singleColorRecycler;
    public LinearLayout gradientButton;
    public TextView gradientText;
    public RecyclerView gradientRecycler;
    public LinearLayout lightButton;
    public TextView lightText;
    public RecyclerView lightRecycler;
    public LinearLayout shapeButton;
    public TextView shapeText;
    public RecyclerView shapeRecycler;
    public LinearLayout eraseButton;
    public LinearLayout restoreButton;
    public ImageView eraseIcon;
    public ImageView restoreIcon;
    public TextView eraseText;
    public TextView restoreText;
    /**
     * The spinner shown while decoding, applying a preset or saving. The preset runnable also
     * reads its VISIBLE state as a signal to keep waiting.
     */
    public RotateLoading loadingView;

    /**
     * Views of the colour-pick mode. Their cancel and commit buttons get their own listeners in
     * onCreate.
     */
    public RelativeLayout pickColorLayout;
    public ImageView pickColorCancel;
    public ImageView pickColorCommit;
    public PickColorView pickColorView;
    /**
     * Container of the transparency bar. The presets and the light-photo path show it after an
     * effect has been applied.
     */
    public LinearLayout transparencyLayout;
    public SeekBar transparencySeekBar;

    /**
     * Views of the custom gradient editor. onCreate looks them up only after the adapters are in
     * place.
     */
    public FrameLayout customGradientLayout;
    public CustomGradientView customGradientView;
    public ImageView customCancel;
    public ImageView customCommit;
    public View customLeft;
    public View customRight;

    /**
     * The four list adapters, created in onCreate. They read the selected index fields when
     * binding, so whoever changes an index must call notifyDataSetChanged for the mark to move.
     */
    public ColorAdapter2 colorAdapter;
    public GradientAdapter gradientAdapter;
    public LightAdapter lightAdapter;
    public ShapeAdapter shapeAdapter;

    /**
     * Supplies the timestamp part of the IMG_ and Pic_ file names that SaveImageTask builds.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * The decoded, screen-sized and rotated bitmap shown in mainImage and passed to
     * solidColorArtView.setBitmap when a replacement photo arrives.
     */
    public Bitmap sourceBitmap;
    /**
     * Built from a mutable copy of sourceBitmap. Its width and height decide which size list the
     * save dialog offers.
     */
    public Bitmap workBitmap;

    /**
     * One swatch per entry in ColorAdapter2. Entries 0 and 1 are never drawn as colours; those
     * positions show the custom-colour and pick-colour icons. Every other entry is drawn with its
     * alpha forced to 255.
     */
    public int[] colorPalette = {-1, -1, -1325434248, -1325446840, -1325465600, -1328148463, -1330901233, -1325425288,
            -1325436344, -1325506304, -1327142400, -1328264181, -1325434707, -1325447014, -1325465452, -1326644640,
            -1328803744, -1325405576, -1325408916, -1325404672, -1326786271, -1330845827, -1333198996, -1339818240,
            -1332543722, -1338194105, -1335887621, -1339234564, -1341915162, -1333333024, -1342001705, -1335188231,
            -1334605825, -1342169601, -1338612485, -1337774342, -1331793673, -1330154497, -1333198598, -1328671489,
            -1325407249, -1327049769, -1327184433, -1325413409, -1325423677, -1325407262, -1326983727, -1326008140,
            -1325422685, -1325405734, -1325733165, -1327450210, -1326666093, -1325413214, -1325400348, -1327440187,
            -1327111772, -1326786172, -1325793373, -1327235110, -1328950080, -1331311442, -1332555105, -1329725534,
            -1327432193, -1329604649, -1330982447, -1333732392, -1331037953, -1327044097, -1329478187, -1330528555,
            -1332105245, -1331046913, -1326193665, -1328234284, -1330340660, -1329751581, -1328633345, -1329766305,
            -1331348164, -1333842900, -1335349458, -1335293173, -1329564589, -1331405252, -1333046721, -1335937505,
            -1337187054, -1329766274, -1331348111, -1333843103, -1335418809, -1335293106, -1326852817, -1331850953,
            -1335602907, -1338101996, -1335774637, -1336570060, -1339724255, -1339992788, -1340000230, -1337416014,
            -1338732407, -1339201417, -1339927726, -1340917433, -1337368147, -1339401847, -1338290313, -1341515674,
            -1342174647, -1331335987, -1334560360, -1335414157, -1336663930, -1337720719};
    /**
     * Position of the marked swatch. -1 marks none, and the light-photo path resets it to -1.
     */
    public int selectedColorIndex = -1;
    /**
     * Thumbnails for GradientAdapter. Position 0 is the custom-gradient icon, and the remaining
     * positions are preset gradients.
     */
    public int[] gradientIcons = {R.drawable.ic_custom_gradient, R.drawable.ic_gradient_1, R.drawable.ic_gradient_2, R.drawable.ic_gradient_3, R.drawable.ic_gradient_4, R.drawable.ic_gradient_5, R.drawable.ic_gradient_6, R.drawable.ic_gradient_7, R.drawable.ic_gradient_8, R.drawable.ic_gradient_9, R.drawable.ic_gradient_10, R.drawable.ic_gradient_11, R.drawable.ic_gradient_12, R.drawable.ic_gradient_13, R.drawable.ic_gradient_14, R.drawable.ic_gradient_15, R.drawable.ic_gradient_16, R.drawable.ic_gradient_17, R.drawable.ic_gradient_18, R.drawable.ic_gradient_19, R.drawable.ic_gradient_20};
    public int selectedGradientIndex = -1;
    /**
     * The presets and the light-photo path reset gradientType to 1 and gradientStyle to 0
     * together. gradientStyle is the first argument to setGradientColors.
     */
    public int gradientType = 1;
    public int gradientStyle = 0;

    /**
     * Position 0 is the gallery icon, so a preset subtracts 1 before calling setLight. For
     * example, position 5 becomes effect 4.
     */
    public int[] lightThumbs = {R.drawable.ic_light_gallery, R.drawable.ic_light_thumb_1, R.drawable.ic_light_thumb_2, R.drawable.ic_light_thumb_3, R.drawable.ic_light_thumb_4, R.drawable.ic_light_thumb_5, R.drawable.ic_light_thumb_6, R.drawable.ic_light_thumb_7, R.drawable.ic_light_thumb_8, R.drawable.ic_light_thumb_9, R.drawable.ic_light_thumb_10, R.drawable.ic_light_thumb_11, R.drawable.ic_light_thumb_12, R.drawable.ic_light_thumb_13, R.drawable.ic_light_thumb_14, R.drawable.ic_light_thumb_15, R.drawable.ic_light_thumb_16, R.drawable.ic_light_thumb_17, R.drawable.ic_light_thumb_18, R.drawable.ic_light_thumb_19, R.drawable.ic_light_thumb_20};
    public int[] shapeIcons = {R.drawable.solidart_shape_1, R.drawable.solidart_shape_2, R.drawable.solidart_shape_3, R.drawable.solidart_shape_4, R.drawable.solidart_shape_5, R.drawable.solidart_shape_6, R.drawable.solidart_shape_7, R.drawable.solidart_shape_8, R.drawable.solidart_shape_9, R.drawable.solidart_shape_10, R.drawable.solidart_shape_11, R.drawable.solidart_shape_12, R.drawable.solidart_shape_13, R.drawable.solidart_shape_14, R.drawable.solidart_shape_15, R.drawable.solidart_shape_16, R.drawable.solidart_shape_17, R.drawable.solidart_shape_18, R.drawable.solidart_shape_19, R.drawable.solidart_shape_20, R.drawable.solidart_shape_21};
    /**
     * -1 in either field means no thumbnail carries the selection mark.
     */
    public int selectedLightIndex = -1;
    public int selectedShapeIndex = -1;

    /**
     * Both start equal to colorPalette[2].
     */
    public int defaultColor = -1325434248;
    public int lastColor = -1325434248;
    /**
     * Path from the "file_path" intent extra. It is read again for the EXIF rotation after loading
     * and for the original-size list in the save dialogs.
     */
    public String imagePath;
    /**
     * Full-resolution size of the photo. It is set to 0 when the full decode fails. In that case
     * onPostExecute falls back to the displayed bitmap's size, and a replacement photo in onResume
     * overwrites it.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * Half the display size in pixels. LoadImageTask uses it as the decode target and doubles it
     * as the cap on the displayed bitmap.
     */
    public int halfScreenWidth;
    public int halfScreenHeight;

    /**
     * When useCropRect is true, the save dialogs size their list from this rectangle. When it is
     * false, cropAndSave crops the capture to it.
     */
    public RectF cropRect;
    public boolean useCropRect;
    /**
     * A new load or save cancels the previous task held here before replacing it.
     */
    public LoadImageTask loadTask;
    public SaveImageTask saveTask;

    // 保存路径
    public String savePath;
    /**
     * Set by the save dialog's onSave callback. SaveImageTask reads its size and format, and
     * returns false while it is null.
     */
    public SaveOption saveOption;
    /**
     * The scaled output that SaveImageTask writes. It is replaced on every save.
     */
    public Bitmap editedBitmap;

    public ColorPickerDialog colorPickerDialog;
    /**
     * Built once with this activity, so any picker dialog that uses it reports back to this
     * screen.
     */
    public ColorPickerDialog.Listener colorPickerListener = new ColorPickerListener(this);

    public int pickColorIndex;
    public boolean isTransparencyEnabled;

    public boolean editFlag;
    public boolean touchFlag;
    public boolean stateFlag;

    /**
     * Static accessor for code that holds only the activity reference.
     */
    public static boolean getUseCropRect(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.useCropRect;
    }

    // 按上次选择的画质与格式直接保存，不弹出保存对话框
    public static void quickSave(Cam12SolidColorArtActivity activity) {
        // Reads the quality and format that showSaveDialog stores when the user turns off the
        // dialog. The defaults, "Original" and ".jpg", apply before anything has been stored.
        String quality = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getString("solidcolorart_save_quality_without_show_save_dialog", "Original");
        String format = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext())
                .getString("solidcolorart_save_format_without_show_save_dialog", ".jpg");
        if (quality != null && format != null) {
            ArrayList<ImageSize> list;
            try {
                // Chooses the size list the same way showSaveDialog does. With no crop rect, it
                // offers sizes based on the original file only when the working bitmap has the
                // same orientation and nearly the same aspect ratio as that file.
                if (!activity.useCropRect) {
                    int width = activity.workBitmap.getWidth();
                    int height = activity.workBitmap.getHeight();
                    int originalWidth = activity.imageWidth;
                    int originalHeight;
                    // If imageWidth or imageHeight is 0, the full-size decode failed and only the
                    // working bitmap's size is known, so the list comes from that size.
                    if (originalWidth != 0 && (originalHeight = activity.imageHeight) != 0) {
                        // Landscape test. For example, an original of 4000x3000 gives 1.333 and a
                        // working bitmap of 1080x810 also gives 1.333. Neither is portrait and the
                        // gap of 0 is under 0.1, so the whole condition is false and the
                        // original-based list is used.
                        if (originalWidth < originalHeight || width < height
                                || !(Math.abs(originalWidth * 1.0F / originalHeight * 1.0F - width * 1.0F / height * 1.0F) < 0.1)) {
                            int heightSecond = activity.imageHeight;
                            int widthSecond = activity.imageWidth;
                            // Portrait test, using height over width. For example, 3000x4000
                            // against 810x1080 gives 1.333 twice and so passes. By contrast,
                            // 4000x3000 against a 1000x1000 bitmap gives 0.75 against 1.0, a gap
                            // of 0.25, which falls through to the working-size list.
                            if (heightSecond < widthSecond || height < width
                                    || !(Math.abs(heightSecond * 1.0F / widthSecond * 1.0F - height * 1.0F / width * 1.0F) < 0.1)) {
                                // Neither orientation matched, so sizes are derived from the
                                // working bitmap alone.
                                list = ProgressDialogHelper.getImageSizes(activity.getResources(), activity.workBitmap.getWidth(), activity.workBitmap.getHeight());
                            } else {
                                // Orientation and aspect ratio match, so sizes can be offered
                                // relative to the original file at imagePath.
                                list = ProgressDialogHelper.getImageSizes(activity, activity.getResources(), activity.imagePath, width, height);
                            }
                        } else {
                            list = ProgressDialogHelper.getImageSizes(activity, activity.getResources(), activity.imagePath, width, height);
                        }
                    } else {
                        list = ProgressDialogHelper.getImageSizes(activity.getResources(), activity.workBitmap.getWidth(), activity.workBitmap.getHeight());
                    }
                } else {
                    // A crop rect wins over everything else. Its float size is rounded, so a width
                    // of 720.4 is offered as 720.
                    list = ProgressDialogHelper.getImageSizes(activity.getResources(), Math.round(activity.cropRect.width()),
                            Math.round(activity.cropRect.height()));
                }
            } catch (Exception e) {
                list = !activity.useCropRect ? ProgressDialogHelper.getImageSizes(activity, activity.getResources(), activity.imagePath, activity.imageWidth, activity.imageHeight)
                        : ProgressDialogHelper.getImageSizes(activity.getResources(), Math.round(activity.cropRect.width()),
                        Math.round(activity.cropRect.height()));
            }
            // Builds the dialog with the remembered choices so that it can save without asking.
            SaveImageDialog saveDialog = new SaveImageDialog(activity, quality, format, activity.savePath, list, new QuickSaveCallback(activity));
            Button dialogSaveButton = saveDialog.okButton;
            // Clicking the OK button programmatically runs the dialog's save path without showing
            // it. The dialog is shown only when it has no such button.
            if (dialogSaveButton != null) {
                dialogSaveButton.performClick();
            } else {
                saveDialog.showDialog();
            }
        } else {
            // Reached only when a stored preference is null. In that case the full dialog asks the
            // user.
            activity.showSaveDialog();
        }
    }

    public static int getImageWidth(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.imageWidth;
    }

    public static int getImageHeight(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.imageHeight;
    }

    public static SaveOption getSaveOption(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.saveOption;
    }

    public static String getSavePath(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.savePath;
    }

    /**
     * Stores the path and returns it, so a caller can assign the path and use it in one
     * expression.
     */
    public static String setSavePath(Cam12SolidColorArtActivity cam12SolidColorArtActivity,String path){
        cam12SolidColorArtActivity.savePath = path;
        return path;
    }

    public static Bitmap getEditedBitmap(Cam12SolidColorArtActivity cam12SolidColorArtActivity){

        return cam12SolidColorArtActivity.editedBitmap;
    }

    /**
     * Stores the bitmap and returns it, in the same way as setSavePath.
     */
    public static Bitmap setEditedBitmap(Cam12SolidColorArtActivity cam12SolidColorArtActivity,Bitmap bitmap){
        cam12SolidColorArtActivity.editedBitmap = bitmap;
        return bitmap;
    }

    public static SimpleDateFormat getDateFormat(Cam12SolidColorArtActivity cam12SolidColorArtActivity){
        return cam12SolidColorArtActivity.dateFormat;
    }

    /**
     * Returns a power-of-two sample size that keeps the decoded image at least i wide and i2 tall.
     * For example, a 4000x3000 source against 540x1170 halves to 2000x1500. With 1, 1500 is not
     * below 1170, so the size doubles to 2. With 2, 750 is below 1170, so the result is 2 and the
     * decode is 2000x1500.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int i, int i2) {
        int i3 = options.outHeight;
        int i4 = options.outWidth;
        int i5 = 1;
        // No downsampling when both dimensions already fit, or when the bounds pass left the size
        // unset, because such values never exceed the targets.
        if (i3 > i2 || i4 > i) {
            int i6 = i3 / 2;
            int i7 = i4 / 2;
            while (true) {
                // Stops before a further doubling would push either half-dimension below its
                // target. The result therefore never undershoots the requested size.
                if (i6 / i5 < i2 || i7 / i5 < i) {
                    break;
                }
                i5 *= 2;
            }
        }
        return i5;
    }

    /**
     * Decodes the image at path str sampled toward i by i2. On API 29 and above it reads through
     * the content resolver, using the Uri from AppConfigUtils.getUri; below that it reads the file
     * directly. It returns null on any exception or out-of-memory error.
     */
    public static Bitmap decodeSampledBitmap(Context context, String str, int i, int i2) {
        ParcelFileDescriptor openFileDescriptor = null;

        Bitmap bitmap = null;
        ParcelFileDescriptor parcelFileDescriptor = null;

        try {
            if (Build.VERSION.SDK_INT >= 29) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // First pass: with inJustDecodeBounds set, only outWidth and outHeight are filled
                // and no pixels are allocated.
                options.inJustDecodeBounds = true;
                try {
                    openFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(AppConfigUtils.getUri(context, str), "r");
                    if (openFileDescriptor != null && openFileDescriptor.getFileDescriptor() != null) {
                        // If the descriptor could not be opened, the size fields stay unset and
                        // calculateInSampleSize returns 1.
                        BitmapFactory.decodeFileDescriptor(openFileDescriptor.getFileDescriptor(), null, options);
                    }
                } catch (Exception unused) {
                } finally {
                    if (openFileDescriptor != null) {
                        try {
                            openFileDescriptor.close();
                        } catch (Exception unused2) {
                        }
                    }
                }
                // inJustDecodeBounds must be cleared, or the second pass would again return no
                // bitmap.
                options.inSampleSize = calculateInSampleSize(options, i, i2);
                options.inJustDecodeBounds = false;
                try {
                    // Reopens the descriptor, because the finally block above closed the first
                    // one.
                    parcelFileDescriptor = context.getApplicationContext().getContentResolver().openFileDescriptor(AppConfigUtils.getUri(context, str), "r");

                    if (parcelFileDescriptor != null) {
                        if (parcelFileDescriptor.getFileDescriptor() != null) {
                            bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                        }
                    }
                    // The descriptor is closed on every return path. A failure to close still
                    // returns the decoded bitmap.
                    if (parcelFileDescriptor == null) {
                        return bitmap;
                    }
                    try {
                        parcelFileDescriptor.close();
                        return bitmap;
                    } catch (Exception unused6) {

                        return bitmap;
                    }
                } catch (Exception | OutOfMemoryError unused7) {

                    if (parcelFileDescriptor == null) {
                        return null;
                    }
                    try {
                        parcelFileDescriptor.close();
                        return null;
                    } catch (Exception unused8) {

                        return null;
                    }
                } catch (Throwable th2) {
                    if (parcelFileDescriptor != null) {
                        try {
                            parcelFileDescriptor.close();
                        } catch (Exception unused9) {

                        }
                    }
                    throw th2;
                }
            }
            // Below API 29: the same two passes, reading the file path directly.
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(str, options2);
            options2.inSampleSize = calculateInSampleSize(options2, i, i2);
            options2.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(str, options2);
        } catch (Exception e) {

            return null;
        } catch (OutOfMemoryError unused10) {

            return null;
        }
    }

    /**
     * Writes bitmap as a JPEG at quality 100. A null or recycled bitmap returns false without
     * touching the file. The result is true only if compressing and flushing complete without an
     * exception.
     */
    public static boolean saveAsJpeg(Bitmap bitmap, String str) {
        boolean z = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(str);

            // Deletes any existing file first, so the new output replaces it rather than mixing
            // with it.
            if (file.exists()) {
                file.delete();

            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                z = true;
            } catch (Exception unused) {


            }
        }
        return z;
    }

    /**
     * The PNG counterpart of saveAsJpeg. PNG is lossless, so the quality value of 100 does not
     * change the output.
     */
    public static boolean saveAsPng(Bitmap bitmap, String str) {
        boolean z = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            File file = new File(str);

            if (file.exists()) {
                file.delete();

            }
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
                z = true;
            } catch (Exception unused) {

            }
        }
        return z;
    }

    public static void openImage(Activity activity, String imagePath) {

        // An empty or null path shows the no_choose toast and never starts the editor. A toast
        // failure is swallowed.
        if(TextUtils.isEmpty(imagePath)){
            try {
                int duration = ToastUtils.defaultDuration;
                ToastUtils.makeToast(activity, activity.getResources().getText(R.string.no_choose), Toast.LENGTH_SHORT).show();
            }catch (Exception e){}
            return ;
        }

        // The path travels as the "file_path" extra that onCreate reads back.
        Intent intent = new Intent(activity, Cam12SolidColorArtActivity.class);
        intent.setAction("null");
        intent.putExtra("file_path", imagePath);

        activity.startActivity(intent);
        // Plays the editor's entry animation with no exit animation for the caller.
        activity.overridePendingTransition(R.anim.solidcolorart_in, 0);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);

        AppConfigUtils.setStatusBarColor(this, this.getResources().getColor(R.color.top_and_bottom_bar_color));
        setContentView(R.layout.activity_solidcolorart);
        // Shows any interstitial that is already loaded, then requests the next one.
        InterstitialAdManager.getInstance().showInterstitialAd(this);
        InterstitialAdManager.getInstance().loadInterstitialAd(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Listens for "receiver_finish" so another screen can close this editor.
        // RECEIVER_NOT_EXPORTED keeps other apps from sending that broadcast here. onDestroy
        // unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("receiver_finish");

        ContextCompat.registerReceiver(this, finishReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        imagePath = getIntent().getStringExtra("file_path");

        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // For example, a 1080x2340 display gives 540x1170, the target that LoadImageTask decodes
        // toward.
        this.halfScreenWidth = displayMetrics.widthPixels / 2;
        this.halfScreenHeight = displayMetrics.heightPixels / 2;

        this.backButton = (ImageView) this.findViewById(R.id.back_btn);
        this.saveButton = (TextView) this.findViewById(R.id.save_btn);
        this.workSpace = (FrameLayout) this.findViewById(R.id.work_space);
        this.mainImage = (ImageViewTouch) this.findViewById(R.id.main_image);

        this.paintGestureView = (GestureFrameLayout) this.findViewById(R.id.paint_gestureView);
        this.solidColorArtView = (SolidColorArtView) this.findViewById(R.id.solidcolorart_view);


        //图片上的形状图标
        this.shapeView = (ShapeView) this.findViewById(R.id.shape_view);

        //画笔偏移
        this.paintOffsetSeekBar = (SeekBar) this.findViewById(R.id.paint_offset_seekbar);
        //画笔大小
        this.paintSizeSeekBar = (SeekBar) this.findViewById(R.id.paint_size_seekbar);

        //替换图片
        this.replaceButton = (ImageView) this.findViewById(R.id.btn_replace);
        //反转图片
        this.antiButton = (ImageView) this.findViewById(R.id.btn_anti);

        this.colorButton = (LinearLayout) this.findViewById(R.id.btn_color);
        this.colorView = this.findViewById(R.id.color_view);
        this.colorText = (TextView) this.findViewById(R.id.btn_color_text);

        this.singleColorRecycler = (RecyclerView) this.findViewById(R.id.single_color_recycle);

        this.gradientButton = (LinearLayout) this.findViewById(R.id.btn_gradient);
        this.gradientText = (TextView) this.findViewById(R.id.btn_gradient_text);
        this.gradientRecycler = (RecyclerView) this.findViewById(R.id.gradient_recycle);

        this.lightButton = (LinearLayout) this.findViewById(R.id.btn_light);
        this.lightText = (TextView) this.findViewById(R.id.btn_light_text);
        this.lightRecycler = (RecyclerView) this.findViewById(R.id.light_recycle);

        this.shapeButton = (LinearLayout) this.findViewById(R.id.btn_shape);
        this.shapeText = (TextView) this.findViewById(R.id.btn_shape_text);
        this.shapeRecycler = (RecyclerView) this.findViewById(R.id.shape_recycle);

        this.eraseButton = (LinearLayout) this.findViewById(R.id.btn_erase);
        this.restoreButton = (LinearLayout) this.findViewById(R.id.btn_restore);
        this.eraseIcon = (ImageView) this.findViewById(R.id.btn_erase_icon);
        this.restoreIcon = (ImageView) this.findViewById(R.id.btn_restore_icon);
        this.eraseText = (TextView) this.findViewById(R.id.btn_erase_text);
        this.restoreText = (TextView) this.findViewById(R.id.btn_restore_text);
        this.loadingView = (RotateLoading) this.findViewById(R.id.loading_image);

        this.pickColorLayout = (RelativeLayout) this.findViewById(R.id.pick_color_layout);
        this.pickColorCancel = (ImageView) this.findViewById(R.id.pick_color_cancel);
        this.pickColorCommit = (ImageView) this.findViewById(R.id.pick_color_commit);
        this.pickColorView = (PickColorView) this.findViewById(R.id.pick_color_view);

        this.transparencyLayout = (LinearLayout) this.findViewById(R.id.transparency_layout);
        this.transparencySeekBar = (SeekBar) this.findViewById(R.id.transparency_seekbar);

        // Wires the drawing view to this activity, the gesture layout and the spinner before the
        // load starts, so that it is ready when the decoded photo arrives.
        this.solidColorArtView.setActivity(this);
        this.solidColorArtView.setPaintGestureView(this.paintGestureView);
        this.solidColorArtView.setLoadingImageView(this.loadingView);

        //加载要编辑的图片
        String filePath = this.imagePath;
        // loadTask is null on a fresh creation. The check only matters if a task already exists.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }

        // Decoding runs off the UI thread, and onPreExecute shows the spinner in the meantime.
        this.loadTask = new LoadImageTask();
        this.loadTask.execute(filePath);

        // The art-app package gets the white progress style on all three bars. Otherwise only the
        // transparency bar uses white.
        if (AppConfigUtils.isArtApp(this.getPackageName())) {
            this.paintOffsetSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_white_progress));
            this.paintSizeSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_white_progress));
            this.transparencySeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_white_progress));
        } else {
            this.paintOffsetSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_progress));
            this.paintSizeSeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_progress));
            this.transparencySeekBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.layerlist_drawable_seekbar_white_progress));
        }

        //单色
        this.singleColorRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.colorAdapter = new ColorAdapter2();
        this.singleColorRecycler.setAdapter(this.colorAdapter);
        //渐变
        this.gradientRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.gradientAdapter = new GradientAdapter();
        this.gradientRecycler.setAdapter(this.gradientAdapter);
        //发光
        this.lightRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.lightAdapter = new LightAdapter();
        this.lightRecycler.setAdapter(this.lightAdapter);
        //形状
        this.shapeRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.shapeAdapter = new ShapeAdapter();
        this.shapeRecycler.setAdapter(this.shapeAdapter);

        this.customGradientLayout = (FrameLayout) this.findViewById(R.id.custom_gradient_layout);
        this.customGradientView = (CustomGradientView) this.findViewById(R.id.custom_gradient_view);
        this.customCancel = (ImageView) this.findViewById(R.id.custom_cancel);
        this.customCommit = (ImageView) this.findViewById(R.id.custom_commit);
        this.customLeft = this.findViewById(R.id.custom_left);
        this.customRight = this.findViewById(R.id.custom_right);

        //back 点击事件
        this.backButton.setOnClickListener(new BackClickListener(this));
        //点击save 按钮
        this.saveButton.setOnClickListener(new SaveClickListener(this));

        //画笔偏移
        this.paintOffsetSeekBar.setOnSeekBarChangeListener(new PaintOffsetSeekBarListener(this));
        //画笔大小
        this.paintSizeSeekBar.setOnSeekBarChangeListener(new PaintSizeSeekBarListener(this));

        this.transparencySeekBar.setOnSeekBarChangeListener(new TransparencySeekBarListener(this));

        //替换
        this.replaceButton.setOnClickListener(new ReplaceClickListener(this));
        //反转
        this.antiButton.setOnClickListener(new AntiClickListener(this));
        // Tab and tool buttons. Each listener holds this activity, and the switching logic lives
        // in those classes.
        this.colorButton.setOnClickListener(new ColorTabClickListener(this));
        this.gradientButton.setOnClickListener(new GradientTabClickListener(this));
        this.lightButton.setOnClickListener(new LightTabClickListener(this));
        this.shapeButton.setOnClickListener(new ShapeTabClickListener(this));
        this.eraseButton.setOnClickListener(new EraseClickListener(this));
        this.restoreButton.setOnClickListener(new RestoreClickListener(this));
        this.pickColorCancel.setOnClickListener(new PickColorCancelClickListener(this));
        this.pickColorCommit.setOnClickListener(new PickColorCommitClickListener(this));

        // Touches on the photo are handled by MainImageTouchListener, which also receives this
        // activity.
        this.mainImage.setOnTouchListener(new MainImageTouchListener(this));

        this.customCancel.setOnClickListener(new CustomGradientCancelClickListener(this));
        this.customCommit.setOnClickListener(new CustomGradientCommitClickListener(this));
        this.customLeft.setOnClickListener(new CustomGradientLeftClickListener(this));
        this.customRight.setOnClickListener(new CustomGradientRightClickListener(this));

        boolean isDebug = AppFlags.debugMode;
        this.getWindow().setBackgroundDrawable((Drawable) null);
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A preset requested by the previous screen. The default of -1 means no preset.
        final int clickPosition = defaultSharedPreferences.getInt("click_position", -1);

        // Values 1 and 2 pick light presets, and 3 and 4 pick gradient presets. Any other value
        // still waits for the photo and then does nothing.
        if (clickPosition != -1) {
            // Runs 500 ms after creation, or once the photo is shown. Each preset selects its tab, runs the effect off the UI
            // thread, then updates the views on the UI thread.
            this.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Waits for the photo and its default colour, so the preset is not overwritten
                    // by it and has a layer to draw on.
                    if (Cam12SolidColorArtActivity.this.solidColorArtView.layer == null || Cam12SolidColorArtActivity.this.loadingView.getVisibility() == View.VISIBLE) {
                        // Polls again in 100 ms. The same runnable reposts itself until the layer
                        // exists and the spinner is hidden.
                        Cam12SolidColorArtActivity.this.getWindow().getDecorView().postDelayed(this, 100L);
                        return;
                    }
                    switch (clickPosition) {
                        case 1:
                            // Clicks the light tab first, then sets the index, so the preset
                            // choice is the value left in place. Scrolling brings the marked
                            // thumbnail into view.
                            Cam12SolidColorArtActivity.this.lightButton.performClick();
                            Cam12SolidColorArtActivity.this.selectedLightIndex = 5;
                            Cam12SolidColorArtActivity.this.lightRecycler.scrollToPosition(5);
                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.VISIBLE);
                            Cam12SolidColorArtActivity.this.loadingView.start();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // setLight runs on a worker thread. It receives position 5
                                    // minus 1, that is effect 4, because position 0 holds the
                                    // gallery thumbnail.
                                    Cam12SolidColorArtActivity.this.solidColorArtView.setLight(Cam12SolidColorArtActivity.this.selectedLightIndex - 1);
                                    Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cam12SolidColorArtActivity.this.loadingView.stop();
                                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                            Cam12SolidColorArtActivity.this.transparencyLayout.setVisibility(View.VISIBLE);
                                            // The same value, 178, goes to the seek bar and to the
                                            // view, so the bar's position matches the applied
                                            // transparency.
                                            Cam12SolidColorArtActivity.this.transparencySeekBar.setProgress(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.setTransparency(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                            Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                                        }
                                    });
                                }
                            }).start();
                            break;
                        case 2:
                            // Same sequence as preset 1 with position 14, so setLight receives 13.
                            Cam12SolidColorArtActivity.this.lightButton.performClick();
                            Cam12SolidColorArtActivity.this.selectedLightIndex = 14;
                            Cam12SolidColorArtActivity.this.lightRecycler.scrollToPosition(14);
                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.VISIBLE);
                            Cam12SolidColorArtActivity.this.loadingView.start();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Cam12SolidColorArtActivity.this.solidColorArtView.setLight(Cam12SolidColorArtActivity.this.selectedLightIndex - 1);
                                    Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cam12SolidColorArtActivity.this.loadingView.stop();
                                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                            Cam12SolidColorArtActivity.this.transparencyLayout.setVisibility(View.VISIBLE);
                                            Cam12SolidColorArtActivity.this.transparencySeekBar.setProgress(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.setTransparency(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                            Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                                        }
                                    });
                                }
                            }).start();
                            break;
                        case 3:
                            Cam12SolidColorArtActivity.this.gradientButton.performClick();
                            // Resets the gradient type and style before choosing position 3, so
                            // the style passed to setGradientColors is 0.
                            Cam12SolidColorArtActivity.this.gradientType = 1;
                            Cam12SolidColorArtActivity.this.gradientStyle = 0;
                            Cam12SolidColorArtActivity.this.selectedGradientIndex = 3;
                            Cam12SolidColorArtActivity.this.gradientRecycler.scrollToPosition(Cam12SolidColorArtActivity.this.selectedGradientIndex);
                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.VISIBLE);
                            Cam12SolidColorArtActivity.this.loadingView.start();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Two colour stops for this preset. The colours are passed
                                    // directly rather than read from the adapter.
                                    Cam12SolidColorArtActivity.this.solidColorArtView.setGradientColors(Cam12SolidColorArtActivity.this.gradientStyle, -1341828363, -1325730226);
                                    Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cam12SolidColorArtActivity.this.loadingView.stop();
                                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                            Cam12SolidColorArtActivity.this.transparencyLayout.setVisibility(View.VISIBLE);
                                            Cam12SolidColorArtActivity.this.transparencySeekBar.setProgress(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.setTransparency(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                            Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                                        }
                                    });
                                }
                            }).start();
                            break;
                        case 4:
                            // Same sequence as preset 3 at position 15, this time with four colour
                            // stops.
                            Cam12SolidColorArtActivity.this.gradientButton.performClick();
                            Cam12SolidColorArtActivity.this.gradientType = 1;
                            Cam12SolidColorArtActivity.this.gradientStyle = 0;
                            Cam12SolidColorArtActivity.this.selectedGradientIndex = 15;
                            Cam12SolidColorArtActivity.this.gradientRecycler.scrollToPosition(Cam12SolidColorArtActivity.this.selectedGradientIndex);
                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.VISIBLE);
                            Cam12SolidColorArtActivity.this.loadingView.start();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Cam12SolidColorArtActivity.this.solidColorArtView.setGradientColors(Cam12SolidColorArtActivity.this.gradientStyle, -1326437703, -1341299716, -1334124969, -1325403525);
                                    Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Cam12SolidColorArtActivity.this.loadingView.stop();
                                            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                            Cam12SolidColorArtActivity.this.transparencyLayout.setVisibility(View.VISIBLE);
                                            Cam12SolidColorArtActivity.this.transparencySeekBar.setProgress(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.setTransparency(178);
                                            Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                            Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                                        }
                                    });
                                }
                            }).start();
                            break;
                    }
                }
            }, 500L);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finishReceiver is assigned at construction, so the receiver registered in onCreate is
        // always the one removed here.
        if (this.finishReceiver != null) {
            this.unregisterReceiver(this.finishReceiver);
        }

        // Clears the drawable's callback and the image, so the view no longer references the
        // bitmap once the activity is gone.
        if (this.mainImage != null) {
            Drawable d = this.mainImage.getDrawable();
            if (d != null) {
                d.setCallback((Drawable.Callback) null);
            }

            this.mainImage.setImageDrawable((Drawable) null);
            this.mainImage = null;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is the back key. It is consumed here, so back always goes through the exit
        // dialog instead of closing directly.
        if (keyCode == 4) {
            boolean isDebug = AppFlags.debugMode;
            this.showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        boolean isDebug = AppFlags.debugMode;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Turns the brush circle back on after the activity returns to the foreground. cropAndSave
        // turns it off before capturing.
        if (this.solidColorArtView != null) {
            this.solidColorArtView.setIsShowCircle(true);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isDebug = AppFlags.debugMode;
        // A path left here by another screen means the user picked a replacement photo. It is
        // loaded on a plain thread.
        String replacePhotoPath = PreferenceManager.getDefaultSharedPreferences(this).getString("solidcolorart_replace_photo_path", (String) null);
        if (replacePhotoPath != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.start();
            // Hides the shape overlay and the invert button while the new photo is loaded.
            this.shapeView.setVisibility(View.GONE);
            this.antiButton.setVisibility(View.GONE);
            (new Thread(new Runnable() {
                public void run() {
                    try {
                        Bitmap bitmap = AppConfigUtils.loadBitmap(Cam12SolidColorArtActivity.this, replacePhotoPath);
                        if (bitmap != null) {
                            try {
                                // Both bitmaps are replaced, so later saves size their list from
                                // the new photo.
                                Cam12SolidColorArtActivity.this.sourceBitmap = Bitmap.createBitmap(bitmap);
                                Cam12SolidColorArtActivity.this.workBitmap = Bitmap.createBitmap(Cam12SolidColorArtActivity.this.sourceBitmap.copy(Cam12SolidColorArtActivity.this.sourceBitmap.getConfig(), true));
                                // These dimensions come from the loaded bitmap itself, so they
                                // feed the aspect checks in showSaveDialog.
                                Cam12SolidColorArtActivity.this.imageWidth = bitmap.getWidth();
                                Cam12SolidColorArtActivity.this.imageHeight = bitmap.getHeight();
                                // ImageView updates must happen on the UI thread.
                                Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Cam12SolidColorArtActivity.this.mainImage.setImageBitmap(Cam12SolidColorArtActivity.this.sourceBitmap);
                                    }
                                });
                                // The 200 ms delay lets mainImage lay out the new bitmap before
                                // its on-screen rect is read.
                                Cam12SolidColorArtActivity.this.getWindow().getDecorView().postDelayed(new Runnable() {
                                    public void run() {
                                        Cam12SolidColorArtActivity.this.solidColorArtView.setBitmapRectF(Cam12SolidColorArtActivity.this.mainImage.getBitmapRect());
                                        (new Thread(new Runnable() {
                                            public void run() {
                                                // setBitmap runs on another worker thread.
                                                // Refreshing the display and clicking erase happen
                                                // on the UI thread afterwards.
                                                Cam12SolidColorArtActivity.this.solidColorArtView.setBitmap(Cam12SolidColorArtActivity.this.sourceBitmap);
                                                Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        Cam12SolidColorArtActivity.this.loadingView.stop();
                                                        Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                                        Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                                        Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                                                        // Ends by switching to erase mode through the
                                                        // button's own listener.
                                                        Cam12SolidColorArtActivity.this.eraseButton.performClick();
                                                    }
                                                });
                                            }
                                        })).start();
                                    }
                                }, 200L);
                            } catch (Exception | OutOfMemoryError var2) {

                                // Copy failures, including out of memory, stop the spinner and
                                // show an error. Exceptions thrown by the loader itself are
                                // handled the same way by the outer catch.
                                Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Cam12SolidColorArtActivity.this.loadingView.stop();
                                        Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                        ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        } else {
                            // A null result from the loader stops the spinner and shows the error
                            // toast.
                            Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                                public void run() {
                                    Cam12SolidColorArtActivity.this.loadingView.stop();
                                    Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                    ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    } catch (Exception | OutOfMemoryError var3) {
                        Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Cam12SolidColorArtActivity.this.loadingView.stop();
                                Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                }
            })).start();
            // Clears the key right after the thread starts, so a later onResume does not load the
            // same photo again.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("solidcolorart_replace_photo_path", (String) null).apply();
        }

        // A path left here means the user chose a photo for the light effect.
        final String lightPhotoPath = PreferenceManager.getDefaultSharedPreferences(this).getString("solidcolorart_light_photo_path", (String) null);
        if (lightPhotoPath != null) {
            this.loadingView.setVisibility(View.VISIBLE);
            this.loadingView.start();
            this.shapeView.setVisibility(View.GONE);
            this.antiButton.setVisibility(View.GONE);
            (new Thread(new Runnable() {
                public void run() {
                    Bitmap bitmap = AppConfigUtils.loadBitmap(Cam12SolidColorArtActivity.this, lightPhotoPath);
                    if (bitmap != null) {
                        // setLightGallery runs on the worker thread. Only the view updates below
                        // go to the UI thread.
                        Cam12SolidColorArtActivity.this.solidColorArtView.setLightGallery(bitmap);
                        Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Cam12SolidColorArtActivity.this.loadingView.stop();
                                Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                // Clears both the colour and gradient selections, so neither list
                                // keeps a mark for an effect that has been replaced.
                                Cam12SolidColorArtActivity.this.selectedColorIndex = -1;
                                Cam12SolidColorArtActivity.this.colorAdapter.notifyDataSetChanged();
                                Cam12SolidColorArtActivity.this.gradientType = 1;
                                Cam12SolidColorArtActivity.this.gradientStyle = 0;
                                Cam12SolidColorArtActivity.this.selectedGradientIndex = -1;
                                Cam12SolidColorArtActivity.this.gradientAdapter.notifyDataSetChanged();
                                Cam12SolidColorArtActivity.this.transparencyLayout.setVisibility(View.VISIBLE);
                                // Applies the same transparency value, 178, as the presets in
                                // onCreate.
                                Cam12SolidColorArtActivity.this.transparencySeekBar.setProgress(178);
                                Cam12SolidColorArtActivity.this.solidColorArtView.setTransparency(178);
                                Cam12SolidColorArtActivity.this.solidColorArtView.refreshDisplay();
                                Cam12SolidColorArtActivity.this.solidColorArtView.invalidate();
                            }
                        });
                    } else {
                        Cam12SolidColorArtActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Cam12SolidColorArtActivity.this.loadingView.stop();
                                Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.GONE);
                                ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            })).start();
            // Cleared so the light photo is applied only once.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("solidcolorart_light_photo_path", (String) null).apply();
        }

    }

    /**
     * Captures the composited workspace and starts SaveImageTask with the capture. Any exception
     * while scheduling shows the error toast.
     */
    public void cropAndSave() {
        try {
            // Turns off the brush circle, then waits 100 ms before capturing, giving the view time
            // to redraw without it.
            this.solidColorArtView.setIsShowCircle(false);
            this.getWindow().getDecorView().postDelayed(new Runnable() {
                public void run() {
                    // Captures the whole workspace view, including overlays, as it is currently
                    // drawn.
                    Bitmap bitmap = BitmapUtils.viewToBitmap(Cam12SolidColorArtActivity.this.workSpace);

                    // When useCropRect is false, the capture is cropped to cropRect, with each
                    // edge rounded. If cropping throws, for example because cropRect is null, the
                    // uncropped capture is saved instead.
                    if (!Cam12SolidColorArtActivity.this.useCropRect) {
                        try {
                            bitmap = BitmapUtils.cropBitmap(bitmap, Math.round(Cam12SolidColorArtActivity.this.cropRect.left), Math.round(Cam12SolidColorArtActivity.this.cropRect.top), Math.round(Cam12SolidColorArtActivity.this.cropRect.width()), Math.round(Cam12SolidColorArtActivity.this.cropRect.height()));
                        } catch (Exception var2) {

                        }
                    }

                    // Cancels an earlier save that is still running before starting a new one.
                    if (Cam12SolidColorArtActivity.this.saveTask != null) {
                        Cam12SolidColorArtActivity.this.saveTask.cancel(true);
                    }

                    Cam12SolidColorArtActivity.this.saveTask = new SaveImageTask();
                    Cam12SolidColorArtActivity.this.saveTask.execute(new Bitmap[]{bitmap});
                }
            }, 100L);
        } catch (Exception var2) {
            int duration = ToastUtils.defaultDuration;
            ToastUtils.makeToast(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Closes the editor with the exit animation when a "receiver_finish" broadcast arrives.
     * Intents that are null or carry another action are ignored.
     */
    public BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (action != null && action.equals("receiver_finish")) {
                    Cam12SolidColorArtActivity.this.finish();
                    Cam12SolidColorArtActivity.this.overridePendingTransition(0, R.anim.activity_out);
                }
            }

        }
    };

    /**
     * Asks whether to leave the editor. Cancel only dismisses. Exit finishes with the exit
     * animation and records "from_homepage_solidcolorart" as true in default preferences.
     */
    public void showExitDialog() {
        View view = View.inflate(this, R.layout.dialog_exit, (ViewGroup) null);
        TextView exitMsg = (TextView) view.findViewById(R.id.exit_msg);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView exit = (TextView) view.findViewById(R.id.exit);
        exitMsg.setText(R.string.exit_or_save);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Looks up the platform title divider by name. If it exists, it is made transparent, so no
        // line shows above the custom layout.
        View titleDivider = dialog.findViewById(this.getResources().getIdentifier("android:id/titleDivider", (String) null, (String) null));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(0);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Cam12SolidColorArtActivity.this.finish();
                Cam12SolidColorArtActivity.this.overridePendingTransition(0, R.anim.solidcolorart_out);
                PreferenceManager.getDefaultSharedPreferences(Cam12SolidColorArtActivity.this).edit().putBoolean("from_homepage_solidcolorart", true).apply();
            }
        });

        try {
            dialog.show();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Fixes the dialog width at 305 dp. -2 is WRAP_CONTENT for the height, and gravity 16
            // is CENTER_VERTICAL.
            lp.width = Math.round(DensityUtil.dpToPx(305.0F));
            lp.height = -2;
            lp.gravity = 16;
            dialog.setCancelable(true);
            // Back dismisses the dialog, but a touch outside it does not.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(lp);
        } catch (Exception var8) {
        }

    }

    /**
     * Offers save sizes through SaveImageDialog, with "Original" and ".png" preselected. On save
     * it stores the chosen option and runs cropAndSave.
     */
    public final void showSaveDialog() {
        ArrayList<ImageSize> list;
        try {
            if (!useCropRect) {
                int width = workBitmap.getWidth();
                int height = workBitmap.getHeight();
                int originalWidth = imageWidth;
                int originalHeight;
                if (originalWidth != 0 && (originalHeight = imageHeight) != 0) {
                    // For example, an original of 4000x3000 against a working bitmap of 1000x1000
                    // differs by 0.333, so this condition is true and the portrait test below
                    // decides.
                    if (originalWidth < originalHeight || width < height
                            || !(Math.abs(originalWidth * 1.0F / originalHeight * 1.0F - width * 1.0F / height * 1.0F) < 0.1)) {
                        int heightSecond = imageHeight;
                        int widthSecond = imageWidth;
                        if (heightSecond < widthSecond || height < width
                                || !(Math.abs(heightSecond * 1.0F / widthSecond * 1.0F - height * 1.0F / width * 1.0F) < 0.1)) {
                            // Neither orientation matched, so sizes come from the working bitmap.
                            list = ProgressDialogHelper.getImageSizes(getResources(), workBitmap.getWidth(), workBitmap.getHeight());
                        } else {
                            list = ProgressDialogHelper.getImageSizes(this, getResources(), imagePath, width, height);
                        }
                    } else {
                        list = ProgressDialogHelper.getImageSizes(this, getResources(), imagePath, width, height);
                    }
                } else {
                    list = ProgressDialogHelper.getImageSizes(getResources(), workBitmap.getWidth(), workBitmap.getHeight());
                }
            } else {
                // With a crop rect, sizes come from its rounded width and height.
                list = ProgressDialogHelper.getImageSizes(getResources(), Math.round(cropRect.width()), Math.round(cropRect.height()));
            }
        } catch (Exception e) {
            // After a failure, this falls back to the stored image size or the crop rect, as
            // quickSave does.
            list = !useCropRect ? ProgressDialogHelper.getImageSizes(this, getResources(), imagePath, imageWidth, imageHeight)
                    : ProgressDialogHelper.getImageSizes(getResources(), Math.round(cropRect.width()), Math.round(cropRect.height()));
        }
        new SaveImageDialog(this, "Original", ".png", savePath, list, new SaveOptionListener() {
            @Override
            public void onError() {
                try {
                    ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {}
            }

            @Override
            public void onSave(SaveOption option, boolean showDialogNextTime) {
                // When the user opts out of seeing the dialog again, this stores that flag
                // together with the quality name and format. quickSave reads the quality and
                // format back later.
                if (!showDialogNextTime) {
                    PreferenceManager.getDefaultSharedPreferences(Cam12SolidColorArtActivity.this.getApplicationContext())
                            .edit().putBoolean("solidcolorart_save_dialog_need_show", false).apply();
                    String quality = ProgressDialogHelper.getQualityName(option);
                    PreferenceManager.getDefaultSharedPreferences(Cam12SolidColorArtActivity.this.getApplicationContext())
                            .edit().putString("solidcolorart_save_quality_without_show_save_dialog", quality).apply();
                    PreferenceManager.getDefaultSharedPreferences(Cam12SolidColorArtActivity.this.getApplicationContext())
                            .edit().putString("solidcolorart_save_format_without_show_save_dialog", option.format).apply();
                }
                // saveOption must be set before cropAndSave, because SaveImageTask returns false
                // while it is null.
                Cam12SolidColorArtActivity.this.saveOption = option;
                Cam12SolidColorArtActivity.this.cropAndSave();
            }
        }).showDialog();
    }

    /**
     * Loads the photo on a background thread. It first records the full-resolution size, then
     * decodes a screen-sized copy. onPostExecute rotates that copy and shows it.
     */
    public final class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * A public handle on the enclosing activity, available to objects that are given the task,
         * such as ImageLoadedRunnable.
         */
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;
        private LoadImageTask() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap bitmap = null;

            // A full decode, used only to learn imageWidth and imageHeight. If it fails, both are
            // reset to 0, and onPostExecute fills them from the displayed bitmap instead.
            try {
                Bitmap bm;
                if (Build.VERSION.SDK_INT >= 29) {
                    bm = AppConfigUtils.loadBitmap(Cam12SolidColorArtActivity.this, params[0]);
                    Cam12SolidColorArtActivity.this.imageWidth = bm.getWidth();
                    Cam12SolidColorArtActivity.this.imageHeight = bm.getHeight();
                } else {
                    // Below API 29, the file is decoded directly and rotated by its EXIF angle, so
                    // the recorded size matches the upright image.
                    bm = BitmapFactory.decodeFile(params[0]);
                    bm = AppFlags.rotateBitmap(AppFlags.readRotation(Cam12SolidColorArtActivity.this, params[0]), bm);
                    Cam12SolidColorArtActivity.this.imageWidth = bm.getWidth();
                    Cam12SolidColorArtActivity.this.imageHeight = bm.getHeight();
                }
            } catch (Exception var4) {
                Cam12SolidColorArtActivity.this.imageWidth = 0;
                Cam12SolidColorArtActivity.this.imageHeight = 0;
            } catch (OutOfMemoryError var5) {
                Cam12SolidColorArtActivity.this.imageWidth = 0;
                Cam12SolidColorArtActivity.this.imageHeight = 0;
            }

            try {
                // Decodes toward half the screen. Because the sample size never undershoots the
                // target, the result is often larger than half the screen.
                Bitmap decoded = decodeSampledBitmap(Cam12SolidColorArtActivity.this, params[0], Cam12SolidColorArtActivity.this.halfScreenWidth, Cam12SolidColorArtActivity.this.halfScreenHeight);
                if (decoded != null && !decoded.isRecycled()) {
                    bitmap = decoded;
                    // Caps the bitmap at the full screen size. For example, a 2000x1500 decode on
                    // a 1080x2340 screen is wider than tall and wider than 1080, so it becomes
                    // 1080x810.
                    int maxWidth = Cam12SolidColorArtActivity.this.halfScreenWidth * 2;
                    int maxHeight = Cam12SolidColorArtActivity.this.halfScreenHeight * 2;
                    int bitmapWidth = decoded.getWidth();
                    int bitmapHeight = decoded.getHeight();
                    if (bitmapWidth > maxWidth || bitmapHeight > maxHeight) {
                        int newWidth;
                        int newHeight;
                        if (bitmapWidth > bitmapHeight && bitmapWidth > maxWidth) {
                            newWidth = maxWidth;
                            newHeight = (int)((float)bitmapHeight * ((float)maxWidth / (float)bitmapWidth));
                        } else {
                            // Portrait, square, or landscape but only too tall: the height is
                            // fitted to maxHeight and the width is scaled by the same factor.
                            newHeight = maxHeight;
                            newWidth = (int)((float)bitmapWidth * ((float)maxHeight / (float)bitmapHeight));
                        }

                        Bitmap bm = Bitmap.createScaledBitmap(decoded, newWidth, newHeight, true);
                        bitmap = bm;
                    }
                }
            } catch (Exception | OutOfMemoryError var9) {
            }

            // Null when the sampled decode failed. onPostExecute then shows the error toast.
            return bitmap;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            Cam12SolidColorArtActivity.this.loadingView.setVisibility(View.VISIBLE);
            Cam12SolidColorArtActivity.this.loadingView.start();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Stays true unless the bitmap is shown. Even after the photo is shown, a failed
            // rotation still reports an error.
            boolean error = true;
            if (bitmap != null) {
                try {
                    Cam12SolidColorArtActivity.this.sourceBitmap = bitmap;
                    // Rotation is applied here to the sampled bitmap, using the EXIF angle of
                    // imagePath.
                    int degree = AppFlags.readRotation(Cam12SolidColorArtActivity.this, Cam12SolidColorArtActivity.this.imagePath);

                    boolean rotateFailed;
                    try {
                        Cam12SolidColorArtActivity.this.sourceBitmap = AppFlags.rotateBitmap(degree, Cam12SolidColorArtActivity.this.sourceBitmap);
                        rotateFailed = false;
                    } catch (Exception | OutOfMemoryError var6) {
                        // If rotation fails, the unrotated bitmap stays in place, and a garbage
                        // collection is requested.
                        System.gc();
                        rotateFailed = true;
                    }

                    // Both sizes are 0 only when the full decode failed. The displayed size is
                    // then used so the save-size logic has nonzero values.
                    if (Cam12SolidColorArtActivity.this.imageWidth == 0 && Cam12SolidColorArtActivity.this.imageHeight == 0) {
                        Cam12SolidColorArtActivity.this.imageWidth = Cam12SolidColorArtActivity.this.sourceBitmap.getWidth();
                        Cam12SolidColorArtActivity.this.imageHeight = Cam12SolidColorArtActivity.this.sourceBitmap.getHeight();
                    }

                    Cam12SolidColorArtActivity.this.workBitmap = Bitmap.createBitmap(Cam12SolidColorArtActivity.this.sourceBitmap.copy(Cam12SolidColorArtActivity.this.sourceBitmap.getConfig(), true));
                    Cam12SolidColorArtActivity.this.mainImage.setImageBitmap(Cam12SolidColorArtActivity.this.sourceBitmap);
                    // Fits the photo to the view and disables zoom, so the on-screen bitmap rect
                    // stays fixed while drawing.
                    Cam12SolidColorArtActivity.this.mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    Cam12SolidColorArtActivity.this.mainImage.setScaleEnabled(false);
                    Cam12SolidColorArtActivity.this.paintOffsetSeekBar.setProgress(100);
                    Cam12SolidColorArtActivity.this.paintSizeSeekBar.setProgress(0);
                    // The 200 ms delay gives mainImage time to lay out the new bitmap before
                    // ImageLoadedRunnable runs.
                    Cam12SolidColorArtActivity.this.getWindow().getDecorView().postDelayed(new ImageLoadedRunnable(this), 200L);
                    error = rotateFailed;
                } catch (Exception var7) {
                }
            }

            if (error) {
                try {
                    ToastUtils.makeText(Cam12SolidColorArtActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
                } catch (Exception var5) {
                }
            }

        }
    }

    /**
     * Scales the capture to the chosen save size and writes it. On API 29 and above, it writes a
     * gallery entry in a folder chosen by package. Below that, it writes to savePath. The result
     * is passed to SaveResultRunnable.
     */
    public final class SaveImageTask extends AsyncTask<Bitmap, Void, Boolean> {
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;
        private SaveImageTask() {
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            // Returns false when savePath is empty, even on API 29 and above, where the path is
            // recomputed below.
            if (TextUtils.isEmpty(savePath)){
                return false;
            }if (saveOption==null){
                return false;
            }
            ImageSize optionParamsItem = saveOption.size;
            if(optionParamsItem!=null&&params[0]!=null){
                int saveWidth = optionParamsItem.width;
                int saveHeight = optionParamsItem.height;
                // A size of 0 in either dimension means "original", so the full-resolution size
                // recorded at load time is used.
                if(saveWidth == 0 || saveHeight == 0){
                    saveWidth = imageWidth;
                    saveHeight = imageHeight;
                }
                // Aspect ratio of the capture. For example, 1080x810 gives 1.333.
                float ratio =params[0].getWidth() * 1.0F / params[0].getHeight() * 1.0F;
                try{
                    // With a crop rect, the capture is kept at its own size.
                    if(useCropRect){
                        editedBitmap = Bitmap.createBitmap(params[0]);
                    }else if(optionParamsItem.quality.equals("Middle") || optionParamsItem.quality.equals("Normal")){
                        if(ratio > 1.0F){
                            editedBitmap = Bitmap.createScaledBitmap(params[0],saveWidth,Math.round((float)saveWidth/ratio),true);
                        }else if(ratio == 1.0F){
                            editedBitmap = Bitmap.createScaledBitmap(params[0],saveWidth,saveWidth,true);
                        }else{
                            editedBitmap = Bitmap.createScaledBitmap(params[0],saveWidth,Math.round((float)saveWidth/ratio),true);
                        }
                    }else{
                        // Any other quality stretches the capture to exactly saveWidth by
                        // saveHeight.
                        editedBitmap = Bitmap.createScaledBitmap(params[0],saveWidth,saveHeight,true);
                    }
                }catch(Exception | OutOfMemoryError e){
                    return false;
                }
                try{
                    // API 29 and above: the file is written through the gallery helpers using a
                    // file name and a DCIM subfolder. imageFile only supplies the path stored in
                    // savePath.
                    if(Build.VERSION.SDK_INT >= 29){
                        String quality = saveOption.format;
                        String fileName;
                        String dir;
                        File imageFile;
                        String FileEnding = quality;
                        if(".png".equals(FileEnding)){
                            // The camera-folder mode always uses the "Camera" folder. The art-app
                            // package gets the Pic_ prefix, and every other package gets IMG_.
                            if(AppFlags.useCameraFolder()){
                                if(AppConfigUtils.isArtApp(getPackageName())){
                                    fileName = "Pic_" + dateFormat.format(new Date())+".png";
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"Pic_"+dateFormat.format(new Date())+".png");
                                }else{
                                    fileName = "IMG_" + dateFormat.format(new Date())+".png";
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                }
                                // Records the path for later readers of savePath. The actual write
                                // uses fileName and dir.
                                setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                // A false result from the helper falls through to the final return
                                // false.
                                if(AppConfigUtils.savePngToGallery(Cam12SolidColorArtActivity.this,getEditedBitmap(Cam12SolidColorArtActivity.this), fileName, dir)){
                                    return true;
                                }

                            }else{
                                // Pic_ replaces IMG_ only for the art-app package. The folder is
                                // chosen by the package checks below.
                                fileName = "IMG_" + dateFormat.format(new Date())+".png";
                                if(AppConfigUtils.isArtApp(getPackageName())){
                                    fileName = "Pic_" + dateFormat.format(new Date())+".png";
                                }
                                // 按应用选择 DCIM 下的保存目录
                                if(AppConfigUtils.isOneS20Camera(getPackageName())){
                                    dir = "one s20 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOs13Package(getPackageName())){
                                    dir = "os13 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isCoolMiCamera(getPackageName())){
                                    dir = "cool mi camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isPlainCamera(getPackageName())){
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isBasicCamera(getPackageName())){
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isSCamera2(getPackageName())){
                                    dir = "s camera 2";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isMixCamera(getPackageName())){
                                    dir = "mix camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOneHwCamera(getPackageName())){
                                    dir = "one hw camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isPhotoEditor(getPackageName())){
                                    dir = "photo editor";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOs14Camera(getPackageName())){
                                    dir = "os14 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isArtApp(getPackageName())){
                                    dir = "ArtPhoto";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"ArtPhoto"+File.separator+"Pic_"+dateFormat.format(new Date())+".png");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else{
                                    // No package matched: the folder is null and savePath keeps
                                    // its earlier value.
                                    dir = null;
                                }
                                if(AppConfigUtils.savePngToGallery(Cam12SolidColorArtActivity.this,
                                        getEditedBitmap(Cam12SolidColorArtActivity.this), fileName, dir)){
                                    return true;
                                }
                            }
                        }else if(".jpg".equals(FileEnding)){
                            // Same folder rules as the PNG branch, for JPEG output.
                            if(AppFlags.useCameraFolder()){
                                if(AppConfigUtils.isArtApp(getPackageName())){
                                    fileName = "Pic_" + dateFormat.format(new Date())+".jpg";
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"Pic_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else{
                                    fileName = "IMG_" + dateFormat.format(new Date())+".jpg";
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }
                                if(AppConfigUtils.saveJpegToGallery(Cam12SolidColorArtActivity.this,
                                        getEditedBitmap(Cam12SolidColorArtActivity.this), fileName, dir)){
                                    return true;
                                }
                            }else{
                                // Same package-to-folder mapping as the PNG branch, with the .jpg
                                // extension.
                                fileName = "IMG_" + dateFormat.format(new Date())+".jpg";
                                if(AppConfigUtils.isArtApp(getPackageName())){
                                    fileName = "Pic_" + dateFormat.format(new Date())+".jpg";
                                }
                                if(AppConfigUtils.isOneS20Camera(getPackageName())){
                                    dir = "one s20 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"one s20 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOs13Package(getPackageName())){
                                    dir = "os13 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"os13 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isCoolMiCamera(getPackageName())){
                                    dir = "cool mi camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"cool mi camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isPlainCamera(getPackageName())){
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isBasicCamera(getPackageName())){
                                    dir = "Camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"Camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isSCamera2(getPackageName())){
                                    dir = "s camera 2";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"s camera 2"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isMixCamera(getPackageName())){
                                    dir = "mix camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"mix camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOneHwCamera(getPackageName())){
                                    dir = "one hw camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"one hw camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isPhotoEditor(getPackageName())){
                                    dir = "photo editor";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"photo editor"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isOs14Camera(getPackageName())){
                                    dir = "os14 camera";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"os14 camera"+File.separator+"IMG_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else if(AppConfigUtils.isArtApp(getPackageName())){
                                    dir = "ArtPhoto";
                                    imageFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM+File.separator+"ArtPhoto"+File.separator+"Pic_"+dateFormat.format(new Date())+".jpg");
                                    setSavePath(Cam12SolidColorArtActivity.this,imageFile.getPath());
                                }else{
                                    dir = null;
                                }
                                if(AppConfigUtils.saveJpegToGallery(Cam12SolidColorArtActivity.this,
                                        getEditedBitmap(Cam12SolidColorArtActivity.this), fileName, dir)){
                                    return true;
                                }
                            }
                        }else{
                            // Any format other than ".png" or ".jpg" is not saved.
                            return false;
                        }
                    }else{
                        // Below API 29: the file is written directly at savePath. For PNG, ".jpg"
                        // in the path is first replaced with ".png".
                        String quality = saveOption.format;
                        if(getEditedBitmap(Cam12SolidColorArtActivity.this) == null){
                            return false;
                        }else{
                            if(".png".equals(quality)){
                                setSavePath(Cam12SolidColorArtActivity.this,getSavePath(Cam12SolidColorArtActivity.this).replace(".jpg", ".png"));
                                return saveAsPng(getEditedBitmap(Cam12SolidColorArtActivity.this),getSavePath(Cam12SolidColorArtActivity.this));
                            }else if(".jpg".equals(quality)){
                                return saveAsJpeg(getEditedBitmap(Cam12SolidColorArtActivity.this),getSavePath(Cam12SolidColorArtActivity.this));
                            }else{
                                return false;
                            }
                        }
                    }
                }catch(Exception e){
                    return false;
                }
            }
            // Reached when the size option or the capture is null, or when a gallery write
            // returned false.
            return false;
        }

        @Override
        public void onCancelled(Boolean result) {
            super.onCancelled(result);
            if(loadingView!=null){
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPostExecute(final Boolean bool) {
            super.onPostExecute(bool);
            // Delivers the result 300 ms later through SaveResultRunnable, which receives both
            // this task and the result.
            new Handler().postDelayed(new SaveResultRunnable(this, bool), 300L);
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The spinner stays up from here until the result is delivered or the task is
            // cancelled.
            if(loadingView!=null){
                loadingView.setVisibility(View.VISIBLE);
                loadingView.start();
            }
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if(loadingView!=null){
                loadingView.stop();
                loadingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lists colorPalette as swatches. Positions 0 and 1 are icon buttons, and the swatch at
     * selectedColorIndex carries the mark.
     */
    public class ColorAdapter2 extends RecyclerView.Adapter {
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;

        @Override
        public int getItemCount() {
            return Cam12SolidColorArtActivity.this.colorPalette.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            int red;
            int green;
            int blue;
            // The first two positions show icons with no background colour. Because views are
            // recycled, a reused colour swatch has its background cleared here.
            if (position == 0) {
                ((ColorViewHolder)holder).image.setImageResource(R.drawable.ic_custom_color);
                ((ColorViewHolder)holder).image.setBackgroundResource(0);
            } else if (position == 1) {
                ((ColorViewHolder)holder).image.setImageResource(R.drawable.ic_absorpt_color);
                ((ColorViewHolder)holder).image.setBackgroundResource(0);
            } else {
                Color.alpha(Cam12SolidColorArtActivity.this.colorPalette[position]);
                // Only the red, green and blue parts are kept, and the swatch is drawn at alpha
                // 255 whatever alpha the palette entry has.
                red = Color.red(Cam12SolidColorArtActivity.this.colorPalette[position]);
                green = Color.green(Cam12SolidColorArtActivity.this.colorPalette[position]);
                blue = Color.blue(Cam12SolidColorArtActivity.this.colorPalette[position]);
                ((ColorViewHolder)holder).image.setImageResource(0);
                ((ColorViewHolder)holder).image.setBackgroundColor(Color.argb(255, red, green, blue));
            }

            // Shows the mark only on the selected position. An index of -1 leaves every item
            // unmarked.
            if (Cam12SolidColorArtActivity.this.selectedColorIndex == position) {
                ((ColorViewHolder)holder).selectedMark.setVisibility(View.VISIBLE);
            } else {
                ((ColorViewHolder)holder).selectedMark.setVisibility(View.GONE);
            }

            ((ColorViewHolder)holder).image.setOnClickListener(new ColorItemClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // All four adapters inflate the same item layout, and each holder looks up only the
            // ids it needs.
            View itemView = LayoutInflater.from(Cam12SolidColorArtActivity.this).inflate(R.layout.view_gradient_item, parent, false);
            return new ColorViewHolder(itemView);
        }
    }

    /**
     * Lists the gradient thumbnails. Only the selected item shows its mark and its random button,
     * and each of the two gets its own click listener.
     */
    public class GradientAdapter extends RecyclerView.Adapter {
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;

        @Override
        public int getItemCount() {
            return Cam12SolidColorArtActivity.this.gradientIcons.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((GradientColorViewHolder)holder).image.setImageResource(Cam12SolidColorArtActivity.this.gradientIcons[position]);
            if (Cam12SolidColorArtActivity.this.selectedGradientIndex == position) {
                ((GradientColorViewHolder)holder).selectedMark.setVisibility(View.VISIBLE);
                ((GradientColorViewHolder)holder).randomButton.setVisibility(View.VISIBLE);
            } else {
                ((GradientColorViewHolder)holder).selectedMark.setVisibility(View.GONE);
                ((GradientColorViewHolder)holder).randomButton.setVisibility(View.GONE);
            }

            ((GradientColorViewHolder)holder).image.setOnClickListener(new GradientItemClickListener(this, position));
            ((GradientColorViewHolder)holder).randomButton.setOnClickListener(new GradientRandomClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(Cam12SolidColorArtActivity.this).inflate(R.layout.view_gradient_item, parent, false);
            return new GradientColorViewHolder(itemView);
        }
    }

    /**
     * Lists the light thumbnails, with a mark on selectedLightIndex. Position 0 is the gallery
     * entry.
     */
    public class LightAdapter extends RecyclerView.Adapter {
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;

        @Override
        public int getItemCount() {
            return Cam12SolidColorArtActivity.this.lightThumbs.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((LightViewHolder)holder).image.setImageResource(Cam12SolidColorArtActivity.this.lightThumbs[position]);
            if (Cam12SolidColorArtActivity.this.selectedLightIndex == position) {
                ((LightViewHolder)holder).selectedMark.setVisibility(View.VISIBLE);
            } else {
                ((LightViewHolder)holder).selectedMark.setVisibility(View.GONE);
            }

            ((LightViewHolder)holder).image.setOnClickListener(new LightItemClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(Cam12SolidColorArtActivity.this).inflate(R.layout.view_gradient_item, parent, false);
            return new LightViewHolder(itemView);
        }
    }

    /**
     * Lists the shape icons, marking selectedShapeIndex. Its holder type is GradientViewHolder,
     * which has the same two views.
     */
    public class ShapeAdapter extends RecyclerView.Adapter {
        public final Cam12SolidColorArtActivity activity = Cam12SolidColorArtActivity.this;

        @Override
        public int getItemCount() {
            return Cam12SolidColorArtActivity.this.shapeIcons.length;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            ((GradientViewHolder)holder).image.setImageResource(Cam12SolidColorArtActivity.this.shapeIcons[position]);
            if (Cam12SolidColorArtActivity.this.selectedShapeIndex == position) {
                ((GradientViewHolder)holder).selectedMark.setVisibility(View.VISIBLE);
            } else {
                ((GradientViewHolder)holder).selectedMark.setVisibility(View.GONE);
            }

            ((GradientViewHolder)holder).image.setOnClickListener(new ShapeItemClickListener(this, position));
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(Cam12SolidColorArtActivity.this).inflate(R.layout.view_gradient_item, parent, false);
            return new GradientViewHolder(itemView);
        }
    }

    /**
     * Holds the thumbnail and selection mark found in view_gradient_item.
     */
    public class LightViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedMark;

        public LightViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView)itemView.findViewById(R.id.item);
            this.selectedMark = itemView.findViewById(R.id.item_select);
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedMark;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView)itemView.findViewById(R.id.item);
            this.selectedMark = itemView.findViewById(R.id.item_select);
        }
    }

    /**
     * Also holds the gradient_random container, which GradientAdapter shows only on the selected
     * item.
     */
    public class GradientColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedMark;
        public FrameLayout randomButton;

        public GradientColorViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView)itemView.findViewById(R.id.item);
            this.selectedMark = itemView.findViewById(R.id.item_select);
            this.randomButton = (FrameLayout)itemView.findViewById(R.id.gradient_random);
        }
    }

    public class GradientViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public View selectedMark;

        public GradientViewHolder(View itemView) {
            super(itemView);
            this.image = (ImageView)itemView.findViewById(R.id.item);
            this.selectedMark = itemView.findViewById(R.id.item_select);
        }
    }
}
