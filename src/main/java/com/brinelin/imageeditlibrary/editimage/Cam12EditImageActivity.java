package com.brinelin.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.UI.AbsorbColorView;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.fragment.AddTagFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BackgroundFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.BorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.ColorMatrixFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CoolS20StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.CropFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.DoodleFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.EditStickerBorderFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FilterListFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FlareFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.FrameFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MainMenuFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.MirrorFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.Os13StickerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.RotateFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.StirckerFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.TiltShiftFragment;
import com.brinelin.imageeditlibrary.editimage.fragment.VignetteFragment;
import com.brinelin.imageeditlibrary.editimage.ui.AddTextFragment;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;
import com.brinelin.imageeditlibrary.editimage.view.DoodleView;
import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorBottomRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorRightView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopLeftView;
import com.brinelin.imageeditlibrary.editimage.view.MirrorTopRightView;
import com.brinelin.imageeditlibrary.editimage.view.RotateImageView;
import com.brinelin.imageeditlibrary.editimage.view.TiltShiftImageView;
import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.brinelin.imageeditlibrary.tiltshift.SquareRelativeLayout;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;
import com.google.android.gms.ads.AdView;
import com.lanvatro.clipboard.ClipboardColorView;
import com.bramerel.sticker.StickerView;

import lib.base.common.edit.EditState;
import lib.base.common.task.TaskRunner;
import lib.base.common.toast.ToastUtil;
import lib.base.common.util.AppConfigUtils;
import lib.image.edit.menu.RestoreMenuRunnable;
import lib.sticker.data.StickerData;
import lib.sticker.widget.AddStickerRunnable;
import lib.sticker.widget.DataSticker;
import lib.ui.common.metrics.DensityUtil;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * Editing screen that hosts the tool fragments and their overlay views, updates its bars from
 * broadcasts sent by those fragments, and shows a banner ad only while a network is available.
 */
public class Cam12EditImageActivity extends BaseCommonActivity {
    private AdView adView;
    private FrameLayout bannerContainer;

    private ConnectivityManager cm;
    private boolean adRequestSent = false;
    private int lastWidthDp = -1;

    /**
     * Shows and reloads the banner when a network becomes available, and pauses and hides it when
     * the network is lost.
     */
    private final ConnectivityManager.NetworkCallback netCb =
            new ConnectivityManager.NetworkCallback() {
                @Override public void onAvailable(Network net) {
                    // Network callbacks do not arrive on the main thread, so all view and ad
                    // changes are sent to the UI thread.
                    runOnUiThread(() -> {
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Clearing the flag before maybeLoadBanner lets a new ad request go out
                        // after a reconnect, even if one was sent earlier.
                        adRequestSent = false;
                        maybeLoadBanner();
                        if (adView != null) adView.resume();
                    });
                }
                @Override public void onLost(Network net) {
                    runOnUiThread(() -> {
                        // The ad is paused before the container is hidden, and resumed only after
                        // it is shown again in onAvailable.
                        if (adView != null) adView.pause();
                        bannerContainer.setVisibility(View.GONE);
                    });
                }
            };

