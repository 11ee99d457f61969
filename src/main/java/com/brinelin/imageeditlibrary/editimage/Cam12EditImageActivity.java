/*
 * Hosts a single-picture editor: it loads one image into a zoomable view, lets a pager of tool
 * fragments change it, layers image stickers, text pieces, tags and font text stickers over it,
 * and writes the result to storage. The picture flows from ImageLoadTask into previewState and
 * originalBitmap, several tool commits return through onBitmapLoaded, and saving runs from
 * SaveClickListener through the save dialog callback and applyPendingEdit into ProgressDialogTask.
 * The integer repairText names the open tool with the same 0 to 15 numbering as the pager adapter,
 * and the back, commit and compare handlers all switch on it. Other screens report back through
 * the broadcast receiver registered in onCreate and through shared-preference result paths read in
 * onResume. bindViews has to run before bindClickListeners and loadIntentImage, since both read
 * the views and fragments it creates.
 */
package com.brinelin.imageeditlibrary.editimage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import app.base.config.AppFlags;
import lib.common.core.toast.ToastUtils;
import lib.app.core.config.AppConfigUtils;
import lib.ui.kit.display.DensityUtil;
import app.edit.core.task.LatePostLoadRunnable;
import app.edit.core.task.PostLoadRunnable;
import app.editimage.filterlisteners.VignetteBitmapApplier;
import app.display.util.ScreenUtil;
import app.sticker.core.CopyIconEvent;
import app.sticker.core.DeleteIconEvent;
import app.sticker.core.FlipIconEvent;
import app.sticker.core.Sticker;
import app.sticker.core.StickerIcon;
import app.sticker.core.ZoomIconEvent;
import app.sticker.item.StickerItem;
import applib.base.common.EditorNavigator;
import applib.base.common.save.SaveCallback;
import applib.base.common.save.SaveDialog;
import applib.base.common.save.SaveOptions;
import applib.base.common.save.SaveSize;
import applib.base.common.util.AdCounter;
import applib.base.common.util.ProgressDialogHelper;
import applib.base.common.util.ScreenCaptureWatcher;
import applib.editor.image.action.CaptureListener;
import applib.editor.image.action.QuickSaveCallback;
import applib.editor.image.action.task.SaveTagStickerTask;
import applib.graphics.bitmap.crop.BitmapCropper;
import com.base.common.UI.AbsorbColorView;
import com.base.common.imageanim.MySeekBarView;
import com.base.common.imagezoom.ImageViewTouch;
import com.base.common.imagezoom.ImageViewTouchBase;
import com.base.common.loading.RotateLoading;
import com.jalrevik.Cam12CutOutActivity;
import com.lanvatro.clipboard.CamCam12ClipboardActivity;
import com.lanvatro.clipboard.CamCam12ClipboardShapeActivity;
import com.lanvatro.clipboard.ClipboardColorView;
import com.bramerel.sticker.StickerView;
import com.brinelin.imageeditlibrary.BaseCommonActivity;
import com.brinelin.imageeditlibrary.editimage.FilterShop.FilterShop;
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
import com.brinelin.imageeditlibrary.editimage.ui.TextPiece;
import com.brinelin.imageeditlibrary.editimage.ui.TextStickerView;
import com.brinelin.imageeditlibrary.editimage.view.BackgroundView;
import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.brinelin.imageeditlibrary.editimage.view.ColorMatrixImageView;
import com.brinelin.imageeditlibrary.editimage.view.CropImageView;
import image.beauty.com.imagebeauty.view.CustomViewPager;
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
import com.brinelin.imageeditlibrary.editimage.view.tag.TagStickerView;
import com.brinelin.imageeditlibrary.tiltshift.SquareRelativeLayout;
import com.brivolor.function.main.ui.InterstitialAdManager;
import com.camera12.iphone12.R;
import com.example.fontlibs.FontStickerContentLayout;
import com.example.fontlibs.FontTextSticker;
import com.example.fontlibs.FontTextStickerEditLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.jalrevik.Cam12CutOutEditActivity;
import com.jalrevik.gesture.views.GestureFrameLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import lib.camera.core.edit.params.CameraRotation;
import lib.camera.core.edit.params.PreviewSize;
import lib.graphics.bitmap.tools.BitmapCropUtils;
import lib.image.edit.menu.RestoreMenuRunnable;
import lib.util.common.helper.FileDeleter;
import lib.media.editor.core.state.FilterSelectionState;
import lib.media.editor.core.state.MenuSelectionState;
import lib.sticker.core.DrawableSticker;
import lib.sticker.model.StickerData;
import lib.sticker.drawable.StickerDrawable;
import lib.sticker.widget.AddStickerRunnable;
import lib.sticker.widget.DataSticker;
import libs.common.app.dialog.LoadingDialog;
import libs.common.app.save.SaveConfig;
import libs.editor.ui.task.SaveResultRunnable;
public class Cam12EditImageActivity extends BaseCommonActivity {
    /**
     * Banner view for the ads library. createAdView first destroys any existing one and clears the
     * container before adding the new one, so at most one banner is attached at a time.
     */
    private AdView adView;
    /**
     * Container the banner sits in. loadbannerview looks it up, and the banner methods, the
     * network callback and the ad listener all read it, so loadbannerview has to run before any of
     * them.
     */
    private FrameLayout bannerContainer;

    /**
     * Connectivity service, set in loadbannerview. isConnected, startnetworkbanner and
     * stopnetworkbanner read it, so they need that method to have run first.
     */
    private ConnectivityManager cm;
    /**
     * Set when a banner request goes out, so maybeLoadBanner sends at most one request per AdView.
     * It is cleared when the network comes back, when a load fails and when the view is rebuilt
     * for a new width, each of which allows a fresh request.
     */
    private boolean adRequestSent = false;
    /**
     * Width in dp that the current AdView was sized for. It is -1 until the first createAdView, so
     * the first measured width always differs; recreateAdViewForWidth returns early when a new
     * width rounds to this same value.
     */
    private int lastWidthDp = -1;

    /**
     * Network callbacks arrive on a background thread, so each handler hops to the UI thread
     * before touching views. onAvailable shows the container and requests a banner; onLost pauses
     * the banner and hides the container.
     */
    private final ConnectivityManager.NetworkCallback netCb =
            new ConnectivityManager.NetworkCallback() {
                @Override public void onAvailable(Network net) {
                    runOnUiThread(() -> {
                        bannerContainer.setVisibility(View.VISIBLE);
                        // Clearing the flag before maybeLoadBanner lets a new request go out even
                        // when one was already sent before the connection dropped; resume then
                        // restarts an existing banner that onLost paused.
                        adRequestSent = false;
                        maybeLoadBanner();
                        if (adView != null) adView.resume();
                    });
                }
                @Override public void onLost(Network net) {
                    runOnUiThread(() -> {
                        if (adView != null) adView.pause();
                        bannerContainer.setVisibility(View.GONE);
                    });
                }
            };

    /**
     * Dispatches on action strings sent by the editor's own fragments and screens; the filter
     * registered in onCreate lists the same actions. Each block tests its own action with a
     * separate if, and since the strings all differ, one intent runs one block.
     */
    public BroadcastReceiver fontstickerchangetextview = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A tool button on the main menu was tapped: btn_name carries its label, which is
                // shown in autoBtn. Most branches also show the bottom commit bar; the crop branch
                // leaves the bar alone and prepares the crop overlay instead.
                if (intent.getAction().equals("receiver_btn_click")) {
                    String btn_name = intent.getStringExtra("btn_name");
                    // btn_name is compared with localized resource text, so the sender has to put
                    // that same resource string in the extra. Any other value matches no branch
                    // but still reaches the toolbar hiding below.
                    if (btn_name.equals(getResources().getString(R.string.fliter))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.stickers))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                        // Choosing stickers takes every font text sticker out of edit mode, so no
                        // text selection frame stays on top of the sticker tool.
                        if (fontTextStickers.size() > 0) {
                            for (int i = 0; i < fontTextStickers.size(); i++) {
                                fontTextStickers.get(i).setInEdit(false);
                            }
                        }
                    } else if (btn_name.equals(getResources().getString(R.string.text))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.tag))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.crop))) {
                        autoBtn.setText(btn_name);
                        drawViewLayout.setImageBitmap(previewState);
                        drawViewLayout.invalidate();
                        drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                        drawViewLayout.setScaleEnabled(false);
                        cropImageView.setCropRect(drawViewLayout.getBitmapRect());
                        cropImageView.setVisibility(View.VISIBLE);
                    } else if (btn_name.equals(getResources().getString(R.string.mirror))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.rotate))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.doodle))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.frame))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.adjust))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.tilt_shift))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.vignette))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.edit_background))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.border))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    } else if (btn_name.equals(getResources().getString(R.string.flare))) {
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(btn_name);
                    }
                    // Runs for every receiver_btn_click, whether or not a branch matched: the main
                    // toolbar and the original-compare button are hidden while a tool is open, and
                    // the commit and back paths show them again.
                    if (mainToolbar != null) {
                        mainToolbar.setVisibility(View.GONE);
                    }
                    if (originalCompareBtn != null) {
                        originalCompareBtn.setVisibility(View.GONE);
                    }
                }
                // The tool could not be opened, so the bottom bar is hidden and its label cleared.
                if (intent.getAction().equals("receiver_btn_click_fail")) {
                    bottomBtnLayout.setVisibility(View.GONE);
                    autoBtn.setText("");
                }
                // Both finishing actions close the editor the same way, with an exit animation and
                // no enter animation (0).
                if (intent.getAction().equals("receiver_finish")) {
                    Cam12EditImageActivity.this.finish();
                    Cam12EditImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                }
                if (intent.getAction().equals("finish_activity")) {
                    Cam12EditImageActivity.this.finish();
                    Cam12EditImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                }
                // Opens the tag tool only from the main menu (repairText 0) and only when the tag
                // fragment is not already showing. The main menu fragment's method named A is
                // called through reflection with access forced on; if the lookup or the call
                // throws, the bottom bar and label lines after it are skipped and the intent has
                // no other effect.
                if (intent.getAction().equals("receiver_show_addtagfragment") && !addTagFragment.isVisible() && repairText == 0) {
                    try {
                        Method method = MainMenuFragment.class.getDeclaredMethod("A");
                        method.setAccessible(true);
                        method.invoke(mainMenuFragment);
                        bottomBtnLayout.setVisibility(View.VISIBLE);
                        autoBtn.setText(R.string.tag);
                    } catch (Exception e) {
                    }
                }
                // Any of these actions means a separate editor screen has closed, so the top-bar
                // items are shown again and the font text stickers are made visible. lassoBtn is
                // the save button and dividerView the divider, as bindViews wires them.
                if (intent.getAction().equals("finish_croprotate_view") || intent.getAction().equals("finish_doodle_view") || intent.getAction().equals("finish_photoeffect_view") || intent.getAction().equals("finish_adjustphoto_view") || intent.getAction().equals("finish_clipboard_view") || intent.getAction().equals("finish_blur_view") || intent.getAction().equals("finish_mosaic_view")) {
                    if (lassoBtn != null) {
                        lassoBtn.setVisibility(View.VISIBLE);
                    }
                    if (topImageButton != null) {
                        topImageButton.setVisibility(View.VISIBLE);
                    }
                    if (dividerView != null) {
                        dividerView.setVisibility(View.VISIBLE);
                    }
                    // extraButtonLayout is only shown again for packages that
                    // AppConfigUtils.isPackageEnabled accepts.
                    if (AppConfigUtils.isPackageEnabled(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    showFontStickers();
                }
                // The rotate tool reports its angle under "value": an intent carrying 45 shows
                // "45°", and an intent without the extra shows "0°".
                if (intent.getAction().equals("show_rotate_value")) {
                    int angle = intent.getIntExtra("value", 0);
                    if (rotateDegreeText != null) {
                        rotateDegreeText.setVisibility(View.VISIBLE);
                        rotateDegreeText.setText(angle + "°");
                    }
                }
                if (intent.getAction().equals("hide_rotate_value")) {
                    if (rotateDegreeText != null) {
                        rotateDegreeText.setVisibility(View.GONE);
                    }
                }
                // Duplicates the selected image sticker 10 dp further down and right. The eight
                // values from getStickerPoints are read as x, y pairs, so adding the same s to
                // every entry moves each point by that amount on both axes: if dp2px(10) returns
                // 20, a point at (100, 50) lands at (120, 70).
                if (intent.getAction().equals("copy_sticker")) {
                    float[] p = stickerPanel.getStickerPoints(stickerPanel.getCurrentSticker());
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
                    // The copy is a new StickerData carrying the same field values. bitmap is
                    // assigned by reference, so original and copy share one pixel buffer, and
                    // isCopy marks the new one.
                    StickerData imageSticker = (StickerData) stickerPanel.getCurrentSticker().getStickerInfo();
                    Bitmap bitmap = imageSticker.bitmap;
                    StickerData copyImageSticker = new StickerData();
                    copyImageSticker.setSource(imageSticker.source);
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
                    if (ViewCompat.isLaidOut(stickerPanel)) {
                        stickerPanel.addSticker(copySticker, p2);
                    } else {
                        stickerPanel.post(new AddStickerRunnable(stickerPanel, copySticker, p2));
                    }
                    // Border and icons are switched on so the copy appears with the selection
                    // chrome.
                    stickerPanel.setShowIcons(true);
                    stickerPanel.setShowBorder(true);
                }
                // The text panel was closed: no text sticker stays in edit mode.
                if (intent.getAction().equals("close_edit_text_view")) {
                    for (int i = 0; i < fontTextStickers.size(); i++) {
                        fontTextStickers.get(i).setInEdit(false);
                    }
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
     * Static handle to the running editor, set in onCreate and cleared in onDestroy. If a second
     * editor starts before the first is destroyed, it replaces the handle, and the first one's
     * onDestroy then sets it to null anyway.
     */
    public static Cam12EditImageActivity activeInstance;
    // Views the pieces read under one name each (section 0 of the gap notes); bound in bindViews.
    public StickerView stickerPanel;
    /**
     * Holds the picture view and every sticker layer. bindViews sizes it to the screen, and
     * applyPendingEdit and the locked save path draw it into a bitmap, so everything inside it is
     * what ends up in those captures.
     */
    public FrameLayout workSpace;
    public LinearLayout mainToolbar;
    public RelativeLayout bottomBtnLayout;
    /**
     * Pager of tool fragments; its page index follows the same numbering as repairText, as laid
     * out in EditPagerAdapter.getItem.
     */
    public CustomViewPager bottomGallery;
    public TextStickerView textStickerPanel;
    public TagStickerView tagStickerPanel;
    /**
     * Second zoom view holding a copy of the loaded picture; the compare button shows it over the
     * work in progress for some tools, and onDestroy detaches its drawable.
     */
    public ImageViewTouch compareImage;
    public FrameLayout compareBtn;
    public ImageView compareIcon;
    public View compareView;
    public BackgroundView backgroundView;
    public TextView saveBtn;
    public View dividerView;
    public LinearLayout mPrimeLayout;
    public LinearLayout mCoinLayout;
    public TextView mCoinText;
    public LinearLayout filterSeekbarLayout;
    public FrameLayout filterAlphaTouchLayout;
    public TextView filterAlphaText;
    public SeekBar filterAlphaSeekBar;
    /** The filter strength bar, which the background tool hides when it ends. */
    public View filterRecycler;
    // Top-bar, ad and overlay items no layout of this editor has: they stay null.
    public View extraButtonLayout, manualBtn, topImageButton, flashButton, mainOverlayView, textOptionsLayout;
    public Object pendingDownload;
    /**
     * Style code handed to LoadingDialog.applyStyle when the save progress dialog opens.
     */
    public int dialogStyle;
    /**
     * Scaled output bitmap that ProgressDialogTask builds in doInBackground and then writes to
     * storage.
     */
    public Bitmap resultBitmap;
    public static int displayWidth;
    public static int displayHeight;
    public static boolean hasLoadedImage;
    public static Bitmap sourceBitmap;

    /**
     * Path of the picture being edited: from the file_path extra, or from a share or edit intent,
     * where a MediaStore id may be resolved to a file path. ImageLoadTask reads the rotation from
     * it, and the save-size helpers and the home-screen tools receive it.
     */
    public String currentPath;
    /**
     * Destination of the saved file, from the extra_output extra or resolveOutputPath. On API 29
     * and up ProgressDialogTask overwrites it with the public DCIM path it writes to; below that
     * the PNG path swaps ".jpg" for ".png" in it.
     */
    public String outputPath;
    public int loadWidth;
    public int loadHeight;

    /**
     * Page 0 of the pager, the tool menu.
     */
    public MainMenuFragment mainMenuFragment;
    public EditPagerAdapter pagerAdapter;

    /**
     * Tool fragments, one per pager page. bindViews creates each and sets its activity field to
     * this editor, onDestroy sets them to null, and the pager, back button and commit button reach
     * them by repairText.
     */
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

    /**
     * Current image load. loadImageAsync cancels the previous one before starting another, and
     * onDestroy cancels it.
     */
    public ImageLoadTask bitmapTask;
    /**
     * Current save task. runImageTask cancels one still running before starting another, and
     * onDestroy cancels it.
     */
    public ProgressDialogTask backgroundTask;

    public ImageView backBtn;
    /**
     * Crop overlay; the crop branch of the receiver sets its rectangle to the fitted picture's
     * on-screen bounds.
     */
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
    public TextView rotateDegreeText;
    public SeekBar fifthSeekBar;
    public TextView fifthSeekValue;

    /**
     * Font text stickers in the order they were added; bring-to-front moves one to the end. Many
     * handlers loop over it to take each sticker out of edit mode before another is selected.
     */
    public ArrayList<FontTextSticker> fontTextStickers = new ArrayList<>();

    /**
     * Layer holding the font text stickers. bindViews creates it and adds it to workSpace, and
     * onBitmapLoaded resizes it to the shown picture's bounds.
     */
    public FontStickerContentLayout fontStickerContainer;
    public FontTextStickerEditLayout fontTextEditLayout;
    /**
     * Sticker that text typed in the edit layout goes to. It is set on create, copy and select and
     * becomes null after a delete, so the send listeners check it first.
     */
    public FontTextSticker currentFontSticker;
    public FrameLayout originalCompareBtn;
    public ImageView overlayImage;
    public boolean isEditingText;

    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Holds the source picture's width in pixels once ImageLoadTask has measured it, or 0 when
     * that fails. getCurrentTool returns it, and the save paths use it as a fallback width.
     */
    public int currentTool;
    /**
     * Source picture's height in pixels, paired with currentTool; getMenuIndex returns it.
     */
    public int imageHeight;
    /**
     * Spinner shown while ImageLoadTask runs.
     */
    public RotateLoading loadingView;
    public boolean isSaving = false;
    public boolean isProcessing;

    public FrameLayout stickerBorderContainer;
    public RelativeLayout rootLayout;
    public ImageView previewImage;
    public ImageView closeButton;
    public ClipboardColorView clipboardColorView;
    public HorizontalScrollView borderMenuLayout;
    public ImageView arrowIcon;

    public LinearLayout firstTabLayout;
    public LinearLayout secondTabLayout;
    public LinearLayout thirdTabLayout;
    public LinearLayout fourthTabLayout;
    public LinearLayout fifthTabLayout;
    public LinearLayout sixthTabLayout;
    public ImageView menuBorderIcon;
    public ImageView menuShapeIcon;
    public ImageView menuCutoutIcon;
    public ImageView menuMixIcon;
    public ImageView stickerUpIcon;
    public ImageView stickerDownIcon;
    public TextView menuBorderText;
    public TextView menuShapeText;
    public TextView menuCutoutText;
    public TextView menuMixText;
    public TextView stickerUpText;
    public TextView stickerDownText;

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
     * Opens the editor for a picture path; an empty or null path only shows the no_choose toast.
     * The action is set to the string "null", so loadIntentImage, which only treats SEND and EDIT
     * as shares, reads the file_path, extra_output and image_from_where extras instead. The result
     * comes back to the caller under request code i.
     */
    public static void startEditImage(Activity activity, String str, String str2, int i, String str3) {
        if (TextUtils.isEmpty(str)) {
            try {
                int duration = ToastUtils.defaultDuration;
                ToastUtils.makeToast(activity, activity.getResources().getText(R.string.no_choose), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
            return;
        }
        Intent intent = new Intent(activity, Cam12EditImageActivity.class);
        intent.setAction("null");
        intent.putExtra("file_path", str);
        intent.putExtra("extra_output", str2);
        intent.putExtra("image_from_where", str3);
        activity.startActivityForResult(intent, i);
        activity.overridePendingTransition(R.anim.activity_in, 0);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("edit_to_camera", false).apply();
    }

    /**
     * Resets the six sticker-menu icons and labels to white before one of them is highlighted with
     * the accent color. A throw partway through leaves the remaining items as they were.
     */
    public static void tintToolIconsWhite(Cam12EditImageActivity ctx) {
        try {
            ctx.menuBorderIcon.setColorFilter(Color.WHITE);
            ctx.menuShapeIcon.setColorFilter(Color.WHITE);
            ctx.menuCutoutIcon.setColorFilter(Color.WHITE);
            ctx.menuMixIcon.setColorFilter(Color.WHITE);
            ctx.stickerUpIcon.setColorFilter(Color.WHITE);
            ctx.stickerDownIcon.setColorFilter(Color.WHITE);
            ctx.menuBorderText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.menuShapeText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.menuCutoutText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.menuMixText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.stickerUpText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
            ctx.stickerDownText.setTextColor(ctx.getResources().getColor(R.color.white_text_color));
        } catch (Exception ignored) {
        }
    }

    /**
     * Leaves the current tool: onBackPressed routes by repairText to that tool's backToMain, then
     * the bottom bar and its label are cleared and the main toolbar shown. RestoreMenuRunnable
     * runs 200 ms later.
     */
    public static void backToMainMenu(Cam12EditImageActivity activity) {
        activity.onBackPressed();
        activity.bottomBtnLayout.setVisibility(View.GONE);
        activity.autoBtn.setText("");
        if (activity.mainToolbar != null) activity.mainToolbar.setVisibility(View.VISIBLE);
        activity.getWindow().getDecorView().postDelayed(new RestoreMenuRunnable(activity), 200L);
    }

    /**
     * Returns the measured source width; ProgressDialogTask uses it when the save configuration
     * gives a size of 0.
     */
    public static int getCurrentTool(Cam12EditImageActivity activity) {
        return activity.currentTool;
    }

    /**
     * Returns the measured source height, the partner of getCurrentTool.
     */
    public static int getMenuIndex(Cam12EditImageActivity activity) {
        return activity.imageHeight;
    }

    /**
     * Preference keys for the quality and format remembered when the save dialog is skipped;
     * showSaveDialog writes them and saveWithDefaultSettings reads them.
     */
    private static final String MODE_SAVE_OPTIONS = "edit_save_quality_without_show_save_dialog";
    private static final String FORMAT_SAVE_OPTIONS = "edit_save_format_without_show_save_dialog";
    /**
     * Screen-capture watcher, created only on the isOs13Package path below API 29; onDestroy
     * releases it.
     */
    public ScreenCaptureWatcher pendingTask;
    /**
     * Color picker panel; onBackPressed cancels it before anything else.
     */
    public RelativeLayout pickColorLayout;
    public ImageView pickColorCancel;
    public ImageView menuBack;
    public LinearLayout optionsLayout;
    public TextView progressText;
    public SeekBar progressSeekBar;
    /**
     * Options stored by the save dialog callback; ProgressDialogTask gives up when they are null.
     */
    public SaveOptions saveOptions;
    /**
     * Pattern for file-name timestamps: four-digit year, then month and day, an underscore, then
     * hour, minute and second, each of those five as two digits.
     */
    public SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

    /**
     * Saves with the remembered quality and format, which default to "Original" and ".jpg". When
     * the measured source size is known and equals the preview size, the size list comes from the
     * source file; otherwise default sizes come from the preview. A SaveDialog that has a save
     * button is clicked in code so no dialog appears; without one the dialog is shown.
     */
    public static void saveWithDefaultSettings(Cam12EditImageActivity activity) {
        String mode = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString(MODE_SAVE_OPTIONS, "Original");
        String format = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getString(FORMAT_SAVE_OPTIONS, ".jpg");
        if (mode == null || format == null) {
            activity.showSaveDialog();
        } else {
            ArrayList<SaveSize> list;
            try {
                // A 4000 x 3000 source shown as a 1080 x 810 preview fails the equality test and
                // gets default sizes for 1080 x 810; the source-based list is used only when
                // source and preview sizes match, or when reading the preview throws.
                if (activity.currentTool != 0 && activity.imageHeight != 0) {
                    if (activity.currentTool == activity.previewState.getWidth() && activity.imageHeight == activity.previewState.getHeight()) {
                        list = ProgressDialogHelper.getSizesForImage(activity, activity.getResources(), activity.currentPath, activity.previewState.getWidth(), activity.previewState.getHeight());
                    } else {
                        list = ProgressDialogHelper.getDefaultSizes(activity.getResources(), activity.previewState.getWidth(), activity.previewState.getHeight());
                    }
                } else {
                    list = ProgressDialogHelper.getDefaultSizes(activity.getResources(), activity.previewState.getWidth(), activity.previewState.getHeight());
                }
            } catch (Exception e) {
                // If reading previewState throws, the list is built from the measured source width
                // and height instead.
                list = ProgressDialogHelper.getSizesForImage(activity, activity.getResources(), activity.currentPath, activity.currentTool, activity.imageHeight);
            }
            // Built with the output path and size list; QuickSaveCallback receives the outcome of
            // this save.
            SaveDialog saveDialog = new SaveDialog(activity, mode, format, activity.outputPath, list, new QuickSaveCallback(activity));
            if (saveDialog.saveButton != null) {
                //点击按钮
                saveDialog.saveButton.performClick();
            } else {
                saveDialog.showDialog();
            }
        }
    }

    /**
     * Accessor for the options chosen in the last save dialog.
     */
    public static SaveOptions getSaveOptions(Cam12EditImageActivity activity) {
        return activity.saveOptions;
    }

    /**
     * Prepares the picture and starts the save. At the main menu (repairText 0) it hides all
     * selection chrome and draws the workspace, stickers included, into previewState; inside a
     * tool it closes that tool through its backToMain first. Every path except the tag one ends in
     * runImageTask, which saves previewState.
     */
    public static void applyPendingEdit(Cam12EditImageActivity activity) {
        switch (activity.repairText) {
            case 0:
                // Selection borders and icons are hidden before the capture so they are not drawn
                // into the saved picture.
                if (activity.stickerPanel.getStickerCount() > 0) {
                    activity.stickerPanel.setShowBorder(false);
                    activity.stickerPanel.setShowIcons(false);
                }
                if (activity.fontTextStickers.size() > 0) {
                    for (int i = 0; i < activity.fontTextStickers.size(); i++) {
                        activity.fontTextStickers.get(i).setInEdit(false);
                    }
                }
                // Empty text pieces lose their hint so the placeholder text is not captured.
                if (activity.textStickerPanel.getChildCount() != 0) {
                    TextStickerView textView = activity.textStickerPanel;
                    textView.hideEditBorders();
                    int childCount = textView.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        TextPiece piece = (TextPiece) textView.getChildAt(i);
                        if (piece != null && TextUtils.isEmpty(piece.getText())) {
                            piece.editText.setHint("");
                        }
                    }
                }
                // Tag stickers lose their edit borders and are refreshed before the capture.
                if (activity.tagStickerPanel.getChildCount() != 0) {
                    TagStickerView tagView = activity.tagStickerPanel;
                    tagView.hideEditBorders();
                    tagView.refreshTags();
                }
                // Draw the workspace with its stickers and crop it to the image bounds
                if (activity.stickerPanel.getStickerCount() > 0) {
                    // The capture clears the workspace background, draws the whole workspace into
                    // a bitmap the size of the view and crops it to the picture's on-screen
                    // rectangle: with a 1080 x 1900 workspace and the picture at left 0, top 545,
                    // width 1080, height 810, the crop keeps those 1080 x 810 pixels. previewState
                    // then has the displayed size, not the source size.
                    try {
                        activity.workSpace.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        Bitmap bitmap = Bitmap.createBitmap(activity.workSpace.getWidth(), activity.workSpace.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workSpace.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                // The same capture runs again for font text stickers and for text pieces. Each run
                // draws the whole workspace, so when several kinds of layer are present the later
                // captures replace previewState with a picture of the same content.
                if (activity.fontTextStickers.size() > 0) {
                    try {
                        activity.workSpace.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        Bitmap bitmap = Bitmap.createBitmap(activity.workSpace.getWidth(), activity.workSpace.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workSpace.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                if (activity.textStickerPanel.getChildCount() != 0) {
                    try {
                        activity.workSpace.setBackgroundResource(0);
                        RectF bitmapRect = activity.drawViewLayout.getBitmapRect();
                        Bitmap bitmap = Bitmap.createBitmap(activity.workSpace.getWidth(), activity.workSpace.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        activity.workSpace.draw(canvas);
                        activity.previewState = BitmapCropper.crop(bitmap, (int) bitmapRect.left, (int) bitmapRect.top, (int) bitmapRect.width(), (int) bitmapRect.height(), true);
                    } catch (Exception ignored) {
                    }
                }
                // Tag stickers go through SaveTagStickerTask with the picture's current matrix.
                // This path returns here, so applyPendingEdit does not reach runImageTask.
                if (activity.tagStickerPanel.getChildCount() != 0) {
                    SaveTagStickerTask task = new SaveTagStickerTask(activity);
                    task.imageMatrix = activity.drawViewLayout.getImageViewMatrix();
                    task.execute(new Bitmap[]{activity.previewState});
                    return;
                }
                break;
            // The sticker tool has three fragment variants; the package checks pick which one to
            // close, in the same order as onBackPressed.
            case 1:
                if (AppConfigUtils.isOs13Package(activity.getPackageName())) {
                    activity.os13StickerFragment.backToMain();
                    break;
                }
                if (AppConfigUtils.isCoolS20Package(activity.getPackageName())) {
                    activity.coolS20StickerFragment.backToMain();
                    break;
                }
                activity.stickerFragment.backToMain();
                break;
            case 2:
                activity.filterListFragment.backToMain();
                break;
            case 3:
                activity.cropFragment.backToMain();
                break;
            case 4:
                activity.rotateFragment.backToMain();
                break;
            case 5:
                activity.addTextFragment.backToMain();
                break;
            case 6:
                activity.doodleFragment.backToMain();
                break;
            case 7:
                activity.addTagFragment.backToMain();
                break;
            case 8:
                activity.frameFragment.backToMain();
                break;
            case 9:
                activity.colorMatrixFragment.backToMain();
                break;
            case 10:
                activity.tiltShiftFragment.backToMain();
                break;
            case 11:
                activity.vignetteFragment.backToMain();
                break;
            case 12:
                activity.backgroundFragment.backToMain();
                break;
            case 13:
                activity.borderFragment.backToMain();
                break;
            case 14:
                activity.mirrorFragment.backToMain();
                break;
            case 15:
                activity.flareFragment.backToMain();
                break;
            default:
                break;
        }
        // Starts the save with whatever previewState holds at this moment.
        activity.runImageTask();
    }

    public static SimpleDateFormat getTimestampFormat(Cam12EditImageActivity activity) {
        return activity.timestampFormat;
    }

    /**
     * Asks whether to leave the editor. Cancel only closes the dialog; exit closes it, hands
     * outputPath to EditorNavigator.exitEditor and records from_homepage_edit. The dialog is 305
     * dp wide, wraps its height, is centered vertically and can be dismissed with back but not by
     * touching outside it.
     */
    public void showExitDialog() {
        View inflate = View.inflate(this, R.layout.dialog_exit, null);
        TextView text = inflate.findViewById(R.id.exit_msg);
        TextView button = inflate.findViewById(R.id.cancel);
        TextView button1 = inflate.findViewById(R.id.exit);
        text.setText(R.string.exit_or_save);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // Some dialog themes draw a title divider; it is looked up by its framework id name and
        // made transparent, and the null check covers themes that have none.
        View dividerView = dialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Cam12EditImageActivity activity = Cam12EditImageActivity.this;
                if (AppConfigUtils.isAdExitPackage(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_prime_month", false)) {
                        EditorNavigator.exitEditor(activity, activity.outputPath);
                    } else {
                        EditorNavigator.exitEditor(activity, activity.outputPath);
                    }
                } else {
                    EditorNavigator.exitEditor(activity, activity.outputPath);
                }
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("from_homepage_edit", true).apply();
            }
        });
        try {
            dialog.show();
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtil.dp2px(305.0F));
            // -2 is WindowManager.LayoutParams.WRAP_CONTENT; the attributes are applied after
            // show().
            attributes.height = -2;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception ignored) {
        }
    }

    /**
     * Opens the save dialog preset to "Original" quality and ".png", with the size list built the
     * same way as in saveWithDefaultSettings. On save the callback may remember the choice, then
     * stores the options and calls applyPendingEdit, which captures and saves the picture.
     */
    public final void showSaveDialog() {
        ArrayList<SaveSize> list;
        try {
            if (this.currentTool != 0 && this.imageHeight != 0) {
                if (this.currentTool == this.previewState.getWidth() && this.imageHeight == this.previewState.getHeight()) {
                    list = ProgressDialogHelper.getSizesForImage(this, getResources(), this.currentPath, this.previewState.getWidth(), this.previewState.getHeight());
                } else {
                    list = ProgressDialogHelper.getDefaultSizes(getResources(), this.previewState.getWidth(), this.previewState.getHeight());
                }
            } else {
                list = ProgressDialogHelper.getDefaultSizes(getResources(), this.previewState.getWidth(), this.previewState.getHeight());
            }
        } catch (Exception e) {
            list = ProgressDialogHelper.getSizesForImage(this, getResources(), this.currentPath, this.currentTool, this.imageHeight);
        }
        new SaveDialog(this, "Original", ".png", this.outputPath, list, new SaveCallback() {
            @Override
            public void onError() {
                try {
                    ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, 0).show();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onSave(SaveOptions saveOptions, boolean isSaved) {
                // When isSaved is false the choice is remembered: edit_save_dialog_need_show turns
                // false, so the next save button press skips this dialog and
                // saveWithDefaultSettings reuses the stored quality name and format.
                if (!isSaved) {
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("edit_save_dialog_need_show", false).apply();
                    String quality = ProgressDialogHelper.getQualityName(saveOptions);
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(MODE_SAVE_OPTIONS, quality).apply();
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString(FORMAT_SAVE_OPTIONS, saveOptions.format).apply();
                }
                Cam12EditImageActivity activity = Cam12EditImageActivity.this;
                // saveOptions must be set before applyPendingEdit, because the save task it starts
                // reads them and stops when they are null.
                activity.saveOptions = saveOptions;
                Cam12EditImageActivity.applyPendingEdit(activity);
            }
        }).showDialog();
    }

    /**
     * Makes every font text sticker visible again; hideStickers is the counterpart.
     */
    public void showFontStickers() {
        if (this.fontTextStickers != null && this.fontTextStickers.size() > 0) {
            for (int i = 0; i < this.fontTextStickers.size(); i++) {
                this.fontTextStickers.get(i).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Makes a bitmap the current picture: a mutable copy becomes previewState and is shown
     * fit-to-screen with zoom off, the sticker layers are resized to it 400 ms later, and a JPEG
     * of it is written to edit.jpg in app storage with its path saved under edit_result_file_path.
     * A null or uncopyable bitmap leaves previewState unchanged, and the second block then writes
     * the existing picture.
     */
    public void onBitmapLoaded(Bitmap bitmap) {
        try {
            // copy returns a new bitmap, so later in-place edits to previewState do not reach the
            // bitmap the caller passed in.
            this.previewState = bitmap.copy(bitmap.getConfig(), true);
            if (this.drawViewLayout != null) {
                this.drawViewLayout.setImageBitmap(this.previewState);
                this.drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                this.drawViewLayout.setScaleEnabled(false);
            }
            // Match the sticker layers to the displayed image once it is laid out
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (drawViewLayout == null) {
                        return;
                    }
                    RectF bitmapRect = drawViewLayout.getBitmapRect();
                    if (bitmapRect != null) {
                        // The sticker panel and the font text layer take the picture's displayed
                        // width and height, so stickers are laid over the image area only: a
                        // picture shown 1080 wide and 810 tall makes both layers 1080 x 810.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerPanel.getLayoutParams();
                        layoutParams.width = (int) bitmapRect.width();
                        layoutParams.height = (int) bitmapRect.height();
                        stickerPanel.setLayoutParams(layoutParams);
                        FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) fontStickerContainer.getLayoutParams();
                        layoutParams2.width = (int) bitmapRect.width();
                        layoutParams2.height = (int) bitmapRect.height();
                        fontStickerContainer.setLayoutParams(layoutParams2);
                    }
                }
            }, 400);
        } catch (Exception | OutOfMemoryError ignored) {
        }
        try {
            Bitmap copyBitmap = Bitmap.createBitmap(this.previewState);
            File file = new File(getFilesDir(), "edit.jpg");
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // JPEG at quality 100, the highest setting; JPEG keeps no alpha, so transparent areas
            // lose their transparency in this file.
            copyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // The path is recorded each time a picture is committed, so the preference follows the
            // latest committed picture.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", file.getAbsolutePath()).apply();
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    /**
     * Back press in priority order: an open color picker is cancelled, an open sticker menu is
     * closed, an open font text editor is confirmed; otherwise the top-bar items return and the
     * open tool is closed by repairText. At the main menu it leaves at once or asks first.
     * super.onBackPressed is never called, so leaving goes through exitEditor, and any exception
     * makes the press do nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (this.pickColorLayout.getVisibility() == View.VISIBLE) {
                this.pickColorCancel.performClick();
                return;
            }
            if (this.borderMenuLayout.getVisibility() == View.VISIBLE) {
                this.menuBack.performClick();
                return;
            }
            // Font text stickers are made visible before the editor check, so they return even
            // when the press only confirms the text editor.
            showFontStickers();
            if (this.fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                this.fontTextEditLayout.confirmImage.performClick();
                return;
            }
            // lassoBtn and manualText are the save button and divider, and lassoText is the reset
            // button, as bindViews wires them; a tool may have hidden them.
            this.lassoBtn.setVisibility(View.VISIBLE);
            this.lassoText.setVisibility(View.VISIBLE);
            this.manualText.setVisibility(View.VISIBLE);
            // The manual button only comes back for users with neither is_remove_ad nor
            // is_prime_month set.
            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false) && this.manualBtn != null) {
                this.manualBtn.setVisibility(View.VISIBLE);
            }
            if (AppConfigUtils.isHideFlashPackage(getPackageName()) && this.flashButton != null) {
                this.flashButton.setVisibility(View.GONE);
            }
            switch (this.repairText) {
                case 1:
                    if (AppConfigUtils.isOs13Package(getPackageName())) {
                        this.os13StickerFragment.backToMain();
                        return;
                    } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        this.coolS20StickerFragment.backToMain();
                        return;
                    } else {
                        this.stickerFragment.backToMain();
                        return;
                    }
                case 2:
                    this.filterListFragment.backToMain();
                    return;
                case 3:
                    this.cropFragment.backToMain();
                    return;
                case 4:
                    this.rotateFragment.backToMain();
                    return;
                case 5:
                    this.addTextFragment.backToMain();
                    return;
                case 6:
                    this.doodleFragment.backToMain();
                    return;
                case 7:
                    this.addTagFragment.backToMain();
                    return;
                case 8:
                    this.frameFragment.backToMain();
                    return;
                case 9:
                    this.colorMatrixFragment.backToMain();
                    return;
                case 10:
                    this.tiltShiftFragment.backToMain();
                    return;
                case 11:
                    this.vignetteFragment.backToMain();
                    return;
                case 12:
                    this.backgroundFragment.backToMain();
                    return;
                case 13:
                    this.borderFragment.backToMain();
                    return;
                case 14:
                    this.mirrorFragment.backToMain();
                    return;
                case 15:
                    this.flareFragment.backToMain();
                    return;
                default:
                    // onCreate sets AppFlags.canExitDirectly to true at its end, so from then on a
                    // back press at the main menu leaves without the exit dialog; showExitDialog
                    // is reached only while the flag is false.
                    if (AppFlags.canExitDirectly) {
                        if (AppConfigUtils.isAdExitPackage(getPackageName())) {
                            if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                                EditorNavigator.exitEditor(this, this.outputPath);
                            } else {
                                EditorNavigator.exitEditor(this, this.outputPath);
                            }
                        } else {
                            EditorNavigator.exitEditor(this, this.outputPath);
                        }
                        // from_homepage_edit is written on both exit paths, here and in
                        // showExitDialog.
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("from_homepage_edit", true).apply();
                        return;
                    }
                    showExitDialog();
                    return;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps run in a fixed order: interstitial show and load, layout choice, window style,
        // view binding, listener wiring, loading the intent's picture, registering the receiver,
        // then the screen-capture setting. Any exception finishes the activity with an error
        // toast.
        try {
            super.onCreate(savedInstanceState);
            InterstitialAdManager.getInstance().showInterstitialAd(this);
            InterstitialAdManager.getInstance().loadInterstitialAd(this, "ca-app-pub-0000000000000000/0000000000");
            activeInstance = this;
            // Certain packages count entries into the editor under "enter_edit", and only for
            // users without ad removal or the monthly prime flag.
            if ((AppConfigUtils.isEditEntryCountPackage(getPackageName()) || AppConfigUtils.isEditEntryTrackPackage(getPackageName())) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
                AdCounter.count(this, "enter_edit");
            }
            // The standard layouts serve apps other than the poster maker when the picture does
            // not come from a template; screens at 240 dpi or less, hdpi and below, get the low
            // layout.
            if (!AppConfigUtils.isPostMakerPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false)) {
                AppConfigUtils.setStatusBarColor(this, Color.BLACK);
                if (getResources().getDisplayMetrics().densityDpi <= 240) {
                    setContentView(R.layout.activity_image_edit_low);
                } else {
                    setContentView(R.layout.activity_image_edit);
                }
            } else {
                setContentView(R.layout.activity_image_edit_postmaker);
                // On API 23 and up the status bar turns an opaque near-black with each color
                // channel at 0x0B; older versions go fullscreen instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    getWindow().setStatusBarColor(0xFF0B0B0B);
                } else {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            }
            AppConfigUtils.applyWindowStyle(this);
            // bindViews creates the views and fragments that bindClickListeners and
            // loadIntentImage use, so this order has to stay.
            bindViews();
            bindClickListeners();
            loadIntentImage();
            // Registered as not exported, so only broadcasts from this app reach the receiver. The
            // anonymous IntentFilter subclass adds each action in its initializer, and every
            // action handled in onReceive is listed.
            ContextCompat.registerReceiver(this, this.fontstickerchangetextview, new IntentFilter() {
                {
                    addAction("receiver_btn_click");
                    addAction("receiver_btn_click_fail");
                    addAction("receiver_finish");
                    addAction("finish_activity");
                    addAction("receiver_show_addtagfragment");
                    addAction("finish_croprotate_view");
                    addAction("finish_doodle_view");
                    addAction("finish_photoeffect_view");
                    addAction("finish_adjustphoto_view");
                    addAction("finish_clipboard_view");
                    addAction("finish_blur_view");
                    addAction("finish_mosaic_view");
                    addAction("show_rotate_value");
                    addAction("hide_rotate_value");
                    addAction("copy_sticker");
                    addAction("hide_absorb_color_view");
                    addAction("close_edit_text_view");
                }
            }, ContextCompat.RECEIVER_NOT_EXPORTED);
            getWindow().setBackgroundDrawable(null);
            // Block screen captures, or watch for them where the flag is not used
            if (AppConfigUtils.isOs13Package(getPackageName())) {
                // Only isOs13Package apps below API 29 take the watcher path; every other case
                // sets FLAG_SECURE, which keeps the window out of screenshots and screen
                // recordings.
                if (Build.VERSION.SDK_INT >= 29) {
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                } else {
                    this.pendingTask = ScreenCaptureWatcher.of(this);
                    this.pendingTask.setListener(new CaptureListener(this, this));
                    this.pendingTask.startWatch();
                }
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            // Lets a back press at the main menu exit without the dialog; see onBackPressed.
            AppFlags.canExitDirectly = true;
        } catch (Exception e) {
            finish();
            ToastUtils.create(this, getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * True between onResume and onStop; onDestroy also clears it.
     */
    public boolean adLoaded;

  @Override
    public void onDestroy() {
        // Releases what the editor holds: both tasks are cancelled, the receiver unregistered, the
        // preview recycled, the border fragment removed, view drawables detached and fragment
        // fields cleared. Static selection state and AppConfigUtils are reset so a later editor
        // starts fresh, and activeInstance is cleared.
        super.onDestroy();

        activeInstance = null;

        // Cancelling keeps a task's onPostExecute from running against this destroyed activity.
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
        if (backgroundTask != null) {
            backgroundTask.cancel(true);
            backgroundTask = null;
        }

        if (fontstickerchangetextview != null) {
            try {
                // unregisterReceiver throws IllegalArgumentException for a receiver that was never
                // registered, which is the case when onCreate failed before reaching registration;
                // setting the field to null stops a second pass from trying again.
                unregisterReceiver(fontstickerchangetextview);
            } catch (IllegalArgumentException ignored) {
            }
            fontstickerchangetextview = null;
        }

        try {

            // The preview is recycled only if not already recycled, then dropped.
            if (previewState != null && !previewState.isRecycled()) {
                previewState.recycle();
                previewState = null;
            }

            // commitAllowingStateLoss avoids the IllegalStateException a plain commit throws once
            // the activity state has been saved, as it normally has by the time onDestroy runs.
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(editStickerBorderFragment).commitAllowingStateLoss();
        } catch (Exception e) {
        }

        if (pendingDownload != null) {
            pendingDownload = null;
        }
        if (pagerAdapter != null) pagerAdapter = null;
        if (drawViewLayout != null) {
            // Detaching the drawable callback and clearing the image stops the view from holding
            // the bitmap.
            Drawable drawable = drawViewLayout.getDrawable();
            if (drawable != null) drawable.setCallback(null);
            drawViewLayout.setImageDrawable(null);
            drawViewLayout = null;
        }
        if (compareImage != null) {
            Drawable drawable2 = compareImage.getDrawable();
            if (drawable2 != null) drawable2.setCallback(null);
            compareImage.setImageDrawable(null);
            compareImage = null;

        }
        mainMenuFragment = null;
        stickerFragment = null;
        filterListFragment = null;
        cropFragment = null;

        mirrorFragment = null;
        rotateFragment = null;
        addTextFragment = null;
        addTagFragment = null;
        frameFragment = null;
        doodleFragment = null;
        colorMatrixFragment = null;
        tiltShiftFragment = null;
        vignetteFragment = null;
        backgroundFragment = null;
        borderFragment = null;

        flareFragment = null;
        os13StickerFragment = null;
        coolS20StickerFragment = null;

        boolean debug = AppFlags.debug;
        // Clears the processing flag that the result hand-off in onResume also clears.
        AppFlags.isProcessing = false;

        // Resets the static filter position to -1 and the menu and sub-menu positions to 0, so the
        // next editor starts from those values.
        FilterSelectionState.lastSelectedPosition = -1;
        MenuSelectionState.selectedPosition = 0;
        MenuSelectionState.selectedSubPosition = 0;

        AppConfigUtils.reset();

        // The screen-capture watcher exists only on one path of onCreate, hence the null check.
        if (pendingTask != null) {
            pendingTask.release();
        }

      adLoaded = false;
        // Two requests for garbage collection; the runtime may ignore both.
        System.gc();
        Runtime.getRuntime().gc();
    }


    @Override
    public void onPause() {
        super.onPause();
        boolean debug = AppFlags.debug;
    }


    @Override
    public void onRestart() {
        super.onRestart();
        // After returning from another screen, the top-bar items are restored only when the main
        // menu fragment asked for it with needRestoreViews; the flag is cleared first so each
        // request is served once. The manual button returns only for users without ad removal or
        // the monthly prime flag.
        if (mainMenuFragment != null && mainMenuFragment.needRestoreViews) {
            mainMenuFragment.needRestoreViews = false;

            if (lassoBtn!=null) {
                lassoBtn.setVisibility(View.VISIBLE);
            }

            if (lassoText!=null) {
                lassoText.setVisibility(View.VISIBLE);
            }


            if (manualText!=null) {
                manualText.setVisibility(View.VISIBLE);
            }


            if (!(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false))&&
                    !(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false))) {
                if (manualBtn!=null) {
                    manualBtn.setVisibility(View.VISIBLE);
                }
            }


        }
    }

    @Override
    public void onResume() {
        // Runs each time the editor comes to the front and collects results other screens left
        // behind, each a file path under its own preference key. Doodle and imported photos become
        // new stickers; photo effect, crop-rotate, adjust, clipboard, blur and mosaic results
        // replace the picture through onBitmapLoaded; a clipboard shape result replaces the
        // selected sticker; a cutout file replaces the picture or the selected sticker. Each key
        // is set back to null once handled.
        super.onResume();

        adLoaded = true;
        boolean debug = AppFlags.debug;

        // Users with ad removal or the monthly prime flag lose the manual button.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
            if (manualBtn!=null) {
                manualBtn.setVisibility(View.GONE);
            }
        }

        // The coin count shown defaults to 20 when none has been stored.
        if (AppConfigUtils.isCoinEnabled(getPackageName())) {
            int quantity = PreferenceManager.getDefaultSharedPreferences(this)
                    .getInt("coin_quantity", 20);

            if (mCoinText!=null) {
                mCoinText.setText(String.valueOf(quantity));
            }
        }

        // Results handed back by other editor screens are picked up here
        final String doodleBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("doodle_result_file_path", null);
        // A doodle result becomes a new image sticker. The border fragment's transparency and
        // shadow bars go back to 0 first, matching the 0 values the new sticker starts with.
        if (doodleBrowsePath != null) {
            AppFlags.isProcessing = false;

            if (stickerPanel != null) {
                if (editStickerBorderFragment != null) {
                    if (editStickerBorderFragment.stickerTransparentSeekBar != null)
                        editStickerBorderFragment.stickerTransparentSeekBar.setProgress(0);
                    if (editStickerBorderFragment.stickerShadowSeekBar != null)
                        editStickerBorderFragment.stickerShadowSeekBar.setProgress(0);
                }

                // The file is decoded on a plain thread and the sticker built back on the UI
                // thread, since views may only be changed there.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap sticker = AppFlags
                                .loadBitmap(Cam12EditImageActivity.this, doodleBrowsePath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    StickerData builder = new StickerData();

                                    // setBitmap receives the decoded picture and sourceBitmap a
                                    // separate mutable copy, so the sticker keeps an untouched
                                    // original beside the shown one. If decoding gives null, the
                                    // copy call throws and the catch drops the result.
                                    Bitmap stickerCopy = sticker.copy(sticker.getConfig(), true);
                                    builder.setBitmap(sticker);
                                    builder.sourceBitmap = stickerCopy;
                                    builder.transparentProgress = 0;
                                    builder.shadowProgress = 0;
                                    // shapePosition starts at -1 and editable at true; path and
                                    // fromFile record where the pixels came from.
                                    builder.shapePosition = -1;
                                    builder.editable = true;
                                    builder.path = doodleBrowsePath;
                                    builder.fromFile = true;

                                    StickerItem stickerItem =
                                            new StickerItem(builder);

                                    stickerPanel
                                            .addSticker(stickerItem,
                                                    1);

                                    stickerPanel.setShowIcons(true);
                                    stickerPanel.setShowBorder(true);
                                    stickerPanel.setVisibility(View.VISIBLE);
                                } catch (Exception | OutOfMemoryError e) {
                                }
                            }
                        });
                    }
                }).start();
            }

            // The key is cleared right after the thread starts, not when it finishes, so a resume
            // arriving while decoding is still running does not start a second copy.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("doodle_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }

        // A photo effect result replaces the picture: onBitmapLoaded copies it into previewState
        // and refreshes the view. If the file cannot be decoded, onBitmapLoaded keeps the current
        // picture.
        final String photoeffectBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("photoeffect_result_file_path", null);
        if (photoeffectBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, photoeffectBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("photoeffect_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // Crop-rotate result, taking the same replace-the-picture path as the photo effect result.
        final String croprotateBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("croprotate_result_file_path", null);
        if (croprotateBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, croprotateBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("croprotate_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // Adjust result, applied the same way; isProcessing is cleared as soon as any of these
        // results is found.
        final String adjustBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("adjust_result_file_path", null);
        if (adjustBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, adjustBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("adjust_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // Clipboard result, applied the same way.
        final String clipboardBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("clipboard_result_file_path", null);
        if (clipboardBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, clipboardBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("clipboard_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // Blur result, applied the same way.
        final String blurBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("blur_result_file_path", null);
        if (blurBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, blurBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("blur_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // Mosaic result, applied the same way; each of these blocks also brings back the
        // original-compare button.
        final String mosaicBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("mosaic_result_file_path", null);
        if (mosaicBrowsePath != null) {
            AppFlags.isProcessing = false;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap sticker = AppFlags
                            .loadBitmap(Cam12EditImageActivity.this, mosaicBrowsePath);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onBitmapLoaded(sticker);
                        }
                    });
                }
            }).start();

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("mosaic_result_file_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }


        // A clipboard shape result replaces the selected sticker and, unlike the other results, is
        // decoded here on the UI thread. The new data keeps the old sticker's untouched source
        // bitmap and its transparency, shadow, shape, editable and border settings; only the shown
        // pixels and the path change.
        final String clipboardShapeBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("clipboard_shape_result_file_path", null);
        if (clipboardShapeBrowsePath != null) {
            try {
                final Bitmap sticker =
                        BitmapFactory.decodeFile(clipboardShapeBrowsePath);

                StickerData oldBitmap =
                        (StickerData) stickerPanel.getCurrentSticker().getData();

                Bitmap baseBitmap = oldBitmap.sourceBitmap;
                StickerData builder = new StickerData();
                builder.setBitmap(sticker);
                builder.sourceBitmap = baseBitmap;
                builder.transparentProgress = oldBitmap.transparentProgress;
                builder.shadowProgress = oldBitmap.shadowProgress;
                builder.shapePosition = oldBitmap.shapePosition;
                builder.editable = oldBitmap.editable;
                builder.borderColor = oldBitmap.borderColor;
                builder.path = clipboardShapeBrowsePath;
                builder.fromFile = true;

                StickerItem stickerItem =
                        new StickerItem(builder);

                float baseWidth = oldBitmap.bitmap.getWidth();
                float newWidth = sticker.getWidth();

                // The scale keeps the on-screen size, old width over new width: an old sticker
                // bitmap 400 px wide replaced by an 800 px shape result gives 0.5. Both operands
                // are already float, so the 1.0f factors leave the value as it is.
                float scale = (baseWidth * 1.0f) / newWidth * 1.0f;

                stickerPanel
                        .replaceSticker(stickerItem,
                                scale);

                // The shape position chosen in the shape screen is read from
                // image_shape_select_position, 0 when unset.
                stickerPanel.setShapeItemSelectPosition(PreferenceManager.getDefaultSharedPreferences(this)
                        .getInt("image_shape_select_position", 0));

                // Which border panel opens follows builder.hasShape.
                if (builder.hasShape) {
                    if (editStickerBorderFragment != null)
                        editStickerBorderFragment.showShapeBorderPanel();
                } else {
                    if (editStickerBorderFragment != null)
                        editStickerBorderFragment.showBorderPanel();
                }

            } catch (Exception | OutOfMemoryError e) {
            }

            // Cleared after the try, so a failed replacement is dropped rather than tried again on
            // the next resume.
            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("clipboard_shape_result_file_path", null)
                    .apply();
        }


        final String importPhotoeffectBrowsePath = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("import_photo_path", null);
        // An imported photo becomes a new sticker, built the same way as the doodle result.
        if (importPhotoeffectBrowsePath != null) {
            AppFlags.isProcessing = false;

            if (stickerPanel != null) {
                try {
                    if (editStickerBorderFragment != null) {
                        if (editStickerBorderFragment.stickerTransparentSeekBar != null)
                            editStickerBorderFragment.stickerTransparentSeekBar.setProgress(0);
                        if (editStickerBorderFragment.stickerShadowSeekBar != null)
                            editStickerBorderFragment.stickerShadowSeekBar.setProgress(0);
                    }
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final Bitmap sticker = AppFlags
                                    .loadBitmap(Cam12EditImageActivity.this, importPhotoeffectBrowsePath);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        StickerData builder =
                                                new StickerData();
                                        Bitmap stickerCopy = sticker.copy(sticker.getConfig(), true);
                                        builder.setBitmap(sticker);
                                        builder.sourceBitmap = stickerCopy;
                                        builder.transparentProgress = 0;
                                        builder.shadowProgress = 0;
                                        builder.shapePosition = -1;
                                        builder.editable = true;
                                        builder.path = importPhotoeffectBrowsePath;
                                        builder.fromFile = true;

                                        StickerItem stickerItem =
                                                new StickerItem(builder);

                                        stickerPanel
                                                .addSticker(stickerItem,
                                                        1);

                                        stickerPanel.setShowIcons(true);
                                        stickerPanel.setShowBorder(true);
                                        stickerPanel.setVisibility(View.VISIBLE);
                                    } catch (Exception | OutOfMemoryError e) {
                                    }

                                }
                            });
                        }
                    }).start();
                } catch (Exception | OutOfMemoryError e) {
                }
            }

            PreferenceManager.getDefaultSharedPreferences(this)
                    .edit()
                    .putString("import_photo_path", null)
                    .apply();

            if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.VISIBLE);
        }

        try {
            // Cutout results arrive as the file cutout_temp.png in app storage rather than a
            // preference key; it is checked on every resume and deleted once applied.
            final String cutOutBrowsePath =
                    getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png";

            if (FileDeleter.exists(cutOutBrowsePath)) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Bitmap sticker = AppFlags
                                .loadBitmap(Cam12EditImageActivity.this, cutOutBrowsePath);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (AppFlags.cutoutFromHome) {
                                        // A home tile's cutout has no sticker to replace: it becomes the picture.
                                        AppFlags.cutoutFromHome = false;
                                        onBitmapLoaded(sticker);
                                        FileDeleter.delete(cutOutBrowsePath);
                                        return;
                                    }
                                    // Otherwise the cutout replaces the selected sticker, keeping
                                    // its source bitmap and style, scaled by the same width ratio
                                    // as the clipboard shape result.
                                    StickerData oldBitmap =
                                            (StickerData) stickerPanel.getCurrentSticker().getData();
                                    StickerData builder =
                                            new StickerData();
                                    builder.setBitmap(sticker);

                                    builder.sourceBitmap =
                                            oldBitmap.sourceBitmap;
                                    builder.transparentProgress = oldBitmap.transparentProgress;
                                    builder.shadowProgress = oldBitmap.shadowProgress;
                                    builder.shapePosition = oldBitmap.shapePosition;
                                    builder.editable = oldBitmap.editable;
                                    builder.borderColor = oldBitmap.borderColor;
                                    builder.path = cutOutBrowsePath;
                                    builder.fromFile = true;

                                    StickerItem stickerItem =
                                            new StickerItem(builder);

                                    float baseWidth = oldBitmap.bitmap.getWidth();
                                    float newWidth = sticker.getWidth();

                                    float scale = (baseWidth * 1.0f) / newWidth * 1.0f;

                                    stickerPanel
                                            .replaceSticker(stickerItem,
                                                    scale);

                                    stickerPanel.setShowBorder(true);
                                    stickerPanel.setShowIcons(true);

                                    // The file is deleted only after the replacement succeeds; an
                                    // exception before this line leaves it in place, so the next
                                    // resume tries again.
                                    FileDeleter.delete(cutOutBrowsePath);

                                    if (builder.hasShape) {
                                        if (editStickerBorderFragment != null)
                                            editStickerBorderFragment.showShapeBorderPanel();
                                    } else {
                                        if (editStickerBorderFragment != null)
                                            editStickerBorderFragment.showBorderPanel();
                                    }
                                } catch (Exception | OutOfMemoryError e) {
                                }
                            }
                        });
                    }
                }).start();
            }
        } catch (Exception | OutOfMemoryError e) {
            // If the outer setup throws, the file is deleted so the same failure does not repeat
            // on every resume.
            FileDeleter.delete(getFilesDir().getAbsolutePath() + File.separator + "cutout_temp.png");
        }

        // Font text stickers hidden earlier come back whenever the editor returns to the front.
        showFontStickers();

        // While the sticker menu is open the original-compare button stays hidden, as
        // onStickerSelected also does.
        if (borderMenuLayout!=null) {
            if (borderMenuLayout.getVisibility() == View.VISIBLE) {
                if (originalCompareBtn != null) originalCompareBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared when the editor leaves the screen; onResume sets it again.
        adLoaded = false;
    }


    public View contentView;
    public LinearLayout bottomLinearLayout;
    public HorizontalScrollView effectScrollView;
    public FrameLayout containerLayout;

    public TextView fifthMenuLabel;
    public TextView eighthMenuLabel;

    public RecyclerView recyclerView;

    // Paints the navigation bar black when the window has one
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            boolean hasNavBar = false;

            if (decorView != null) {
                // Looks for a decor child whose resource entry name is navigationBarBackground;
                // finding one means the window draws a navigation bar. Children without an id are
                // skipped, since getResourceEntryName throws for NO_ID.
                for (int j = 0; j < decorView.getChildCount(); j++) {
                    View childview = decorView.getChildAt(j);
                    childview.getContext().getPackageName();
                    if (childview.getId() != View.NO_ID) {
                        if ("navigationBarBackground".equals(
                                getResources().getResourceEntryName(childview.getId()))) {
                            hasNavBar = true;
                            break;
                        }
                    }
                }
            }
            if (hasNavBar) {
                Window w = getWindow();
                // setNavigationBarColor only takes effect when the window draws its system bar
                // backgrounds, so that flag is added first.
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                w.setNavigationBarColor(Color.BLACK);
            }
        }
    }


    public View auxView;
    public LinearLayout bottomBarLayout, bottomBarLayout2;
    public TextView seventhMenuLabel;
    public SeekBar adjustSeekBar, opacitySeekBar;

    /**
     * False when the editor was opened by a share or edit intent, true when it was opened with the
     * file_path extra.
     */
    public boolean bannerShown;

    public FrameLayout effectFrame, editFrameLayout;
    public FrameLayout cropContainer;


    public void addTextSticker() {
        // Adds a new font text sticker and opens the text editor on it. Every existing one leaves
        // edit mode first; the new one joins the list, becomes currentFontSticker and enters edit
        // mode, and image sticker chrome is hidden so only the new text looks selected.
        if (fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setInEdit(false);
            }
        }
        int startY;
        // The start height is 40 dp below the shown picture's top, or 120 dp from the top when no
        // rectangle is available: with the picture's top at 300 px and dpToPx(40) returning 120,
        // the sticker starts at y 420.
        RectF imgRect = drawViewLayout.getBitmapRect();
        if (imgRect != null) {
            int top = Math.round(imgRect.top);
            startY = top + DensityUtil.dpToPx(40);
        } else {
            startY = DensityUtil.dpToPx(120);
        }
        // Starts with the text "Enter text" at half the screen width, so it is centered on the
        // screen rather than on the picture.
        FontTextSticker textSticker = new FontTextSticker(this, "Enter text", ScreenUtil.getScreenWidth() / 2, startY);
        textSticker.limitWidth = ScreenUtil.getScreenWidth();
        // Its area is limited to the screen width and 400 dp of height.
        textSticker.limitHeight = DensityUtil.dpToPx(400);
        textSticker.setFontPathFromAsset("fonts/Roboto-Regular.ttf");

        // Returning true consumes the long press, so nothing else reacts to it.
        textSticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        textSticker.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onCopy(FontTextSticker currentSticker) {
                copySticker(currentSticker);
            }

            // Editing reattaches a send listener each time, because other stickers replace it;
            // typed text goes to currentFontSticker, not to the sticker captured here.
            @Override
            public void onEdit(final FontTextSticker textSticker) {
                fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void onTextSend(String textContent) {
                        if (currentFontSticker != null) {
                            currentFontSticker.setText(textContent);
                        }
                    }
                });
                fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onBringToFront(FontTextSticker fontTextSticker) {
                // Moves the sticker to the end of the list: with [a, b, c], bringing a forward
                // removes index 0 and appends it, giving [b, c, a]. A sticker already last is left
                // in place.
                int pos = fontTextStickers.indexOf(fontTextSticker);
                if (pos == fontTextStickers.size() - 1) {
                    return;
                }
                FontTextSticker moved = fontTextStickers.remove(pos);
                fontTextStickers.add(fontTextStickers.size(), moved);
            }

            // Selection is exclusive: every sticker leaves edit mode, then the chosen one enters
            // it and becomes current. Image sticker chrome is hidden, an open sticker menu is
            // closed and the editor panel is refreshed for the new choice.
            @Override
            public void onSelect(FontTextSticker selectedSticker) {
                for (FontTextSticker sticker : fontTextStickers) {
                    sticker.setInEdit(false);
                }
                currentFontSticker = selectedSticker;
                selectedSticker.setInEdit(true);
                if (stickerPanel.getStickerCount() > 0) {
                    stickerPanel.setShowBorder(false);
                    stickerPanel.setShowIcons(false);
                }

                if (borderMenuLayout.getVisibility() == View.VISIBLE) {
                    menuBack.performClick();
                }

                fontTextEditLayout.refreshEditor(selectedSticker);
            }

            // Deleting removes the sticker from the list and from the layer and clears
            // currentFontSticker; an open text editor is closed through its confirm button,
            // otherwise the edit panel is hidden.
            @Override
            public void onDelete(FontTextSticker sticker) {
                fontTextStickers.remove(sticker);
                fontStickerContainer.removeView(sticker);
                Objects.requireNonNull(sticker);
                currentFontSticker = null;
                if (fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    fontTextEditLayout.confirmImage.performClick();
                } else {
                    fontTextEditLayout.hideEditPanel();
                }

            }
        });

        // Each sticker view is added at the layer's full size.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fontStickerContainer.addView(textSticker, layoutParams);
        textSticker.setStartTime(0);
        textSticker.setEndTime(2000);
        textSticker.setTimeStamp(System.currentTimeMillis());
        fontTextStickers.add(textSticker);
        currentFontSticker = textSticker;
        textSticker.setInEdit(true);

        // currentFontSticker was set just above, so text sent from now on lands on the new sticker
        // until another is selected.
        fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void onTextSend(String textContent) {
                if (currentFontSticker != null) {
                    currentFontSticker.setText(textContent);
                }
            }
        });
        fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
        if (stickerPanel.getStickerCount() > 0) {
            stickerPanel.setShowBorder(false);
            stickerPanel.setShowIcons(false);
        }
        if (originalCompareBtn != null) {
            originalCompareBtn.setVisibility(View.VISIBLE);
        }
    }

    public void copySticker(FontTextSticker fontTextSticker) {
        // Makes a new font text sticker that takes every style setting of the given one and sits
        // exactly on top of it. It is built and wired like the one in addTextSticker, but no
        // editor opens; the copy becomes current and enters edit mode.
        if (fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setInEdit(false);
            }
        }
        int startY;
        RectF imgRect = drawViewLayout.getBitmapRect();
        if (imgRect != null) {
            int top = Math.round(imgRect.top);
            startY = top + DensityUtil.dpToPx(40);
        } else {
            startY = DensityUtil.dpToPx(120);
        }
        FontTextSticker textSticker = new FontTextSticker(this, "Enter text", ScreenUtil.getScreenWidth() / 2, startY);
        textSticker.limitWidth = ScreenUtil.getScreenWidth();
        textSticker.limitHeight = DensityUtil.dpToPx(400);
        textSticker.setFontPathFromAsset("fonts/Roboto-Regular.ttf");

        textSticker.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        textSticker.setOperationListener(new FontTextSticker.OperationListener() {
            @Override
            public void onCopy(FontTextSticker currentSticker) {
                copySticker(currentSticker);
            }

            @Override
            public void onEdit(final FontTextSticker textSticker) {
                fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
                    @Override
                    public void onTextSend(String textContent) {
                        if (currentFontSticker != null) {
                            currentFontSticker.setText(textContent);
                        }
                    }
                });
                fontTextEditLayout.showEditor(textSticker.getText(), textSticker);
            }

            @Override
            public void onBringToFront(FontTextSticker fontTextSticker) {
                int pos = fontTextStickers.indexOf(fontTextSticker);
                if (pos == fontTextStickers.size() - 1) {
                    return;
                }
                FontTextSticker moved = fontTextStickers.remove(pos);
                fontTextStickers.add(fontTextStickers.size(), moved);
            }

            @Override
            public void onSelect(FontTextSticker selectedSticker) {
                for (FontTextSticker sticker : fontTextStickers) {
                    sticker.setInEdit(false);
                }
                currentFontSticker = selectedSticker;
                selectedSticker.setInEdit(true);
                if (stickerPanel.getStickerCount() > 0) {
                    stickerPanel.setShowBorder(false);
                    stickerPanel.setShowIcons(false);
                }

                if (borderMenuLayout.getVisibility() == View.VISIBLE) {
                    menuBack.performClick();
                }

                fontTextEditLayout.refreshEditor(selectedSticker);
            }

            @Override
            public void onDelete(FontTextSticker sticker) {
                fontTextStickers.remove(sticker);
                fontStickerContainer.removeView(sticker);
                Objects.requireNonNull(sticker);
                currentFontSticker = null;
                if (fontTextEditLayout.rootView.getVisibility() == View.VISIBLE) {
                    fontTextEditLayout.confirmImage.performClick();
                } else {
                    fontTextEditLayout.hideEditPanel();
                }

            }
        });

        //Setting copy of selected sticker.....
        textSticker.setText(fontTextSticker.getText());
        textSticker.setTextSize(fontTextSticker.textSize);
        textSticker.setTextColor(fontTextSticker.getTextColor());
        textSticker.setTextAlpha(fontTextSticker.getTextAlpha());
        textSticker.setFontPathFromAsset(fontTextSticker.getFontPath());
        textSticker.setBold(fontTextSticker.bold);
        textSticker.setSkewX(fontTextSticker.getSkewX());
        textSticker.setUnderLine(fontTextSticker.underLine);
        textSticker.setStrikeThru(fontTextSticker.strikeThru);
        textSticker.setAlignment(fontTextSticker.getAlignment());
        textSticker.setCharSpacing(fontTextSticker.charSpacing);
        textSticker.setLineSpacing(fontTextSticker.lineSpacing);
        textSticker.setBackgroundColor(fontTextSticker.getBackgroundColor());
        textSticker.setBackgroundAlpha(fontTextSticker.getBackgroundAlpha(), false);
        textSticker.setStrokeColor(fontTextSticker.strokeColor);
        textSticker.setStrokeSize(fontTextSticker.strokeSize);
        textSticker.setShadowColor(fontTextSticker.shadowColor);
        textSticker.setShadowRadius(fontTextSticker.getShadowRadius());
        textSticker.setShadowX(fontTextSticker.getShadowX());
        textSticker.setShadowY(fontTextSticker.getShadowY());
        textSticker.setBendingValue(fontTextSticker.bendingValue);
        textSticker.setBendingOffsetXValue(fontTextSticker.bendingOffsetX);
        textSticker.setBendingOffsetYValue(fontTextSticker.bendingOffsetY);
        // A colorPreset of 0 is skipped; any other value is applied through the edit layout after
        // the individual colors have been copied.
        if (fontTextSticker.colorPreset != 0) {
            fontTextEditLayout.applyColorPreset(textSticker, fontTextSticker.colorPreset);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fontStickerContainer.addView(textSticker, layoutParams);
        textSticker.setStartTime(0);
        textSticker.setEndTime(2000);
        textSticker.setTimeStamp(System.currentTimeMillis());
        fontTextStickers.add(textSticker);
        currentFontSticker = textSticker;
        textSticker.setInEdit(true);
        // restoreTransform takes the source's points and matrix, so the copy covers the original
        // until it is moved.
        textSticker.restoreTransform(fontTextSticker.getTextPoints(), fontTextSticker.getMatrixValue());

        fontTextEditLayout.setOnTextSendListener(new FontTextStickerEditLayout.TextSendListener() {
            @Override
            public void onTextSend(String textContent) {
                if (currentFontSticker != null) {
                    currentFontSticker.setText(textContent);
                }
            }
        });
        if (stickerPanel.getStickerCount() > 0) {
            stickerPanel.setShowBorder(false);
            stickerPanel.setShowIcons(false);
        }
        if (originalCompareBtn != null) {
            originalCompareBtn.setVisibility(View.VISIBLE);
        }
    }

    public void runImageTask() {
        // Starts a save of previewState, cancelling one still running. applyPendingEdit sets
        // previewState first, so the saved picture includes the flattened stickers.
        if (this.backgroundTask != null) {
            this.backgroundTask.cancel(true);
        }
        this.backgroundTask = new ProgressDialogTask();
        this.backgroundTask.execute(new Bitmap[]{this.previewState});
    }

    public void hideStickers() {
        // Hides every font text sticker; the filter commit uses it and showFontStickers reverses
        // it.
        if (fontTextStickers != null && fontTextStickers.size() > 0) {
            for (int i = 0; i < fontTextStickers.size(); i++) {
                fontTextStickers.get(i).setVisibility(View.GONE);
            }
        }
    }

    public final void loadIntentImage() {
        // Sets currentPath and outputPath from the launching intent and starts the load. Share and
        // edit intents give a URI: a path that looks like an image file is loaded as is, otherwise
        // its last segment is matched against MediaStore ids to find the real file. The other
        // launch path reads the extras set by startEditImage. Either way the source path is stored
        // under edit_result_file_path, and any exception finishes the activity.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                if ("android.intent.action.SEND".equals(intent.getAction()) || "android.intent.action.EDIT".equals(intent.getAction())) {
                    bannerShown = false;
                    Cursor cursor;
                    // EXTRA_STREAM is used when present, otherwise the intent data.
                    Uri data = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    if (data != null) {
                        this.currentPath = ScreenUtil.uriToFile(data).getAbsolutePath();
                    } else {
                        this.currentPath = ScreenUtil.uriToFile(intent.getData()).getAbsolutePath();
                    }
                    // The test is a substring match anywhere in the path rather than an extension
                    // check, and it is case-sensitive, so both spellings are listed.
                    if (currentPath.contains(".jpg") || currentPath.contains("png") || currentPath.contains(".JPG") || currentPath.contains("PNG")) {
                        resolveOutputPath();
                        if (AppFlags.debug) {
                        }
                        loadImageAsync(this.currentPath);

                    } else {
                        // The last path segment may be a MediaStore id; look up its file path
                        cursor = getApplicationContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "_data", "date_added"}, null, null, "date_added");
                        int index = currentPath.lastIndexOf(File.separator);
                        String res = currentPath.substring(index + 1);

                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                String path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                                cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                if (id.equals(res)) {
                                    this.currentPath = path;
                                }
                            }
                            // The cursor is closed after the loop; a null cursor skips the lookup.
                            cursor.close();
                        }
                        resolveOutputPath();
                        if (AppFlags.debug) {
                        }
                        loadImageAsync(this.currentPath);

                    }
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", currentPath).apply();
                } else {
                    bannerShown = true;
                    this.currentPath = getIntent().getStringExtra("file_path");
                    // These extras come from startEditImage; a null extra_output leaves outputPath
                    // null until resolveOutputPath runs before a save.
                    this.outputPath = getIntent().getStringExtra("extra_output");
                    String fromWhere = getIntent().getStringExtra("image_from_where");
                    if (fromWhere == null || !fromWhere.equals("single_image_to_edit")) {
                        if (AppFlags.debug) {
                        }
                    } else {
                        if (AppFlags.debug) {
                        }
                    }
                    loadImageAsync(this.currentPath);

                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("edit_result_file_path", currentPath).apply();
                }
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * A pick from the effect, blur, clipboard or cutout home tile opens that tool on the picture at
     * once; its flag is cleared so it opens once. Its result comes back on resume.
     */
    void openHomeTool() {
        // The first set flag wins, in the order effect, blur, clipboard, cutout; all four are
        // cleared together afterwards, whether or not one was set. ImageLoadTask calls this once
        // the picture is shown.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.getBoolean("edit_open_effect", false)) {
            findViewById(R.id.editor_menu_effect).performClick();
        } else if (prefs.getBoolean("from_homepage_blur", false)) {
            findViewById(R.id.editor_menu_blur).performClick();
        } else if (prefs.getBoolean("from_homepage_clipboard", false)) {
            // The clipboard screen receives the current picture's path.
            startActivity(new Intent(this, CamCam12ClipboardActivity.class).putExtra("file_path", currentPath));
        } else if (prefs.getBoolean("from_homepage_funnybg", false)) {
            // Set before the launch so the cutout file found on the next resume becomes the
            // picture instead of replacing a sticker.
            AppFlags.cutoutFromHome = true;
            startActivity(new Intent(this, Cam12CutOutActivity.class).putExtra("CUTOUT_EXTRA_SOURCE", currentPath));
        }
        prefs.edit().putBoolean("edit_open_effect", false).putBoolean("from_homepage_blur", false)
                .putBoolean("from_homepage_clipboard", false).putBoolean("from_homepage_funnybg", false).apply();
    }

    public final void bindClickListeners() {

        // Wires the bars: back and the bottom bar's exit both go to backToMainMenu, the commit
        // button runs BottomToolClickListener, the reset button offers to restore the first loaded
        // picture, and the compare button shows the picture before the current tool while held.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cam12EditImageActivity.backToMainMenu(Cam12EditImageActivity.this);
            }
        });
        // lassoText is the reset button, reset_btn in bindViews.
        lassoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View layout = View.inflate(Cam12EditImageActivity.this, com.camera12.iphone12.R.layout.dialog_reset, null);
                final TextView reset_msg = layout.findViewById(com.camera12.iphone12.R.id.reset_msg);
                final TextView no = layout.findViewById(com.camera12.iphone12.R.id.no);
                final TextView yes = layout.findViewById(com.camera12.iphone12.R.id.yes);
                reset_msg.setText("Reset image to original state?");
                final Dialog ResetDialog = new Dialog(Cam12EditImageActivity.this);
                ResetDialog.setContentView(layout);
                ResetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                View divider = ResetDialog.findViewById(getResources().getIdentifier("android:id/titleDivider", null, null));
                if (divider != null) {
                    divider.setBackgroundColor(Color.TRANSPARENT);
                }
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResetDialog.dismiss();
                    }
                });
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ResetDialog.dismiss();
                            // originalBitmap is the picture as first loaded; a copy goes through
                            // onBitmapLoaded so the stored original stays untouched. Before the
                            // load finishes it is null, and the exception shows the error toast.
                            Bitmap sourceBitmap = originalBitmap;
                            onBitmapLoaded(sourceBitmap.copy(sourceBitmap.getConfig(), true));

                        } catch (Exception e) {
                            ToastUtils.makeText(Cam12EditImageActivity.this, com.camera12.iphone12.R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    }
                });


                try {
                    // Same sizing as the exit dialog: 305 dp wide, wrapped height, centered
                    // vertically, cancelled by back but not by a touch outside.
                    ResetDialog.show();
                    WindowManager.LayoutParams params = ResetDialog.getWindow().getAttributes();
                    params.width = (int) Math.round(DensityUtil.dpToPx(305));
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER_VERTICAL;
                    ResetDialog.setCancelable(true);
                    ResetDialog.setCanceledOnTouchOutside(false);
                    ResetDialog.getWindow().setAttributes(params);
                } catch (Exception ignored) {
                }

            }
        });


        // repairLayout is the bottom bar's exit button, btn_exit; it takes the same route as the
        // back button.
        repairLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cam12EditImageActivity.backToMainMenu(Cam12EditImageActivity.this);
            }
        });
        // zoomLayout is the bottom bar's commit button, btn_commit.
        zoomLayout.setOnClickListener(new BottomToolClickListener());
        // Shows the original image while the compare button is held down
        compareBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        try {
                            // Filter, adjust, vignette, background and border (2, 9, 11, 12, 13)
                            // lay compareImage over the picture; text (5) hides its overlay; tag
                            // (7) does both; doodle (6) asks its view to draw the original. Other
                            // tools show nothing on press.
                            if ((repairText == 2) || (repairText == 9)
                                    || (repairText == 11) || (repairText == 12)
                                    || (repairText == 13)) {
                                compareImage.setVisibility(View.VISIBLE);
                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (repairText == 5) {
                                FrameLayout transFrame = addTextFragment.overlayLayout;
                                if (transFrame != null) {
                                    transFrame.setVisibility(View.GONE);
                                }
                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (repairText == 7) {
                                FrameLayout stickerFrame = addTagFragment.overlayLayout;
                                if (stickerFrame != null) {
                                    stickerFrame.setVisibility(View.GONE);
                                }

                                compareImage.setVisibility(View.VISIBLE);
                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare_pressed);
                            } else if (repairText == 6) {
                                doodleView.setIsNeedToShowOriginal(true);
                            }
                        } catch (Exception | OutOfMemoryError e) {
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Release undoes each press step for the same tool.
                        try {
                            if ((repairText == 2) || (repairText == 9)
                                    || (repairText == 11) || (repairText == 12)
                                    || (repairText == 13)) {
                                compareImage.setVisibility(View.GONE);
                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (repairText == 5) {
                                FrameLayout transFrame = addTextFragment.overlayLayout;
                                if (transFrame != null) {
                                    transFrame.setVisibility(View.VISIBLE);
                                }

                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (repairText == 7) {
                                FrameLayout stickerFrame = addTagFragment.overlayLayout;
                                if (stickerFrame != null) {
                                    stickerFrame.setVisibility(View.VISIBLE);
                                }
                                compareImage.setVisibility(View.GONE);
                                compareIcon.setImageResource(com.camera12.iphone12.R.drawable.ic_edit_compare);
                            } else if (repairText == 6) {
                                doodleView.setIsNeedToShowOriginal(false);
                            }
                        } catch (Exception | OutOfMemoryError e) {

                        }
                        break;
                }
                // Returning true claims the gesture, so the view keeps receiving the events that
                // follow the down.
                return true;
            }
        });
    }
	/**
	 * Border settings shared with the color picker: pickColorCommit turns a width of 0 into 25 and
	 * an alpha of 0 into 150 before applying a picked color.
	 */
	public static int stickerBorderWidth;
	public static int stickerBorderAlpha;
	public static boolean stickerBorderUseBitmap;
	public static Bitmap stickerBorderBitmap;
	public FrameLayout borderFragmentLayout;
	public ImageView pickColorCommit;
	public LinearLayout menuBorder;
	public LinearLayout menuShape;
	public LinearLayout menuCutout;
	public LinearLayout menuMix;
	public LinearLayout vignetteSeekbarLayout;
	public LinearLayout menuStickerUp;
	public FrameLayout vignetteSeekbarTouchLayout;
	public LinearLayout menuStickerDown;
	public View vignetteBackToType;
	public SeekBar vignetteSeekBar;
	public LinearLayout adjustSeekbarLayout;
	public FrameLayout adjustSeekbarTouchLayout;
	public View adjustBackToType;
	/**
	 * Half the screen size in pixels; ImageLoadTask decodes at this size and then scales with
	 * twice it.
	 */
	public int halfScreenWidth;
	public LinearLayout rotateSeekbarLayout;
	public int halfScreenHeight;
	public FrameLayout rotateSeekbarTouchLayout;
	public View rotateBackToType;
	public SeekBar rotateSeekBar;
	public LinearLayout mirrorLayout;
	public LinearLayout borderBgLayout;
	public RecyclerView borderBgList;
	public HorizontalScrollView stickerMixLayout;
	public LinearLayout tiltShiftBlurSeekbarLayout;
	public FrameLayout mixNormal;
	public LinearLayout mirrorSquareLayout;
	public FrameLayout tiltShiftBlurSeekbarTouchLayout;
	public FrameLayout mixLighten;
	public LinearLayout mirrorSquareTopLayout;
	public TextView tiltShiftBlurText;
	public FrameLayout mixDarken;
	public LinearLayout mirrorSquareBottomLayout;
	public SeekBar tiltShiftBlurSeekBar;
	public FrameLayout mixAdd;
	public TextView adjustProgressText;
	public FrameLayout mixMultiply;
	public LinearLayout frameSeekbarLayout;
	public FrameLayout mixOverlay;
	public FrameLayout frameSeekbarTouchLayout;
	public FrameLayout mixScreen;
	public TextView frameAlphaText;
	public TextView mixNormalText;
	public SeekBar frameSeekBar;
	public TextView mixLightenText;
	public TextView flareAlphaText;
	public TextView mixDarkenText;
	public TextView mixAddText;
	public TextView mixMultiplyText;
	public TextView mixOverlayText;
	public TextView mixScreenText;
	public ImageView originalCompareIcon;

	public final void bindViews() {
		// Binds every view of the editor layout, creates the tool fragments and points each back
		// at this activity, builds the font text layer, and installs the sticker listeners and
		// sticker menu handlers. It relies on setContentView having run and must run before
		// bindClickListeners and loadIntentImage.
		loadingView = (RotateLoading) findViewById(R.id.loading_image);
		DisplayMetrics mMetrics = getResources().getDisplayMetrics();
		halfScreenWidth = mMetrics.widthPixels / 2;
		halfScreenHeight = mMetrics.heightPixels / 2;
		workSpace = (FrameLayout) findViewById(R.id.work_space);
		saveBtn = (TextView) findViewById(R.id.save_btn);
		// The save button reads "next" for the poster maker and template flows and "save"
		// otherwise.
		if (AppConfigUtils.isPosterMaker(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false))
			saveBtn.setText(getResources().getString(R.string.base_next));
		else
			saveBtn.setText(getResources().getString(R.string.save));

		saveBtn.setOnClickListener(new SaveClickListener());

		// drawViewLayout shows previewState; compareImage later holds a copy for comparing.
		drawViewLayout = (ImageViewTouch) findViewById(R.id.main_image);
		compareImage = (ImageViewTouch)findViewById(R.id.compare_image);
		compareView = findViewById(R.id.compare_view);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		lassoText = (ImageView) findViewById(R.id.reset_btn);
		dividerView = findViewById(R.id.divider);
		// The top-bar items the back and restart paths show again are the save button and the divider.
		lassoBtn = saveBtn;
		manualText = dividerView;

		stickerPanel = (StickerView) findViewById(R.id.sticker_panel);
		cropImageView = (CropImageView) findViewById(R.id.crop_panel);

		mirrorLayout = (LinearLayout) findViewById(R.id.mirror_layout);
		mirrorLeftView = (MirrorLeftView) findViewById(R.id.mirror_left);
		mirrorRightView = (MirrorRightView) findViewById(R.id.mirror_right);
		mirrorSquareLayout = (LinearLayout) findViewById(R.id.mirror_square_layout);
		mirrorSquareTopLayout = (LinearLayout) findViewById(R.id.mirror_square_top_layout);
		mirrorSquareBottomLayout = (LinearLayout) findViewById(R.id.mirror_square_bottom_layout);
		mirrorTopLeftView = (MirrorTopLeftView) findViewById(R.id.mirror_top_left);
		mirrorTopRightView = (MirrorTopRightView) findViewById(R.id.mirror_top_right);
		mirrorBottomLeftView = (MirrorBottomLeftView) findViewById(R.id.mirror_bottom_left);
		mirrorBottomRightView = (MirrorBottomRightView) findViewById(R.id.mirror_bottom_right);
		rotateImageView = (RotateImageView) findViewById(R.id.rotate_panel);
		textStickerPanel = (TextStickerView) findViewById(R.id.text_sticker_panel);
		tagStickerPanel = (TagStickerView) findViewById(R.id.tag_sticker_panel);
		frameView = (FrameView) findViewById(R.id.frame_panel);
		GestureFrameLayout paintGestureLayout = (GestureFrameLayout) findViewById(R.id.paint_gestureView);
		doodleView = (DoodleView) findViewById(R.id.custom_paint_view);
		colorMatrixImageView = (ColorMatrixImageView) findViewById(R.id.color_matrix_panel);
		squareLayout = (SquareRelativeLayout) findViewById(R.id.tilt_shift_panel_layout);
		tiltShiftImageView = (TiltShiftImageView) findViewById(R.id.tilt_shift_panel);
		vignetteImageView = (VignetteImageView) findViewById(R.id.vignette_panel);
		backgroundView = (BackgroundView) findViewById(R.id.background_panel);
		borderView = (BorderView) findViewById(R.id.border_panel);
		flareView = (FlareView) findViewById(R.id.flare_panel);
		bottomGallery = (CustomViewPager) findViewById(R.id.bottom_gallery);
		// Every fragment is created up front, so the pager and the back, commit and compare
		// handlers find an instance until onDestroy clears them. os13StickerFragment and
		// coolS20StickerFragment are created for every package, though the pager uses at most one
		// of them.
		mainMenuFragment = new MainMenuFragment();
		pagerAdapter = new EditPagerAdapter(getSupportFragmentManager());
		stickerFragment = new StirckerFragment();
		filterListFragment = new FilterListFragment();
		cropFragment = new CropFragment();
		mirrorFragment = new MirrorFragment();
		rotateFragment = new RotateFragment();
		addTextFragment = new AddTextFragment();
		addTagFragment = new AddTagFragment();
		// The tag panel and, below, the text panel are told which fragment handles them.
		tagStickerPanel.setController(addTagFragment);
		frameFragment = new FrameFragment();
		colorMatrixFragment = new ColorMatrixFragment();
		tiltShiftFragment = new TiltShiftFragment();
		vignetteFragment = new VignetteFragment();
		backgroundFragment = new BackgroundFragment();
		borderFragment = new BorderFragment();
		doodleFragment = new DoodleFragment();
		flareFragment = new FlareFragment();

		bottomGallery.setAdapter(pagerAdapter);

		mainMenuFragment.activity = this;
		stickerFragment.activity = this;
		filterListFragment.activity = this;
		addTagFragment.activity = this;
		cropFragment.activity = this;
		mirrorFragment.activity = this;
		rotateFragment.activity = this;
		addTextFragment.activity = this;
		textStickerPanel.setAddTextFragment(addTextFragment);
		frameFragment.activity = this;
		colorMatrixFragment.activity = this;
		tiltShiftFragment.activity = this;
		vignetteFragment.activity = this;
		borderFragment.activity = this;
		doodleFragment.activity = this;
		flareFragment.activity = this;
		backgroundFragment.activity = this;
		os13StickerFragment = new Os13StickerFragment();
		os13StickerFragment.activity = this;
		coolS20StickerFragment = new CoolS20StickerFragment();
		coolS20StickerFragment.activity = this;

		mainToolbar = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomBtnLayout = (RelativeLayout) findViewById(R.id.bottom_btn_layout);
		repairLayout = (ImageView) findViewById(R.id.btn_exit);
		zoomLayout = (ImageView) findViewById(R.id.btn_commit);
		autoBtn = (TextView) findViewById(R.id.current_edit_name);
		compareBtn = (FrameLayout) findViewById(R.id.compare_btn);
		compareIcon = (ImageView) findViewById(R.id.compare_icon);

		originalCompareBtn = (FrameLayout) findViewById(R.id.original_compare_btn);
		originalCompareIcon = (ImageView) findViewById(R.id.original_compare_icon);

		drawViewLayout.setFlingListener(new ImageViewTouch.FlingListener() {

});

		vignetteSeekbarLayout = (LinearLayout) findViewById(R.id.vignette_seekbar_layout);
		vignetteSeekbarTouchLayout = (FrameLayout) findViewById(R.id.vignette_seekbar_touch_layout);
		vignetteBackToType = findViewById(R.id.vignette_back_to_type);
		vignetteSeekBar = (SeekBar) findViewById(R.id.vignette_seekbar);

		adjustSeekbarLayout = (LinearLayout) findViewById(R.id.adjust_seekbar_layout);
		adjustSeekbarTouchLayout = (FrameLayout) findViewById(R.id.adjust_seekbar_touch_layout);
		adjustBackToType = findViewById(R.id.adjust_back_to_type);
		adjustSeekBar = (SeekBar) findViewById(R.id.adjust_seekbar);

		rotateSeekbarLayout = (LinearLayout) findViewById(R.id.rotate_seekbar_layout);
		rotateSeekbarTouchLayout = (FrameLayout) findViewById(R.id.rotate_seekbar_touch_layout);
		rotateBackToType = findViewById(R.id.rotate_back_to_type);
		rotateSeekBar = (SeekBar) findViewById(R.id.rotate_seekbar);
		// rotateDegreeText is the label the show_rotate_value and hide_rotate_value broadcasts
		// update.
		rotateDegreeText = (TextView) findViewById(R.id.rotate_degree_text);

		borderBgLayout = (LinearLayout) findViewById(R.id.border_bg_layout);
		borderBgList = (RecyclerView) findViewById(R.id.border_bg_list);
		filterSeekbarLayout = (LinearLayout) findViewById(R.id.filter_seekbar_layout);
		// filterRecycler is the same view as filterSeekbarLayout.
		filterRecycler = filterSeekbarLayout;
		filterAlphaTouchLayout = (FrameLayout) findViewById(R.id.filter_alpha_seekbar_touch_layout);
		filterAlphaText = (TextView) findViewById(R.id.filter_alpha_text);
		filterAlphaSeekBar = (SeekBar) findViewById(R.id.filter_alpha_seekbar);

		tiltShiftBlurSeekbarLayout = (LinearLayout) findViewById(R.id.tilt_shift_blur_seekbar_layout);
		tiltShiftBlurSeekbarTouchLayout = (FrameLayout) findViewById(R.id.tilt_shift_blur_seekbar_touch_layout);
		tiltShiftBlurText = (TextView) findViewById(R.id.tilt_shift_blur_text);
		tiltShiftBlurSeekBar = (SeekBar) findViewById(R.id.tilt_shift_blur_seekbar);

		LinearLayout strokeSeekbarLayout = (LinearLayout) findViewById(R.id.paint_stokewidth_seekbar_layout);
		FrameLayout strokeSeekbarTouchLayout = (FrameLayout) findViewById(R.id.paint_stokewidth_seekbar_touch_layout);
		MySeekBarView strokeSeekBarView = (MySeekBarView) findViewById(R.id.paint_stokewidth_seekbar);
		adjustProgressText = (TextView) findViewById(R.id.adjust_progress_text);
		frameSeekbarLayout = (LinearLayout) findViewById(R.id.frame_seekbar_layout);
		frameSeekbarTouchLayout = (FrameLayout) findViewById(R.id.frame_seekbar_touch_layout);
		frameAlphaText = (TextView) findViewById(R.id.frame_alpha_text);
		frameSeekBar = (SeekBar) findViewById(R.id.frame_seekbar);

		flareAlphaText = (TextView) findViewById(R.id.flare_alpha_text);
		// The prime entry is bound and shown only for packages with the prime feature or
		// subscription; elsewhere mPrimeLayout stays null. A tap broadcasts show_prime_view within
		// this package.
		if (AppConfigUtils.hasPrimeFeature(getPackageName()) || AppConfigUtils.hasPrimeSubscription(getPackageName())) {
			mPrimeLayout = (LinearLayout) findViewById(R.id.prime);
			mPrimeLayout.setVisibility(View.VISIBLE);
			mPrimeLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent("show_prime_view");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
					boolean isPrime = AppFlags.isPrime;
				}
			});
		}
		// The coin layout is bound only for packages with the coin system and starts hidden; a tap
		// broadcasts show_coin_system_view within this package.
		if (AppConfigUtils.hasCoinSystem(getPackageName())) {
			mCoinLayout = (LinearLayout) findViewById(R.id.coin_layout);
			mCoinText = (TextView) findViewById(R.id.coin_text);
			mCoinLayout.setVisibility(View.GONE);
			mCoinLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent("show_coin_system_view");
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			});
		}
		// compareView swallows every touch so nothing beneath it reacts.
		compareView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {

				return true;
			}
		});

		// While pressed, shows the original image and hides the sticker overlays.
		originalCompareBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				try {
					switch (motionEvent.getAction()) {
					case MotionEvent.ACTION_DOWN:
						if (originalCompareIcon != null)
							originalCompareIcon.setImageResource(R.drawable.ic_edit_compare_pressed);
						// While pressed the main view shows a copy of originalBitmap, the picture
						// as first loaded, and every overlay is hidden; release puts previewState
						// back and shows the overlays. Each step is null-checked because the
						// button can be pressed before the picture has loaded.
						if (drawViewLayout != null && originalBitmap != null) {
							drawViewLayout.setImageBitmap(Bitmap.createBitmap(originalBitmap));
						}
							if (addTextFragment != null && addTextFragment.overlayLayout != null) {
								addTextFragment.overlayLayout.setVisibility(View.GONE);
							}
							if (addTagFragment != null && addTagFragment.overlayLayout != null) {
								addTagFragment.overlayLayout.setVisibility(View.GONE);
							}
							if (stickerPanel != null) {
								stickerPanel.setVisibility(View.GONE);
							}
							if (fontStickerContainer != null) {
								fontStickerContainer.setVisibility(View.GONE);
							}
							break;
					case MotionEvent.ACTION_UP:
						if (originalCompareIcon != null)
							originalCompareIcon.setImageResource(R.drawable.ic_edit_compare);
						if (drawViewLayout != null && previewState != null) {
							drawViewLayout.setImageBitmap(previewState);
						}
							if (addTextFragment != null && addTextFragment.overlayLayout != null) {
								addTextFragment.overlayLayout.setVisibility(View.VISIBLE);
							}
							if (addTagFragment != null && addTagFragment.overlayLayout != null) {
								addTagFragment.overlayLayout.setVisibility(View.VISIBLE);
							}
							if (stickerPanel != null) {
								stickerPanel.setVisibility(View.VISIBLE);
							}
							if (fontStickerContainer != null) {
								fontStickerContainer.setVisibility(View.VISIBLE);
							}
							break;
					default:
						break;
					}
				} catch (Exception e) {
				} catch (OutOfMemoryError out) {
				}

				return true;
			}
		});

		// workSpace takes the full screen width and the screen height less 125 dp for the bars,
		// and less the status bar height when needsStatusBarOffset says so. If dp2px(125) gives
		// 344, a 2340 px tall screen leaves 1996 px without the status bar offset.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) workSpace.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth();
		if (AppConfigUtils.needsStatusBarOffset()) {
			params.height = ScreenUtil.getScreenHeight() - DensityUtil.dp2px(125f) - ScreenUtil.getStatusBarHeight();
		} else {
			params.height = ScreenUtil.getScreenHeight() - DensityUtil.dp2px(125f);
		}
		workSpace.setLayoutParams(params);
		fontTextEditLayout = (FontTextStickerEditLayout) findViewById(R.id.text_sticker_edit_layout);
		fontTextEditLayout.setActivity(this);
		// The font text layer is made in code and added last, so it is drawn above the other
		// children of workSpace; onBitmapLoaded later shrinks it to the picture's bounds.
		fontStickerContainer = new FontStickerContentLayout(this);
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		frameLayoutParams.gravity = Gravity.CENTER;
		workSpace.addView(fontStickerContainer, frameLayoutParams);

		// The border fragment is created here but only added to border_fragment_layout the first
		// time the border menu opens.
		editStickerBorderFragment = new EditStickerBorderFragment();
		editStickerBorderFragment.activity = this;
		borderFragmentLayout = (FrameLayout) findViewById(R.id.border_fragment_layout);
		pickColorLayout = (RelativeLayout) findViewById(R.id.pick_color_layout);
		pickColorCancel = (ImageView) findViewById(R.id.pick_color_cancel);
		pickColorCommit = (ImageView) findViewById(R.id.pick_color_commit);
		clipboardColorView = (ClipboardColorView) findViewById(R.id.clipboard_color_view);

		borderMenuLayout = (HorizontalScrollView) findViewById(R.id.border_menu_layout);
		menuBack = (ImageView) findViewById(R.id.menu_back);

		// Sticker menu items: border, shape, cutout and mix, plus the layer up and down items
		// below.
		menuBorder = (LinearLayout) findViewById(R.id.menu_border);
		menuShape = (LinearLayout) findViewById(R.id.menu_shape);
		menuCutout = (LinearLayout) findViewById(R.id.menu_cutout);
		menuMix = (LinearLayout) findViewById(R.id.menu_mix);

		menuBorderIcon = (ImageView) findViewById(R.id.menu_border_icon);
		menuShapeIcon = (ImageView) findViewById(R.id.menu_shape_icon);
		menuCutoutIcon = (ImageView) findViewById(R.id.menu_cutout_icon);
		menuMixIcon = (ImageView) findViewById(R.id.menu_mix_icon);

		menuBorderText = (TextView) findViewById(R.id.menu_border_text);
		menuShapeText = (TextView) findViewById(R.id.menu_shape_text);
		menuCutoutText = (TextView) findViewById(R.id.menu_cutout_text);
		menuMixText = (TextView) findViewById(R.id.menu_mix_text);

		menuStickerUp = (LinearLayout) findViewById(R.id.menu_sticker_up);
		menuStickerDown = (LinearLayout) findViewById(R.id.menu_sticker_down);
		stickerUpIcon = (ImageView) findViewById(R.id.sticker_up_icon);
		stickerDownIcon = (ImageView) findViewById(R.id.sticker_down_icon);

		stickerUpText = (TextView) findViewById(R.id.sticker_up_text);
		stickerDownText = (TextView) findViewById(R.id.sticker_down_text);

		stickerMixLayout = (HorizontalScrollView) findViewById(R.id.sticker_mix_layout);
		mixNormal = (FrameLayout) findViewById(R.id.mix_normal);
		mixLighten = (FrameLayout) findViewById(R.id.mix_lighten);
		mixDarken = (FrameLayout) findViewById(R.id.mix_darken);
		mixAdd = (FrameLayout) findViewById(R.id.mix_add);
		mixMultiply = (FrameLayout) findViewById(R.id.mix_multiply);
		mixOverlay = (FrameLayout) findViewById(R.id.mix_overlay);
		mixScreen = (FrameLayout) findViewById(R.id.mix_screen);

		mixNormalText = (TextView) findViewById(R.id.mix_normal_text);
		mixLightenText = (TextView) findViewById(R.id.mix_lighten_text);
		mixDarkenText = (TextView) findViewById(R.id.mix_darken_text);
		mixAddText = (TextView) findViewById(R.id.mix_add_text);
		mixMultiplyText = (TextView) findViewById(R.id.mix_multiply_text);
		mixOverlayText = (TextView) findViewById(R.id.mix_overlay_text);
		mixScreenText = (TextView) findViewById(R.id.mix_screen_text);
		// All mix labels go white and normal gets the accent color for the current package, so
		// normal is highlighted at start.
		whitors();
		if (AppConfigUtils.isArtCamEditor(getPackageName())) {
			mixNormalText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
		} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
			mixNormalText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
		} else
			mixNormalText.setTextColor(getResources().getColor(R.color.accent_color));

		// The four selection icons with their events, in the order delete, zoom, flip, copy;
		// setIcons takes them in that order and applyIcons installs them.
		StickerIcon deleteIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_close_white_18dp), 0);
		deleteIcon.event = new DeleteIconEvent();
		StickerIcon zoomIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_scale_white_18dp), 3);
		zoomIcon.event = new ZoomIconEvent();
		StickerIcon flipIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_flip_white_18dp), 2);
		flipIcon.event = new FlipIconEvent();
		StickerIcon copyIcon = new StickerIcon(ContextCompat.getDrawable(this,
				R.drawable.sticker_ic_copy_white_18dp), 1);
		copyIcon.event = new CopyIconEvent();

		stickerPanel.setIcons(Arrays.asList(new StickerIcon[]{deleteIcon, zoomIcon, flipIcon, copyIcon}));
		stickerPanel.applyIcons();
		stickerPanel.stickerListener = new StickerView.StickerListener() {
			@Override
			public void onStickerAdded(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDragFinished(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerCleared() {
				// When stickers are cleared, the selection chrome goes and an open sticker menu
				// closes.
				try {
					stickerPanel.setShowBorder(false);
					stickerPanel.setShowIcons(false);
					if (borderMenuLayout.getVisibility() == View.VISIBLE) {
						menuBack.performClick();
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStickerZoomFinished(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerFlipped(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDoubleTapped(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerSelected(@NonNull Sticker sticker) {
				// Selecting an image sticker shows its chrome. At the main menu the sticker menu
				// opens and the compare button hides; if the border panel is open it takes this
				// sticker's border width, alpha and bitmap-or-color choice, and if the mix panel
				// is open the sticker's mix mode is selected.
				try {
					stickerPanel.setShowBorder(true);
					stickerPanel.setShowIcons(true);
					if (repairText == 0) {
						borderMenuLayout.setVisibility(View.VISIBLE);
						if (originalCompareBtn != null) {
							originalCompareBtn.setVisibility(View.GONE);
						}
						if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
							StickerItem stickerItem = (StickerItem) sticker.getData();
							if (stickerItem != null) {
								if (editStickerBorderFragment != null) {
									editStickerBorderFragment.setBorderWidth(stickerItem.borderWidth);
									editStickerBorderFragment.setBorderAlpha(stickerItem.borderAlpha);
								}
								if (stickerItem.useBitmapBorder) {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.selectBitmapBorder();
									}
								} else {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.selectColorBorder();
									}
								}
							}
						}
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
						// Mix modes 0 to 6 map in order to normal, lighten, darken, add, multiply,
						// overlay and screen; clicking the button in code sets the same mode again
						// and moves the highlight. A value outside 0 to 6 selects nothing.
						switch (stickerItem.mixMode) {
						case 0:
							mixNormal.performClick();
							break;
						case 1:
							mixLighten.performClick();
							break;
						case 2:
							mixDarken.performClick();
							break;
						case 3:
							mixAdd.performClick();
							break;
						case 4:
							mixMultiply.performClick();
							break;
						case 5:
							mixOverlay.performClick();
							break;
						case 6:
							mixScreen.performClick();
							break;
						default:
							break;
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onStickerTouchedDown(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerMoved(@NonNull Sticker sticker) {
			}

			@Override
			public void onStickerDeleted(@NonNull Sticker sticker) {
				// Deleting a sticker closes an open sticker menu.
				try {
					if (borderMenuLayout.getVisibility() == View.VISIBLE) {
						menuBack.performClick();
					}
				} catch (Exception e) {
				}
			}
		};

		pickColorCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel closes the picker without applying the color.
				clipboardColorView.setVisibility(View.GONE);
				pickColorLayout.setVisibility(View.GONE);
				tintToolIconsWhite(Cam12EditImageActivity.this);
			}
		});

		pickColorCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The picked color is applied to the selected sticker with the shared border
				// settings. A width of 0 becomes 25 and an alpha of 0 becomes 150, in the statics
				// and in the border fragment, so a first pick gives a visible border;
				// updateStickerAdjustments then receives width, alpha, the bitmap flag, the color
				// and the bitmap in its parameter order.
				int selectedColor = clipboardColorView.getColor();
				try {
					if (stickerBorderWidth == 0) {
						stickerBorderWidth = 25;
						if (editStickerBorderFragment != null) {
							editStickerBorderFragment.setBorderWidth(25);
						}
					}
					if (stickerBorderAlpha == 0) {
						stickerBorderAlpha = 150;
						if (editStickerBorderFragment != null) {
							editStickerBorderFragment.setBorderAlpha(150);
						}
					}
					updateStickerAdjustments(stickerBorderWidth, stickerBorderAlpha, stickerBorderUseBitmap, selectedColor, stickerBorderBitmap);
				} catch (Exception e) {
				}
				clipboardColorView.setVisibility(View.GONE);
				pickColorLayout.setVisibility(View.GONE);
				tintToolIconsWhite(Cam12EditImageActivity.this);
			}
		});

		menuBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes the border panel, the mix panel and the sticker menu, hides the selection
				// chrome and brings back the compare button.
				try {
					borderFragmentLayout.setVisibility(View.GONE);
					stickerMixLayout.setVisibility(View.GONE);
					borderMenuLayout.setVisibility(View.GONE);
					stickerPanel.setShowBorder(false);
					stickerPanel.setShowIcons(false);
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (originalCompareBtn != null) {
						originalCompareBtn.setVisibility(View.VISIBLE);
					}

				} catch (Exception e) {

				}
			}
		});
		menuBorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles the border panel: if open it closes; otherwise the mix panel closes, the
				// border panel opens and its menu item takes the accent color for the package. The
				// fragment is added once, only when the container, the fragment itself and the
				// "Border" tag all show it absent. 200 ms later the panel is synced with the
				// selected sticker's border settings and its content shown.
				try {
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
						tintToolIconsWhite(Cam12EditImageActivity.this);
						return;
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					borderFragmentLayout.setVisibility(View.VISIBLE);
					if (getSupportFragmentManager().findFragmentById(R.id.border_fragment_layout) == null
							&& !editStickerBorderFragment.isAdded()
							&& getSupportFragmentManager().findFragmentByTag("Border") == null) {
						try {
							getSupportFragmentManager().executePendingTransactions();
							getSupportFragmentManager().beginTransaction()
									.add(R.id.border_fragment_layout, editStickerBorderFragment, "Border")
									.commitAllowingStateLoss();
						} catch (Exception e) {
						}
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					}
					else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						menuBorderIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						menuBorderText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					getWindow().getDecorView().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (stickerPanel != null) {
								StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
								if (stickerItem != null) {
									if (editStickerBorderFragment != null) {
										editStickerBorderFragment.setBorderWidth(stickerItem.borderWidth);
										editStickerBorderFragment.setBorderAlpha(stickerItem.borderAlpha);
									}
									if (stickerItem.useBitmapBorder) {
										if (editStickerBorderFragment != null) {
											editStickerBorderFragment.selectBitmapBorder();
										}
									} else {
										if (editStickerBorderFragment != null) {
											editStickerBorderFragment.selectColorBorder();
										}
									}
								}
							}
							if (editStickerBorderFragment != null) {
								LinearLayout linearLayout = editStickerBorderFragment.contentLayout;
								if (linearLayout != null) {
									linearLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}, 200);
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuShape.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the shape screen for the selected sticker. Its static fields receive a
				// copy of originalBitmap as background and the sticker's original bitmap; each
				// stays null if reading it fails. The current shape position is passed as
				// select_position.
				try {
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					Bitmap stickerBitmap = null;
					Bitmap backgroundCopy = null;
					try {
						backgroundCopy = originalBitmap.copy(originalBitmap.getConfig(), true);
					} catch (Exception | OutOfMemoryError e) {
					}
					CamCam12ClipboardShapeActivity.setBackgroundBitmap(backgroundCopy);
					try {
						stickerBitmap = ((StickerItem) stickerPanel.getCurrentSticker().getData()).originalBitmap;
					} catch (Exception | OutOfMemoryError e) {
					}
					CamCam12ClipboardShapeActivity.stickerBitmap = stickerBitmap;
					Intent intent = new Intent(Cam12EditImageActivity.this, CamCam12ClipboardShapeActivity.class);
					intent.putExtra("select_position", stickerPanel.getShapeItemSelectPosition());
					startActivity(intent);
					overridePendingTransition(R.anim.clipboard_scale_in, 0);
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuCutout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the cutout editor for the selected sticker; its static fields get copies
				// of the sticker's original and shown bitmaps and a rotation of 0. cutoutFromHome
				// is cleared so the cutout file found on resume replaces this sticker rather than
				// the picture.
				try {
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).edit()
							.putBoolean("is_enter_from_sticker", false).apply();
					StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
					Cam12CutOutEditActivity.sourceBitmap = Bitmap.createBitmap(stickerItem.originalBitmap);
					Cam12CutOutEditActivity.resultBitmap = Bitmap.createBitmap(stickerItem.displayBitmap);
					Cam12CutOutEditActivity.rotationDegrees = 0;
					AppFlags.cutoutFromHome = false;
					Intent intent = new Intent(Cam12EditImageActivity.this, Cam12CutOutEditActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.activity_in, 0);
				} catch (Exception | OutOfMemoryError e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuMix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles the mix panel, closing the border panel, highlighting the mix item and
				// selecting the sticker's current mix mode.
				try {
					if (stickerMixLayout.getVisibility() == View.VISIBLE) {
						stickerMixLayout.setVisibility(View.GONE);
						tintToolIconsWhite(Cam12EditImageActivity.this);
						return;
					}
					if (borderFragmentLayout.getVisibility() == View.VISIBLE) {
						borderFragmentLayout.setVisibility(View.GONE);
					}
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						menuMixIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						menuMixText.setTextColor(getResources().getColor(R.color.accent_color));
					}

					stickerMixLayout.setVisibility(View.VISIBLE);
					StickerItem stickerItem = (StickerItem) stickerPanel.getCurrentSticker().getData();
					switch (stickerItem.mixMode) {
					case 0:
						mixNormal.performClick();
						break;
					case 1:
						mixLighten.performClick();
						break;
					case 2:
						mixDarken.performClick();
						break;
					case 3:
						mixAdd.performClick();
						break;
					case 4:
						mixMultiply.performClick();
						break;
					case 5:
						mixOverlay.performClick();
						break;
					case 6:
						mixScreen.performClick();
						break;
					default:
						break;
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuStickerUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						stickerUpIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						stickerUpText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					// Moves the selected sticker one layer up by swapping it with the next index:
					// with three stickers and the selected one at index 1, layers 1 and 2 swap. At
					// the last index a toast says it is already at the top.
					int currPos = stickerPanel.stickers.indexOf(stickerPanel.getCurrentSticker());
					if (currPos == stickerPanel.stickers.size() - 1) {
						ToastUtils.makeStringToast(Cam12EditImageActivity.this, "Already at the top", Toast.LENGTH_SHORT).show();
					} else {
						stickerPanel.swapLayers(currPos, currPos + 1);
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		menuStickerDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					tintToolIconsWhite(Cam12EditImageActivity.this);
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.art_cam_editor_accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.poster_maker_accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						stickerDownIcon.setColorFilter(getResources().getColor(R.color.accent_color));
						stickerDownText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					// Moves it one layer down by swapping with the previous index; at index 0 a
					// toast says it is already at the bottom.
					int currPos = stickerPanel.stickers.indexOf(stickerPanel.getCurrentSticker());
					if (currPos == 0) {
						ToastUtils.makeStringToast(Cam12EditImageActivity.this, "Already at the bottom", Toast.LENGTH_SHORT).show();
					} else {
						stickerPanel.swapLayers(currPos, currPos - 1);
					}
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});

		absorbColorView = (AbsorbColorView) findViewById(R.id.absorb_color_view);
		absorbColorView.setAbsorColorListener(new AbsorbColorView.AbsorbColorListener() {
		});

		mixNormal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each mix button whitens all labels, highlights its own, stores its mode number
				// on the selected sticker and redraws the panel; any exception shows the error
				// toast.
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixNormalText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixNormalText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixNormalText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(0);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixLighten.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixLightenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixLightenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixLightenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(1);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixDarken.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixDarkenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixDarkenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixDarkenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(2);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixAddText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixAddText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixAddText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(3);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixMultiply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixMultiplyText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(4);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixOverlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixOverlayText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixOverlayText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixOverlayText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(5);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
		mixScreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					whitors();
					if (AppConfigUtils.isArtCamEditor(getPackageName())) {
						mixScreenText.setTextColor(getResources().getColor(R.color.art_cam_editor_accent_color));
					} else if (AppConfigUtils.isPosterMaker(getPackageName())) {
						mixScreenText.setTextColor(getResources().getColor(R.color.poster_maker_accent_color));
					} else {
						mixScreenText.setTextColor(getResources().getColor(R.color.accent_color));
					}
					((StickerItem) stickerPanel.getCurrentSticker().getData()).setMixMode(6);
					stickerPanel.invalidate();
				} catch (Exception e) {
					ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}


    public boolean primeLocked = false;

    public final void whitors(){
        // Sets all seven mix labels to white before one is highlighted.
        try {
            mixNormalText.setTextColor(Color.WHITE);
            mixLightenText.setTextColor(Color.WHITE);
            mixDarkenText.setTextColor(Color.WHITE);
            mixAddText.setTextColor(Color.WHITE);
            mixMultiplyText.setTextColor(Color.WHITE);
            mixOverlayText.setTextColor(Color.WHITE);
            mixScreenText.setTextColor(Color.WHITE);
        }catch (Exception e){

        }
    }

    public final void resolveOutputPath() {
        // Picks the save path by package; the first matching check wins, and a package matching
        // none leaves outputPath as it was. Private-output packages and template flows save to
        // temp.png in the app's external files directory; the rest build a path relative to DCIM,
        // such as DCIM/Camera/IMG_ followed by the timestamp and ".jpg", with the cuji cam package
        // using the Pic_ prefix.
        if (AppConfigUtils.usesPrivateOutput(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_from_template", false)) {
            outputPath = getExternalFilesDir(null).getAbsolutePath() + File.separator + "temp.png";
        } else if (AppFlags.useDefaultCameraFolder()) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isOneS20Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("one s20 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isCoolOsCam(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("cool os cam").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isCoolMiCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("cool mi camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isSCamera2(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("s camera 2").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isMixCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("mix camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isOneHwCamera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("one hw camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isPhotoEditor(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("photo editor").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }
        else if (AppConfigUtils.isS9Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("s9 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isOs14Camera(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("os14 camera").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        } else if (AppConfigUtils.isArtistCamEditor(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("Artist Cam Editor").append(str).append("IMG_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }

        else if (AppConfigUtils.isCujiCam(getPackageName())) {
            StringBuilder sb = new StringBuilder();
            sb.append(Environment.DIRECTORY_DCIM);
            String str = File.separator;
            outputPath = sb.append(str).append("cuji cam").append(str).append("Pic_")
                    .append(timestampFormat.format(new Date())).append(".jpg").toString();
        }

    }

    private void loadbannerview() {
        // Sets up the bottom banner: binds the container and the connectivity service, rebuilds
        // the banner when the container's width changes, and posts the first load so it runs after
        // layout, when the width is known.
        bannerContainer = findViewById(com.camera12.iphone12.R.id.oss_camera16banner_container);
        cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        bannerContainer.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, orr, ob) -> {
            int w = r - l;
            // w is the new width and orr - ol the old one; only a real change rebuilds, for
            // example 1080 to 2340 px after a rotation, and a zero width is ignored.
            if (w > 0 && w != (orr - ol)) {
                recreateAdViewForWidth(w);
            }
        });

        bannerContainer.post(this::initialLoadFlow);

    }

    private void initialLoadFlow() {
        // Check if online and load/hide banner accordingly
        if (isConnected()) {
            bannerContainer.setVisibility(View.VISIBLE);
            maybeLoadBanner();

        } else {
            bannerContainer.setVisibility(View.GONE);

        }
    }

    // --- load adview ---
    private void maybeLoadBanner() {
        // Requests a banner at most once per AdView: nothing happens offline or after a request
        // was sent. A zero width means the container is not measured yet, so the call re-posts
        // itself to try after layout.
        if (!isConnected()) {
            return;
        } // don't load while offline

        // Don't double-load
        if (adRequestSent) {
            return;
        }

        // Ensure we have width (0 means layout not measured)
        int w = bannerContainer.getWidth();
        if (w <= 0) {
            bannerContainer.post(this::maybeLoadBanner);
            return;
        }

        int widthDp = pxToDp(w);

        // The first call creates the view; a later call whose width differs from the recorded one
        // rebuilds it before the request.
        if (adView == null) {
            createAdView(widthDp);
        } else if (widthDp != lastWidthDp) {
            // If width changed since creation, rebuild the AdView with correct AdSize
            recreateAdViewForWidth(pxToDp(bannerContainer.getWidth()));
        }

        if (!adRequestSent && adView != null) {
            adRequestSent = true;
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    private void createAdView(int widthDp) {
        // Replaces any existing AdView with one sized for widthDp using the anchored adaptive
        // banner size for the current orientation, and records that width. Its listener shows the
        // container on load; on failure it clears the request flag so a later call can retry, and
        // hides the container. The container holds only this view afterwards.
        destroyAdViewIfAny();

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, widthDp);
        adView.setAdSize(adSize);
        lastWidthDp = widthDp;

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                bannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Allow retry later
                adRequestSent = false;
                bannerContainer.setVisibility(View.GONE);
            }
        });

        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
    }

    private void recreateAdViewForWidth(int newWidthPx) {
        // Takes a width in pixels; one that rounds to the recorded dp value changes nothing,
        // otherwise a new AdView is built and loaded.
        int newDp = pxToDp(newWidthPx);
        if (newDp == lastWidthDp) {
            return;
        }

        // Create a new AdView with the new size, then (re)load
        createAdView(newDp);
        adRequestSent = false;
        maybeLoadBanner();
    }

    private int pxToDp(int px) {
        // Rounds pixels divided by density: 1080 px at density 2.75 is 392.7, giving 393 dp.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(px / density);
    }

    // --- network helpers ---
    private boolean isConnected() {
        // Connected means the active network has internet capability and has been validated, so a
        // network that has not passed the system's check counts as offline.
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        return caps != null
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
    }

    // --- lifecycle helpers ---
    private void destroyAdViewIfAny() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
    }

    private void startnetworkbanner() {
        // Watches networks with internet capability so the banner follows connection changes
        // through netCb.
        NetworkRequest request =
                new NetworkRequest.Builder()
                        .addCapability(
                                NetworkCapabilities
                                        .NET_CAPABILITY_INTERNET)
                        .build();
        cm.registerNetworkCallback(request, netCb);
    }

    private void stopnetworkbanner() {
        // Unregistering throws when the callback was never registered; that case is ignored.
        try {
            cm.unregisterNetworkCallback(netCb);
        } catch (Exception ignored) {

        }
    }


    // --- optional lifecycle hooks for AdView ---
    private void resumebanner() {
        // Resume and pause pass through to the AdView when one exists.
        if (adView != null) {
            adView.resume();
        }
    }

    private void pauseBanner() {
        if (adView != null) {
            adView.pause();
        }
    }



    /**
     * load picture async
     */
    public void loadImageAsync(String path) {
        // An AsyncTask runs once, so each load gets a new task; cancel(true) on the previous one
        // asks it to stop and keeps its onPostExecute from running.
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
        }
        bitmapTask = new ImageLoadTask();
        bitmapTask.execute(path);
    }
    public TextView tenthMenuLabel;
    public TextView eleventhMenuLabel;
    public TextView thirteenthMenuLabel;
    public TextView fourteenthMenuLabel;
    public TextView fifteenthMenuLabel;
    public TextView sixteenthMenuLabel;
    public TextView seventeenthMenuLabel;

    /**
     * Maps pager positions to tool fragments with the same numbers as repairText: 0 menu, 1
     * stickers, 2 filter, 3 crop, 4 rotate, 5 text, 6 doodle, 7 tag, 8 frame, 9 adjust, 10 tilt
     * shift, 11 vignette, 12 background, 13 border, 14 mirror, 15 flare. It hands out the
     * instances bindViews created.
     */
    public final class EditPagerAdapter extends FragmentPagerAdapter {
        public EditPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            Fragment fragment;
            switch (arg0) {
                case 0:
                    fragment = mainMenuFragment;
                    break;
                case 1:
                    // Position 1 uses the os13 variant for isCoolOsCam packages, the coolS20
                    // variant for isCoolS20App ones and the default sticker fragment otherwise.
                    if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                        fragment = os13StickerFragment;
                        break;
                    } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                        fragment = coolS20StickerFragment;
                        break;

                    } else {
                        fragment = stickerFragment;
                        break;
                    }
                case 2:
                    fragment = filterListFragment;
                    break;
                case 3:
                    fragment = cropFragment;
                    break;
                case 4:
                    fragment = rotateFragment;
                    break;

                case 5:
                    fragment = addTextFragment;
                    break;

                case 6:
                    fragment = doodleFragment;
                    break;
                case 7:
                    fragment = addTagFragment;
                    break;

                case 8:
                    fragment = frameFragment;
                    break;

                case 9:
                    fragment = colorMatrixFragment;
                    break;
                case 10:
                    fragment = tiltShiftFragment;
                    break;
                case 11:
                    fragment = vignetteFragment;
                    break;
                case 12:
                    fragment = backgroundFragment;
                    break;
                case 13:
                    fragment = borderFragment;
                    break;

                case 14:
                    fragment = mirrorFragment;
                    break;


                case 15:
                    fragment = flareFragment;
                    break;

                default:
                    fragment = new MainMenuFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Sixteen pages, positions 0 to 15, so the default branch above only serves as a
            // fallback.
            return 16;
        }
    }



    /**
     * Handles the save button: decides whether prime stickers block the save, then saves through
     * the default or dialog path or asks for prime. The check walks the image stickers in order
     * and stops at the first whose drawable path contains none of the active sticker fragment's
     * free names.
     */
    public final class SaveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (stickerPanel != null && stickerPanel.getStickerCount() > 0) {
                // A sticker stays locked unless its path matches one of the free stickers
                for (int i = 0; i < stickerPanel.getStickerCount(); i++) {
                    try {
                        // Each sticker starts locked and is unlocked by any free name its path
                        // contains. With stickers A (free) and B (not free), A leaves primeLocked
                        // false, then B sets it true and stops the loop. An exception skips the
                        // break, so the loop goes on with primeLocked still true until a later
                        // sticker clears it.
                        primeLocked = true;
                        StickerDrawable drawable = (StickerDrawable) stickerPanel.stickers.get(i).getDrawable();
                        if (AppConfigUtils.isCoolOsCam(getPackageName())) {
                            try {
                                for (int j = 0; j < os13StickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(os13StickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                            try {
                                for (int j = 0; j < coolS20StickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(coolS20StickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        } else {
                            try {
                                for (int j = 0; j < stickerFragment.freeStickers.size(); j++) {
                                    if (drawable.path.contains(stickerFragment.freeStickers.get(j))) {
                                        primeLocked = false;
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                        }
                        if (primeLocked) {
                            break;
                        }
                    } catch (Exception ignored) {

                    }
                }

            } else {
                // With no image stickers nothing is locked.
                primeLocked = false;
            }

            // Ad removal, the monthly prime flag or a watched ad unlocks the save;
            // watch_ad_success is cleared here, so one watched ad covers one save.
            if (PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) ||
                    PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false) ||
                    PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("watch_ad_success", false)) {
                primeLocked = false;
                PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).edit().putBoolean("watch_ad_success", false).apply();
            }

            // isCoolS20App packages are never blocked.
            if (AppConfigUtils.isCoolS20App(getPackageName())) {
                primeLocked = false;
            }

            if (primeLocked) {
                // For photo editor packages a locked save still goes ahead: selection chrome is
                // hidden, the workspace captured, cropped to the picture's rectangle when there is
                // one, and written by AppConfigUtils.saveBitmap. Other packages broadcast
                // show_prime_view and show a toast.
                if (AppConfigUtils.isPhotoEditor(getPackageName())) {

                    if (stickerPanel != null && stickerPanel.getStickerCount() > 0) {
                        stickerPanel.setShowBorder(false);
                        stickerPanel.setShowIcons(false);
                    }
                    RectF visibleRect = drawViewLayout.getBitmapRect();
                    Bitmap filterBit = ScreenUtil.getBitmap(workSpace);
                    Bitmap bitmapToSave;
                    if (visibleRect != null) {
                        bitmapToSave = ScreenUtil.cropBitmap(filterBit,
                                Math.round(visibleRect.left),
                                Math.round(visibleRect.top),
                                Math.round(visibleRect.width()),
                                Math.round(visibleRect.height()),
                                true);
                    } else {
                        bitmapToSave = filterBit;
                    }
                    AppConfigUtils.saveBitmap(Cam12EditImageActivity.this, bitmapToSave);
                } else {
                    Intent intent = new Intent("show_prime_view");
                    intent.setPackage(getPackageName());
                    sendBroadcast(intent);

                    ToastUtils.makeText(Cam12EditImageActivity.this, "Used prime stickers", Toast.LENGTH_LONG).show();
                }
            } else {

                // The path is resolved again at each save, so the timestamp in the name is
                // current.
                resolveOutputPath();
                if (AppConfigUtils.usesPrivateOutput(getPackageName()) || PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_from_template", false)) {
                    try {
                        saveWithDefaultSettings(Cam12EditImageActivity.this);
                    } catch (Exception | OutOfMemoryError ignored) {

                    }
                } else {
                    // edit_save_dialog_need_show defaults to true, so the dialog opens until
                    // showSaveDialog has remembered a choice.
                    if (!PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                            .getBoolean("edit_save_dialog_need_show", true)) {
                        try {
                            saveWithDefaultSettings(Cam12EditImageActivity.this);
                        } catch (Exception | OutOfMemoryError ignored) {

                        }
                    } else {
                        try {
                            showSaveDialog();
                        } catch (Exception | OutOfMemoryError ignored) {

                        }
                    }
                }
            }
        }
    }


    public void updateStickerAdjustments(int brightness, int contrast, boolean shadows, int tempratureprogress, Bitmap sticker) {
        // Writes five values onto the selected sticker's drawable, redraws it and hands a new
        // DrawableSticker wrapping it to the panel. pickColorCommit passes border width, alpha,
        // the bitmap flag, the color and the border bitmap into these parameters in that order.
        // With no selected sticker or drawable nothing changes.
        try {
            Sticker updatableSticker = stickerPanel.getCurrentSticker();
            if (updatableSticker != null) {
                StickerDrawable currentStickerDrawable = (StickerDrawable) updatableSticker.getDrawable();
                if (currentStickerDrawable != null) {
                    currentStickerDrawable.brightness = brightness;
                    currentStickerDrawable.contrast = contrast;
                    currentStickerDrawable.shadows = shadows;
                    currentStickerDrawable.temperature = tempratureprogress;
                    currentStickerDrawable.stickerBitmap = sticker;
                    currentStickerDrawable.invalidateSelf();
                    DrawableSticker adjustStickerOp =
                            new DrawableSticker(currentStickerDrawable);
                    stickerPanel.updateSticker(adjustStickerOp);
                }

            }
        } catch (Exception ignored) {

        }
    }

    public FrameLayout middleFrameLayout;
    public TextView subtitleText;
    public LinearLayout toolbarLayout;
    public TextView countText;
    public LinearLayout secondaryToolbarLayout;
    public TextView secondMenuLabel;
    public TextView ninthMenuLabel;
    public ImageView flareIconView;

    public final class BottomToolClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            showFontStickers();
            Cam12EditImageActivity activity = Cam12EditImageActivity.this;
            boolean isDone;

            switch (repairText) {
                case 1: // stickers
                    if (AppConfigUtils.isOs13App(activity.getPackageName())) {
                        os13StickerFragment.backToMain();
                    } else if (AppConfigUtils.isCoolS20App(getPackageName())) {
                        coolS20StickerFragment.backToMain();
                    } else {
                        // Only the default sticker fragment is marked as applied before closing;
                        // the two variants just close.
                        stickerFragment.isApplied = true;
                        stickerFragment.backToMain();
                    }

                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                case 2: // filter
                    // When applyFilter returns false the bars come back here; when it returns true
                    // they do not, font text stickers are hidden and no compare button is
                    // scheduled.
                    isDone = filterListFragment.applyFilter();
                    if (!isDone) {
                        mainToolbar.setVisibility(View.VISIBLE);
                        backBtn.setVisibility(View.VISIBLE);
                        saveBtn.setVisibility(View.VISIBLE);
                        AppFlags.isEditing = false;
                        if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                            if (extraButtonLayout != null) {
                                extraButtonLayout.setVisibility(View.VISIBLE);
                            }
                        }

                        if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                            if (extraButtonLayout != null) {
                                extraButtonLayout.setVisibility(View.GONE);
                            }
                        }
                        break;
                    }
                    hideStickers();
                    break;
                case 3: { // crop
                    CropFragment fragment = cropFragment;
                    // The crop runs as CropTask on the current previewState.
                    fragment.cropTask = fragment.new CropTask(null);
                    fragment.cropTask.execute(new Bitmap[]{fragment.activity.previewState});
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 4: { // rotate
                    RotateFragment fragment = rotateFragment;
                    try {
                        RotateImageView rotateView = fragment.rotateImageView;
                        if (rotateView != null) {
                            // In save mode with its angle bar set to 45, the rotate view is laid
                            // out at its layout size, drawn into an ARGB_4444 bitmap, cropped to
                            // the fragment's crop rectangle and then turned by whole quarter
                            // turns.
                            rotateView.setIsToSaveBitmap(true);
                            fragment.angleSeekBar.setProgress(45);
                            Bitmap bitmap = Bitmap.createBitmap(fragment.rotateImageView.getWidth(), fragment.rotateImageView.getHeight(),
                                    Bitmap.Config.ARGB_4444);
                            Canvas canvas = new Canvas(bitmap);
                            ImageView imageView = fragment.rotateImageView;
                            imageView.layout(0, 0, imageView.getLayoutParams().width, fragment.rotateImageView.getLayoutParams().height);
                            fragment.rotateImageView.draw(canvas);
                            Bitmap croppedBitmap = BitmapCropUtils.crop(bitmap, Math.round(fragment.cropRect.left),
                                    Math.round(fragment.cropRect.top), Math.round(fragment.cropRect.width()),
                                    Math.round(fragment.cropRect.height()));
                            // Clockwise turns are applied first, then counter-clockwise ones; each
                            // 90 or 270 degree turn swaps width and height, so an 800 x 600 crop
                            // with one clockwise turn becomes 600 x 800.
                            int clockwise = fragment.clockwiseTurns;
                            if (clockwise == 1) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(90.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (clockwise == 2) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(180.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (clockwise == 3) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(270.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            }
                            int counterClockwise = fragment.counterClockwiseTurns;
                            if (counterClockwise == 1) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-90.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (counterClockwise == 2) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-180.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            } else if (counterClockwise == 3) {
                                Matrix matrix = new Matrix();
                                matrix.postRotate(-270.0F);
                                croppedBitmap = Bitmap.createBitmap(croppedBitmap, 0, 0, croppedBitmap.getWidth(),
                                        croppedBitmap.getHeight(), matrix, true);
                            }
                            fragment.activity.onBitmapLoaded(croppedBitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                            fragment.rotateImageView.setIsToSaveBitmap(false);
                        }
                    } catch (Exception e) {
                        // If any step throws, the fragment's stored original is committed instead,
                        // so the picture returns to its state before rotating.
                        fragment.activity.onBitmapLoaded(fragment.originalBitmap);
                        fragment.isApplied = true;
                        fragment.backToMain();
                        fragment.rotateImageView.setIsToSaveBitmap(false);
                    }
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (PreviewSize.width != 0 && PreviewSize.height != 0) {
                        // Only runs when a preview size is stored. Math.abs(0 - degrees) is 90 for
                        // both 90 and -90, so a stored 1920 x 1080 with degrees 90 becomes 1080 x
                        // 1920; a value of -1 is excluded.
                        int degrees = CameraRotation.degrees;
                        // a quarter turn swaps the stored width and height
                        if (degrees != -1 && (Math.abs(0 - degrees) == 90 || Math.abs(0 - CameraRotation.degrees) == 270)) {
                            int temp = PreviewSize.width;
                            PreviewSize.width = PreviewSize.height;
                            PreviewSize.height = temp;
                        }
                    }
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 5: { // text
                    // Every text piece is fixed in place, the text panel is reset and its input
                    // closed, and the tool returns to the menu by setting repairText to 0 and the
                    // pager to page 0 directly.
                    FrameLayout textLayout = textStickerPanel;
                    int count = textLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        ((TextPiece) textLayout.getChildAt(i)).isFixed = true;
                    }
                    AddTextFragment fragment = addTextFragment;
                    TextStickerView textStickerPanel = fragment.textStickerPanel;
                    textStickerPanel.resetView();
                    textStickerPanel.currentText = null;
                    if (textStickerPanel.isInputShowing) {
                        textStickerPanel.hideInput();
                    }
                    fragment.activity.drawViewLayout.setScaleEnabled(false);
                    Cam12EditImageActivity hostActivity = fragment.activity;
                    hostActivity.repairText = 0;
                    hostActivity.bottomGallery.setCurrentItem(0);
                    fragment.activity.bottomBtnLayout.setVisibility(View.GONE);
                    fragment.activity.autoBtn.setText("");
                    fragment.activity.textOptionsLayout.setVisibility(View.GONE);
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 6: // doodle
                    // The doodle commit runs as ApplyTask on the doodle result; the bars are not
                    // restored here.
                    doodleFragment.new ApplyTask().execute(doodleFragment.doodleResult());
                    isDone = false;
                    break;
                case 7: // tag
                    // Tag selection is cleared before closing, so no tag is left marked as
                    // selected.
                    tagStickerPanel.clearSelection();
                    addTagFragment.isApplied = true;
                    addTagFragment.backToMain();
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                case 8: { // frame
                    FrameFragment fragment = frameFragment;
                    // A frame save still running is cancelled; a new SaveFrameTask gets the
                    // picture's current matrix and the frame canvas bitmap, and the frame choice
                    // goes back to 0.
                    AsyncTask runningTask = fragment.saveTask;
                    if (runningTask != null) {
                        runningTask.cancel(true);
                    }
                    (fragment.saveTask = fragment.new SaveFrameTask()).imageMatrix = fragment.activity.drawViewLayout.getImageViewMatrix();
                    fragment.saveTask.execute(new Bitmap[]{fragment.frameView.getFrameCanvasBitmap()});
                    fragment.frameView.selectedFrame = 0;
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 9: { // adjust
                    ColorMatrixFragment fragment = colorMatrixFragment;
                    // The adjust values are applied by ApplyColorTask on previewState.
                    fragment.new ApplyColorTask(null).execute(new Bitmap[]{fragment.activity.previewState});
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 10: { // tilt shift
                    TiltShiftFragment fragment = tiltShiftFragment;
                    Bitmap sourceBitmap = fragment.activity.previewState;
                    // Tilt shift is applied by ApplyTiltShiftTask on previewState.
                    fragment.new ApplyTiltShiftTask(null).execute(new Bitmap[]{sourceBitmap});
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 11: { // vignette
                    VignetteFragment fragment = vignetteFragment;
                    // With paint alpha 0 the vignette view's origin bitmap is committed; if it has
                    // none, the current picture is committed again and an error toast shows.
                    // Otherwise the alpha is set to 0 and VignetteBitmapApplier runs 50 ms later.
                    if (fragment.vignetteView.getPaintAlpha() == 0.0F) {
                        Bitmap originalBitmap = fragment.vignetteView.getOriginBitmap();
                        if (originalBitmap == null) {
                            Cam12EditImageActivity hostActivity = fragment.activity;
                            hostActivity.onBitmapLoaded(hostActivity.previewState);
                            fragment.backToMain();
                            if (fragment.getActivity() != null) {
                                try {
                                    ToastUtils.makeText(fragment.getActivity(),
                                            com.camera12.iphone12.R.string.error, 0).show();
                                } catch (Exception e) {
                                }
                            }
                        } else {
                            fragment.activity.onBitmapLoaded(originalBitmap);
                            fragment.backToMain();
                        }
                    } else {
                        fragment.vignetteView.setPaintAlpha(0.0F);
                        new Handler().postDelayed(new VignetteBitmapApplier(fragment), 50L);
                    }
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 12: { // background
                    BackgroundFragment fragment = backgroundFragment;
                    // Background and border both commit the view's compound bitmap directly.
                    Bitmap compoundBitmap = fragment.backgroundView.getCompoundBitmap();
                    fragment.activity.onBitmapLoaded(compoundBitmap);
                    fragment.isApplied = true;
                    fragment.backToMain();
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 13: { // border
                    BorderFragment fragment = borderFragment;
                    Bitmap compoundBitmap = fragment.borderView.getCompoundBitmap();
                    fragment.activity.onBitmapLoaded(compoundBitmap);
                    fragment.isApplied = true;
                    fragment.backToMain();
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 14: { // mirror
                    MirrorFragment fragment = mirrorFragment;
                    try {
                        // Mirror type 1 uses the four-way layout, any other value the two-way one.
                        // Each mirror view enters save mode and its matrix moves by 1 on each axis
                        // and back with a redraw in between, ending where it started; the layout
                        // is then drawn into a bitmap of its size and committed.
                        if (fragment.mirrorType == 1) {
                            MirrorTopLeftView topLeftView = fragment.topLeftView;
                            topLeftView.isSaveMode = true;
                            topLeftView.matrix.postTranslate(1.0F, 1.0F);
                            topLeftView.invalidate();
                            topLeftView.matrix.postTranslate(-1.0F, -1.0F);
                            topLeftView.invalidate();
                            MirrorTopRightView topRightView = fragment.topRightView;
                            topRightView.isSaveMode = true;
                            topRightView.matrix.postTranslate(1.0F, 1.0F);
                            topRightView.invalidate();
                            topRightView.matrix.postTranslate(-1.0F, -1.0F);
                            topRightView.invalidate();
                            MirrorBottomLeftView bottomLeftView = fragment.bottomLeftView;
                            bottomLeftView.isSaveMode = true;
                            bottomLeftView.matrix.postTranslate(1.0F, 1.0F);
                            bottomLeftView.invalidate();
                            bottomLeftView.matrix.postTranslate(-1.0F, -1.0F);
                            bottomLeftView.invalidate();
                            MirrorBottomRightView bottomRightView = fragment.bottomRightView;
                            bottomRightView.isSaveMode = true;
                            bottomRightView.matrix.postTranslate(1.0F, 1.0F);
                            bottomRightView.invalidate();
                            bottomRightView.matrix.postTranslate(-1.0F, -1.0F);
                            bottomRightView.invalidate();
                            Bitmap bitmap = Bitmap.createBitmap(fragment.fourMirrorLayout.getWidth(), fragment.fourMirrorLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.fourMirrorLayout.draw(canvas);
                            fragment.activity.onBitmapLoaded(bitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                        } else {
                            MirrorLeftView leftView = fragment.leftView;
                            leftView.isSaveMode = true;
                            leftView.matrix.postTranslate(1.0F, 1.0F);
                            leftView.invalidate();
                            leftView.matrix.postTranslate(-1.0F, -1.0F);
                            leftView.invalidate();
                            MirrorRightView rightView = fragment.rightView;
                            rightView.isSaveMode = true;
                            rightView.matrix.postTranslate(1.0F, 1.0F);
                            rightView.invalidate();
                            rightView.matrix.postTranslate(-1.0F, -1.0F);
                            rightView.invalidate();
                            Bitmap bitmap = Bitmap.createBitmap(fragment.twoMirrorLayout.getWidth(), fragment.twoMirrorLayout.getHeight(),
                                    Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            fragment.twoMirrorLayout.draw(canvas);
                            fragment.activity.onBitmapLoaded(bitmap);
                            fragment.isApplied = true;
                            fragment.backToMain();
                        }
                    } catch (Exception e) {
                        // A failure closes the tool with isApplied false.
                        fragment.isApplied = false;
                        fragment.backToMain();
                    }
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                case 15: { // flare
                    FlareFragment fragment = flareFragment;
                    try {
                        // The flare layout is drawn and cut to the image rectangle, so only the
                        // picture area is committed.
                        Bitmap bitmap = Bitmap.createBitmap(fragment.flareLayout.getWidth(), fragment.flareLayout.getHeight(),
                                Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        fragment.flareLayout.draw(canvas);
                        RectF imageRect = fragment.imageRect;
                        Bitmap croppedBitmap = BitmapCropUtils.cropWithOption(bitmap, (int) imageRect.left, (int) imageRect.top, (int) imageRect.width(),
                                (int) fragment.imageRect.height(), true);
                        fragment.activity.onBitmapLoaded(croppedBitmap);
                        fragment.isApplied = true;
                        fragment.backToMain();
                    } catch (Exception e) {
                        fragment.isApplied = false;
                        fragment.backToMain();
                    }
                    mainToolbar.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                    saveBtn.setVisibility(View.VISIBLE);
                    AppFlags.isEditing = false;
                    if (!PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_prime_month", false)) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (AppConfigUtils.hidesExtraLayout(getPackageName())) {
                        if (extraButtonLayout != null) {
                            extraButtonLayout.setVisibility(View.GONE);
                        }
                    }
                    isDone = false;
                    break;
                }
                default:
                    // No tool open: only the editing flag is cleared.
                    AppFlags.isEditing = false;
                    isDone = false;
                    break;
            }

            if (!isDone) {

                // The overlay view returns at once and the original-compare button after 200 ms.
                if (mainOverlayView != null) {
                    mainOverlayView.setVisibility(View.VISIBLE);
                }

                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (originalCompareBtn != null) {
                            originalCompareBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }, 200L);
            }
        }
    }
    public static boolean isEditing;
    public View maskView;
    public LinearLayout bottomLayout;
    public TextView autoBtn;
    public FrameLayout frameLayout;
    public SeekBar seekBar;

    /**
     * Loads the picture for editing. doInBackground first measures the full-size source, turned by
     * its stored angle, into currentTool and imageHeight, or 0 for both on failure, then decodes a
     * screen-sized version. onPostExecute turns that version by the file's angle, makes it
     * previewState and originalBitmap, shows it and opens any tool chosen on the home screen.
     */
    public final class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {
        public ImageLoadTask() {
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // Read the size of the source image, applying its stored rotation.
            try {
                // Paths containing the package name that isSpecialPath does not flag are decoded
                // directly and turned by readPictureDegree's angle; on API 29 and up other paths
                // go through fromPosterSource; older versions decode and turn them as well.
                if (params[0].contains(Cam12EditImageActivity.this.getPackageName()) && !AppFlags.isSpecialPath(params[0])) {
                    Bitmap bitmap = BitmapFactory.decodeFile(params[0]);
                    int width = AppFlags.readPictureDegree(Cam12EditImageActivity.this, params[0]);
                    Bitmap rotato = AppFlags.rotateBitmap(width, bitmap);
                    Cam12EditImageActivity.this.currentTool = rotato.getWidth();
                    Cam12EditImageActivity.this.imageHeight = rotato.getHeight();
                } else if (Build.VERSION.SDK_INT >= 29) {
                    Bitmap fromPosterSource = AppConfigUtils.fromPosterSource(Cam12EditImageActivity.this, params[0]);
                    Cam12EditImageActivity.this.currentTool = fromPosterSource.getWidth();
                    Cam12EditImageActivity.this.imageHeight = fromPosterSource.getHeight();
                } else {
                    Bitmap bitmap2 = BitmapFactory.decodeFile(params[0]);
                    Bitmap rotato2 = AppFlags.rotateBitmap(AppFlags.readPictureDegree(Cam12EditImageActivity.this, params[0]), bitmap2);
                    Cam12EditImageActivity.this.currentTool = rotato2.getWidth();
                    Cam12EditImageActivity.this.imageHeight = rotato2.getHeight();
                }
            } catch (Exception e) {
                Cam12EditImageActivity.this.currentTool = 0;
                Cam12EditImageActivity.this.imageHeight = 0;
            } catch (OutOfMemoryError e2) {
                Cam12EditImageActivity.this.currentTool = 0;
                Cam12EditImageActivity.this.imageHeight = 0;
            }
            Bitmap tempImage = null;
            try {
                // Decoded for half the screen, then passed to scaleBitmap with twice those halves:
                // a 1080 x 2340 screen gives 540 x 1170 and then 1080 x 2340, while an odd width
                // of 1081 halves to 540 and doubles to 1080. Any failure returns null, which
                // onPostExecute reports as an error.
                Bitmap decoded = FilterShop.decodeBitmap(Cam12EditImageActivity.this, params[0], Cam12EditImageActivity.this.halfScreenWidth, Cam12EditImageActivity.this.halfScreenHeight);
                if (!(decoded == null || decoded.isRecycled())) {
                    tempImage = FilterShop.scaleBitmap(decoded, Cam12EditImageActivity.this.halfScreenWidth * 2, Cam12EditImageActivity.this.halfScreenHeight * 2);
                }
            } catch (Exception e3) {
            } catch (OutOfMemoryError e4) {
            }
            return tempImage;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (Cam12EditImageActivity.this.loadingView != null) {
                Cam12EditImageActivity.this.loadingView.stop();
                // 8 is View.GONE; in onPreExecute, 0 is View.VISIBLE.
                Cam12EditImageActivity.this.loadingView.setVisibility(8);
            }
            boolean isError = false;
            if (result != null) {
                try {
                    Cam12EditImageActivity.this.previewState = result;
                    // The angle is read again from currentPath; if turning the bitmap fails the
                    // error is flagged, but the unturned picture is still used.
                    int rotateAngle = AppFlags.readPictureDegree(Cam12EditImageActivity.this, Cam12EditImageActivity.this.currentPath);
                    try {
                        Cam12EditImageActivity.this.previewState = AppFlags.rotateBitmap(rotateAngle, Cam12EditImageActivity.this.previewState);
                    } catch (Exception e) {
                        isError = true;
                        System.gc();
                    } catch (OutOfMemoryError e2) {
                        isError = true;
                        System.gc();
                    }
                    // When the measurement failed, both fields are 0 and the preview's own size
                    // stands in for the source size.
                    if (Cam12EditImageActivity.this.currentTool == 0 && Cam12EditImageActivity.this.imageHeight == 0) {
                        Cam12EditImageActivity.this.currentTool = Cam12EditImageActivity.this.previewState.getWidth();
                        Cam12EditImageActivity.this.imageHeight = Cam12EditImageActivity.this.previewState.getHeight();
                    }
                    // originalBitmap keeps a copy of the first loaded picture for the reset button
                    // and the original-compare button.
                    Cam12EditImageActivity.this.originalBitmap = Bitmap.createBitmap(Cam12EditImageActivity.this.previewState.copy(Cam12EditImageActivity.this.previewState.getConfig(), true));
                    Cam12EditImageActivity.this.drawViewLayout.setImageBitmap(Cam12EditImageActivity.this.previewState);
                    Cam12EditImageActivity.this.drawViewLayout.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    Cam12EditImageActivity.this.drawViewLayout.setScaleEnabled(false);
                    Cam12EditImageActivity.this.compareImage.setImageBitmap(Bitmap.createBitmap(Cam12EditImageActivity.this.previewState));
                    Cam12EditImageActivity.this.compareImage.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
                    Cam12EditImageActivity.this.compareImage.setScaleEnabled(false);
                    // PostLoadRunnable and LatePostLoadRunnable run 200 ms and 400 ms after the
                    // picture is shown.
                    Cam12EditImageActivity.this.getWindow().getDecorView().postDelayed(new PostLoadRunnable(this), 200);
                    Cam12EditImageActivity.this.getWindow().getDecorView().postDelayed(new LatePostLoadRunnable(this), 400);
                    // Home-screen tool requests are handled only after the picture is in place.
                    Cam12EditImageActivity.this.openHomeTool();
                } catch (Exception | OutOfMemoryError e3) {
                    isError = true;
                }
            } else {
                isError = true;
            }
            // One error toast covers a null result, a failed turn and any other failure above.
            if (isError) {
                try {
                    ToastUtils.makeText(Cam12EditImageActivity.this, R.string.error, 0).show();
                } catch (Exception e4) {
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (Cam12EditImageActivity.this.loadingView != null) {
                Cam12EditImageActivity.this.loadingView.setVisibility(0);
                Cam12EditImageActivity.this.loadingView.start();
            }
        }
    }


    public int stepCount;

    /**
     * Writes previewState to storage at the chosen size and format while a loading dialog shows.
     * doInBackground returns false when the output path, options, configuration or bitmap is
     * missing, or when scaling or writing fails, and otherwise the writer's result; onPostExecute
     * hands that result to SaveResultRunnable.
     */
    public final class ProgressDialogTask extends AsyncTask<Bitmap, Void, Boolean> {
        public Dialog progressDialog;

        public ProgressDialogTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The loading dialog uses dialogStyle; a failure to show it is ignored and the save
            // still runs.
            progressDialog = new LoadingDialog(Cam12EditImageActivity.this);
            ((LoadingDialog) progressDialog).applyStyle(dialogStyle);
            try {
                progressDialog.show();
            } catch (Exception ENull){

            }
        }

        @Override
        public Boolean doInBackground(Bitmap... params) {
            // An empty output path ends the save before any scaling.
            if (TextUtils.isEmpty(outputPath)) {
                return false;
            }
            if (getSaveOptions(Cam12EditImageActivity.this) == null)
                return false;
            SaveConfig saveConfig = getSaveOptions(Cam12EditImageActivity.this).getSaveConfig();
            if(saveConfig == null || params[0] == null) {
                return false;
            }
            int maxWidth = saveConfig.getOutputWidth();
            int maxHeigth =  saveConfig.getOutputHeight();
            // A configured width or height of 0 means the measured source size is used; if that is
            // 0 as well, createScaledBitmap throws for the zero size and the save returns false.
            if(maxWidth == 0 || maxHeigth == 0){
                maxWidth = getCurrentTool(Cam12EditImageActivity.this);
                maxHeigth = getMenuIndex(Cam12EditImageActivity.this);
            }
            int widthBitmap = params[0].getWidth();
            int heightBitmap = params[0].getHeight();
            try {
                if (saveConfig.getSizeMode().equals("Middle")||saveConfig.getSizeMode().equals("Normal")) {
                    // keep the width and scale the height by the source aspect ratio
                    final float bitmapP = widthBitmap * 1.0f / heightBitmap * 1.0f;
                    if (bitmapP > 1) {
                        final int reHeight = Math.round(maxWidth / bitmapP);
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, reHeight, true);
                    } else if (bitmapP == 1.0f) {
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, maxWidth, true);
                    } else {
                        final int reHidth = Math.round(maxWidth / bitmapP);
                        resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, reHidth, true);
                    }
                }
                else {
                    resultBitmap = Bitmap.createScaledBitmap(params[0], maxWidth, maxHeigth, true);
                }
            } catch (Exception e){
                return false;
            } catch (OutOfMemoryError eDu){
                return false;
            }
            boolean result = false;
            try {
                // Packages that are not direct-save, outside template flows, go through the
                // storage-version split; direct-save packages and templates write straight to
                // outputPath.
                if (!AppConfigUtils.isDirectSaveApp(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(Cam12EditImageActivity.this).getBoolean("is_from_template", false)) {
                    // From API 29 the file goes through the shared-storage helpers by file name
                    // and DCIM folder name, and outputPath is rewritten to the matching public
                    // DCIM path.
                    if (Build.VERSION.SDK_INT>=29){
                        String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                        if (extension.equals(".png")) {
                            // With useCameraFolder the file goes to the Camera folder and the
                            // method returns the helper's result at once.
                            if(AppFlags.useCameraFolder()) {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                result = AppConfigUtils.saveBitmapAsPng(Cam12EditImageActivity.this,resultBitmap, nameFile, "Camera");

                                return result;
                            }
                            else {
                                // Otherwise the folder name follows the package, checked in a
                                // fixed order, and the cuji cam package's path uses the Pic_
                                // prefix.
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                String man = null;
                                if (AppConfigUtils.isOneS20CameraApp(getPackageName())) {
                                    man = "one s20 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isCoolOsCamApp(getPackageName())) {
                                    man = "cool os cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isCoolMiCameraApp(getPackageName())) {
                                    man = "cool mi camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isDefaultCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isSCamera2App(getPackageName())) {
                                    man = "s camera 2";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isMixCameraApp(getPackageName())) {
                                    man = "mix camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOneHwCameraApp(getPackageName())) {
                                    man = "one hw camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isPhotoEditorApp(getPackageName())) {
                                    man = "photo editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOs14CameraApp(getPackageName())) {
                                    man = "os14 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isArtistCamEditorApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "Artist Cam Editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isCujiCamApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "cuji cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator +  "Pic_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }
                                result = AppConfigUtils.saveBitmapAsPng(Cam12EditImageActivity.this,resultBitmap, nameFile, man);
                            }
                        } else if (extension.equals(".jpg")) {
                            if(AppFlags.useCameraFolder()) {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator  +"IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                result = AppConfigUtils.saveBitmapAsJpg(Cam12EditImageActivity.this,resultBitmap, nameFile, "Camera");

                                return result;
                            }
                            else {
                                String nameFile = "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension;
                                String man = null;
                                if (AppConfigUtils.isOneS20CameraApp(getPackageName())) {
                                    man = "one s20 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isCoolOsCamApp(getPackageName())) {
                                    man = "cool os cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isCoolMiCameraApp(getPackageName())) {
                                    man = "cool mi camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isStockCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                } else if (AppConfigUtils.isDefaultCameraApp(getPackageName())) {
                                    man = "Camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isSCamera2App(getPackageName())) {
                                    man = "s camera 2";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isMixCameraApp(getPackageName())) {
                                    man = "mix camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOneHwCameraApp(getPackageName())) {
                                    man = "one hw camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                } else if (AppConfigUtils.isPhotoEditorApp(getPackageName())) {
                                    man = "photo editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();
                                }else if (AppConfigUtils.isOs14CameraApp(getPackageName())) {
                                    man = "os14 camera";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isArtistCamEditorApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "Artist Cam Editor";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator  + "IMG_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }else if (AppConfigUtils.isCujiCamApp(Cam12EditImageActivity.this.getPackageName())) {
                                    man = "cuji cam";
                                    outputPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + man + File.separator + "Pic_" + getTimestampFormat(Cam12EditImageActivity.this).format(new Date()) + extension).getPath();

                                }
                                result = AppConfigUtils.saveBitmapAsJpg(Cam12EditImageActivity.this,resultBitmap, nameFile, man);
                            }
                        }else {
                            // Any extension other than .png or .jpg saves nothing and returns
                            // false.
                            result = false;
                        }

                    }
                    else {
                    // Below API 29 the file is written to outputPath directly; for PNG every
                    // ".jpg" in the path becomes ".png", so DCIM/Camera/IMG_x.jpg turns into
                    // DCIM/Camera/IMG_x.png.
                    String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                    if (resultBitmap != null) {
                        if (extension.equals(".png")) {
                            outputPath = outputPath.replace(".jpg", ".png");
                            result = FilterShop.savePng(resultBitmap, outputPath);
                        } else if (extension.equals(".jpg")) {
                            result = FilterShop.saveJpg(resultBitmap, outputPath);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
                }
                else {
                    // Direct-save packages and templates use the same direct write as below API
                    // 29.
                    String extension = getSaveOptions(Cam12EditImageActivity.this).getExtension();
                    if (resultBitmap != null) {
                        if (extension.equals(".png")) {
                            outputPath = outputPath.replace(".jpg", ".png");
                            result = FilterShop.savePng(resultBitmap, outputPath);
                        } else if (extension.equals(".jpg")) {
                            result = FilterShop.saveJpg(resultBitmap, outputPath);
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }
            } catch (Exception e ){
                return false;
            }

            return result;
        }


        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // onPostExecute runs on the UI thread, so this Handler posts there; SaveResultRunnable
            // gets the task and the result 300 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new SaveResultRunnable(this, result), 300);
        }

        @Override
        public void onCancelled() {
            // Both overloads dismiss the dialog; the framework calls the one taking a result, and
            // its super call also reaches this one.
            super.onCancelled();
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception ENull){

            }
        }

        @Override
        public void onCancelled(Boolean result) {
            super.onCancelled(result);
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
            catch (Exception ENull){

            }
        }

    }
}