    /**
     * Handles UI broadcasts from the editor fragments. Each action is tested separately rather
     * than with else-if, and because the action strings differ, only the matching block does
     * anything.
     */
    public BroadcastReceiver fontstickerchangetextview = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals("receiver_btn_click")) {
                    String btn_name = intent.getStringExtra("btn_name");
                    if (btn_name.equals(getResources().getString(R.string.fliter))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.stickers))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                        // Opening stickers takes every font text sticker out of edit mode, so only
                        // one kind of sticker is active at a time.
                        if (fontTextStickers.size() > 0) {
                            for (int i = 0; i < fontTextStickers.size(); i++) {
                                fontTextStickers.get(i).setInEdit(false);
                            }
                        }
                    } else if (btn_name.equals(getResources().getString(R.string.text))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.tag))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.crop))) {
                        // Unlike the other tools, crop leaves the title bar visibility as it is.
                        // It resets the main image to the full bitmap, fits it to the screen and
                        // turns off scaling. The fit must come before getBitmapRect so the crop
                        // rectangle matches the bitmap's on-screen bounds.
                        titleText.setText(btn_name);
                        mainImage.setImageBitmap(mainBitmap);
                        mainImage.invalidate();
                        mainImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        mainImage.setScaleEnabled(false);
                        cropImageView.setCropRect(mainImage.getBitmapRect());
                        cropImageView.setVisibility(View.VISIBLE);
                    } else if (btn_name.equals(getResources().getString(R.string.mirror))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.rotate))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.doodle))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.frame))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.adjust))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.tilt_shift))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.vignette))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.edit_background))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.border))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.flare))) {
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(btn_name);
                    }
                    // After any tool button broadcast, the main toolbar and the color picker
                    // container are hidden, whatever the button was.
                    if (mainToolbar != null) {
                        mainToolbar.setVisibility(View.GONE);
                    }
                    if (absorbColorContainer != null) {
                        absorbColorContainer.setVisibility(View.GONE);
                    }
                }
                // A failed tool open clears the title so no stale tool name is left showing.
                if (intent.getAction().equals("receiver_btn_click_fail")) {
                    titleBar.setVisibility(View.GONE);
                    titleText.setText("");
                }
                if (intent.getAction().equals("receiver_finish")) {
                    Cam12EditImageActivity.this.finish();
                    Cam12EditImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                }
                if (intent.getAction().equals("finish_activity")) {
                    Cam12EditImageActivity.this.finish();
                    Cam12EditImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                }
                // This only runs when the tag fragment is not already showing and editMode is 0,
                // so a repeated broadcast does not reopen it.
                if (intent.getAction().equals("receiver_show_addtagfragment") && !addTagFragment.isVisible() && editMode == 0) {
                    try {
                        // This calls MainMenuFragment's private method A by reflection. Any
                        // failure, including a renamed method, is swallowed, so the title bar is
                        // left unchanged.
                        Method method = MainMenuFragment.class.getDeclaredMethod("A");
                        method.setAccessible(true);
                        method.invoke(mainMenuFragment);
                        titleBar.setVisibility(View.VISIBLE);
                        titleText.setText(R.string.tag);
                    } catch (Exception e) {
                    }
                }
                // Any of these finish actions restores the top buttons and the font stickers. The
                // extra button row comes back only when AppConfigUtils reports the package as
                // enabled.
                if (intent.getAction().equals("finish_croprotate_view") || intent.getAction().equals("finish_doodle_view") || intent.getAction().equals("finish_photoeffect_view") || intent.getAction().equals("finish_adjustphoto_view") || intent.getAction().equals("finish_clipboard_view") || intent.getAction().equals("finish_blur_view") || intent.getAction().equals("finish_mosaic_view")) {
                    if (lassoBtn != null) {
                        lassoBtn.setVisibility(View.VISIBLE);
                    }
                    if (topImageButton != null) {
                        topImageButton.setVisibility(View.VISIBLE);
                    }
                    if (topDividerView != null) {
                        topDividerView.setVisibility(View.VISIBLE);
                    }
                    if (AppConfigUtils.isPackageEnabled(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    showFontStickers();
                }
                if (intent.getAction().equals("show_rotate_value")) {
                    // If the "value" extra is missing, the angle defaults to 0. It is shown with a
                    // degree sign, for example "45°".
                    int angle = intent.getIntExtra("value", 0);
                    if (labelText != null) {
                        labelText.setVisibility(View.VISIBLE);
                        labelText.setText(angle + "°");
                    }
                }
                if (intent.getAction().equals("hide_rotate_value")) {
                    if (labelText != null) {
                        labelText.setVisibility(View.GONE);
                    }
                }
                if (intent.getAction().equals("copy_sticker")) {
                    // The copy starts at the current sticker's four corner points (x,y pairs in
                    // p[0..7]), each moved by 10 dp converted to pixels. With 10 dp equal to 30
                    // px, a corner at (100, 200) becomes (130, 230), so the copy sits down and to
                    // the right of the original.
                    float[] p = stickerView.getStickerPoints(stickerView.getCurrentSticker());
                    float[] p2 = new float[8];
                    int s = DensityUtil.dp2px(10.0f);
                    p2[0] = p[0] + s;
                    p2[1] = p[1] + s;
                    p2[2] = p[2] + s;
                    p2[3] = p[3] + s;
                    p2[4] = p[4] + s;
                    p2[5] = p[5] + s;
                    p2[6] = p[6] + s;
                    p2[7] = p[7] + s;
                    StickerData imageSticker = (StickerData) stickerView.getCurrentSticker().getStickerInfo();
                    Bitmap bitmap = imageSticker.bitmap;
                    StickerData copyImageSticker = new StickerData();
                    copyImageSticker.setSource(imageSticker.source);
                    // This assigns the same Bitmap object, not a copy. Both stickers draw from it,
                    // so it must not be recycled while either sticker is still on screen.
                    copyImageSticker.bitmap = bitmap;
                    copyImageSticker.width = imageSticker.width;
                    copyImageSticker.height = imageSticker.height;
                    copyImageSticker.rotation = imageSticker.rotation;
                    copyImageSticker.alpha = imageSticker.alpha;
                    copyImageSticker.scale = imageSticker.scale;
                    copyImageSticker.flipped = imageSticker.flipped;
                    copyImageSticker.isCopy = true;
                    DataSticker copySticker = new DataSticker(copyImageSticker);
                    // Add directly once laid out, otherwise defer until layout
                    if (ViewCompat.isLaidOut(stickerView)) {
                        stickerView.addSticker(copySticker, p2);
                    } else {
                        stickerView.post(new AddStickerRunnable(stickerView, copySticker, p2));
                    }
                    stickerView.setShowIcons(true);
                    stickerView.setShowBorder(true);
                }
                if (intent.getAction().equals("hide_absorb_color_view")) {
                    if (absorbColorView != null) {
                        absorbColorView.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * These static fields are shared by every instance of this activity, so a new instance
     * overwrites the values of the previous one.
     */
    public static Cam12EditImageActivity activeInstance;
    public static int displayWidth;
    public static int displayHeight;
    public static boolean hasLoadedImage;
    public static Bitmap sourceBitmap;

    public String filePath;
    public String outputPath;
    public int loadWidth;
    public int loadHeight;

    public MainMenuFragment mainMenuFragment;
    public EditPagerAdapter pagerAdapter;

    public CropFragment cropFragment;
    public StirckerFragment stickerFragment;
    public FilterListFragment filterListFragment;
    public AddTagFragment addTagFragment;
    public AddTextFragment addTextFragment;
    public BackgroundFragment backgroundFragment;
    public TiltShiftFragment tiltShiftFragment;
    public ColorMatrixFragment colorMatrixFragment;
    public VignetteFragment vignetteFragment;
    public BorderFragment borderFragment;
    public EditStickerBorderFragment editStickerBorderFragment;
    public CoolS20StickerFragment coolS20StickerFragment;
    public Os13StickerFragment os13StickerFragment;
    public DoodleFragment doodleFragment;
    public FrameFragment frameFragment;
    public FlareFragment flareFragment;
    public MirrorFragment mirrorFragment;
    public RotateFragment rotateFragment;

    public ImageLoadTask imageLoadTask;
    public ImageProcessTask imageProcessTask;

    public ImageView backButton;
    public CropImageView cropImageView;
    public LinearLayout mirrorHorizontalLayout;
    public MirrorLeftView mirrorLeftView;
    public MirrorRightView mirrorRightView;
    public LinearLayout mirrorQuadLayout;
    public LinearLayout mirrorTopLayout;
    public LinearLayout mirrorBottomLayout;
    public MirrorTopLeftView mirrorTopLeftView;
    public MirrorTopRightView mirrorTopRightView;
    public MirrorBottomLeftView mirrorBottomLeftView;
    public MirrorBottomRightView mirrorBottomRightView;
    public RotateImageView rotateImageView;
    public FrameView frameView;
    public DoodleView doodleView;
    public ColorMatrixImageView colorMatrixImageView;
    public SquareRelativeLayout squareLayout;
    public TiltShiftImageView tiltShiftImageView;
    public VignetteImageView vignetteImageView;
    public BorderView borderView;
    public FlareView flareView;

    public LinearLayout firstSeekLayout;
    public FrameLayout firstSeekContainer;
    public View firstSeekDivider;
    public SeekBar firstSeekBar;
    public LinearLayout secondSeekLayout;
    public FrameLayout secondSeekContainer;
    public View secondSeekDivider;
    public SeekBar secondSeekBar;
    public LinearLayout thirdSeekLayout;
    public FrameLayout thirdSeekContainer;
    public View thirdSeekDivider;
    public SeekBar thirdSeekBar;
    public TextView thirdSeekValue;
    public LinearLayout colorListLayout;
    public RecyclerView colorRecyclerView;
    public LinearLayout fourthSeekLayout;
    public FrameLayout fourthSeekContainer;
    public TextView fourthSeekLabel;
    public SeekBar fourthSeekBar;
    public TextView fourthSeekValue;
    public LinearLayout fifthSeekLayout;
    public FrameLayout fifthSeekContainer;
    public TextView labelText;
    public SeekBar fifthSeekBar;
    public TextView fifthSeekValue;

    /**
     * Holds every font text sticker on the image. It is walked when stickers need to leave edit
     * mode.
     */
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();

    public FontStickerContentLayout fontStickerContainer;
    public FontTextStickerEditLayout fontTextEditLayout;
    public FontTextSticker currentFontSticker;
    public FrameLayout absorbColorContainer;
    public ImageView overlayImage;
    public boolean isEditingText;

    public EditState editState;
    /**
     * Produces 15-character stamps that sort in time order as plain strings. SimpleDateFormat is
     * not thread-safe, so it should only be used from one thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    public int currentTool;
    public int imageHeight;
    public RotateLoading rotateLoading;
    public boolean isSaving = false;
    public TaskRunner taskRunner;
    public boolean isProcessing;

    public FrameLayout stickerBorderContainer;
    public RelativeLayout rootLayout;
    public ImageView previewImage;
    public ImageView closeButton;
    public ClipboardColorView clipboardColorView;
    public HorizontalScrollView toolScrollView;
    public ImageView arrowIcon;

    public LinearLayout firstTabLayout;
    public LinearLayout secondTabLayout;
    public LinearLayout thirdTabLayout;
    public LinearLayout fourthTabLayout;
    public LinearLayout fifthTabLayout;
    public LinearLayout sixthTabLayout;
    public ImageView firstTabIcon;
    public ImageView secondTabIcon;
    public ImageView thirdTabIcon;
    public ImageView fourthTabIcon;
    public ImageView fifthTabIcon;
    public ImageView sixthTabIcon;
    public TextView firstTabLabel;
    public TextView secondTabLabel;
    public TextView thirdTabLabel;
    public TextView fourthTabLabel;
    public TextView fifthTabLabel;
    public TextView sixthTabLabel;

    public HorizontalScrollView bottomScrollView;
    public FrameLayout firstToolContainer;
    public FrameLayout secondToolContainer;
    public FrameLayout thirdToolContainer;
    public FrameLayout fourthToolContainer;
    public FrameLayout fifthToolContainer;
    public FrameLayout sixthToolContainer;
    public FrameLayout seventhToolContainer;
    public TextView firstToolLabel;
    public TextView secondToolLabel;
    public TextView thirdToolLabel;
    public TextView fourthToolLabel;
    public TextView fifthToolLabel;
    public TextView sixthToolLabel;
    public TextView seventhToolLabel;
    public AbsorbColorView absorbColorView;

    /**
     * Opens the editor for the image at str, passing str2 as the output path and str3 as the
     * image's source.
     */
    public static void startEditImage(Activity activity, String str, String str2, int i, String str3) {
        // A null or empty path shows a toast and returns without starting the editor. If showing
        // the toast fails, the error is ignored.
        if (TextUtils.isEmpty(str)) {
            try {
                int duration = ToastUtil.defaultDuration;
                ToastUtil.makeToast(activity, activity.getResources().getText(R.string.no_choose), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }
        Intent intent = new Intent(activity, Cam12EditImageActivity.class);
        // The action is the literal string "null", not a null action.
        intent.setAction("null");
        intent.putExtra("file_path", str);
        intent.putExtra("extra_output", str2);
        intent.putExtra("image_from_where", str3);
        // The caller gets the result through the request code i.
        activity.startActivityForResult(intent, i);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        // Each launch resets "edit_to_camera" to false in the default shared preferences.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("edit_to_camera", false).apply();
    }

    public static void tintToolIconsWhite(Cam12EditImageActivity ctx) {
        try {
            // If any view here is still unbound, the exception stops tinting at that point, and
            // the remaining icons and labels keep their old colors.
            ctx.firstTabIcon.setColorFilter(Color.WHITE);
            ctx.secondTabIcon.setColorFilter(Color.WHITE);
            ctx.thirdTabIcon.setColorFilter(Color.WHITE);
            ctx.fourthTabIcon.setColorFilter(Color.WHITE);
            ctx.fifthTabIcon.setColorFilter(Color.WHITE);
            ctx.sixthTabIcon.setColorFilter(Color.WHITE);
            ctx.firstTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.secondTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.thirdTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.fourthTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.fifthTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.sixthTabLabel.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
        } catch (Exception ignored) {
        }
    }

    public static void backToMainMenu(Cam12EditImageActivity activity) {
        // Back handling runs first, then the title bar is cleared and the toolbar shown again. The
        // menu is restored 200 ms later, after the back navigation has taken effect.
        activity.onBackPressed();
        activity.titleBar.setVisibility(View.GONE);
        activity.titleText.setText("");
        if (activity.mainToolbar != null) activity.mainToolbar.setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().postDelayed(new RestoreMenuRunnable(activity), 200L);
    }

    public static int getCurrentTool(Cam12EditImageActivity activity) {
        return activity.currentTool;
    }

    public static int getMenuIndex(Cam12EditImageActivity activity) {
        return activity.imageHeight;
    }
}
