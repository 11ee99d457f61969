package lib.app.core.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivolor.function.main.filter.helper.FilterType;
import com.camera12.iphone12.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.base.config.AppFlags;
import app.camera.core.feature.filter.gpu.effect.VignetteFilter;
import lib.camera.app.core.gl.filters.render.base.FilterRender;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

/**
 * The build flavours one code base is shipped as, and window and gallery helpers. A flavour is
 * named by the package's last segment, or by {@link #flavor} in a flavoured build; this app's own
 * package is the Os14 camera. Some flavours are asked for under two names.
 */
public class AppConfigUtils {
    /** The product flavour of this build (BuildConfig.FLAVOR); empty for the plain camera app. */
    public static String flavor = "";

    static boolean is(String packageName, String name) {
        return name.equals(flavor) || (packageName != null && packageName.endsWith("." + name));
    }

    public static boolean isPhotoEditor(String packageName) {
        return is(packageName, "photoeditor");
    }

    public static boolean isCoolOsCam(String packageName) {
        return is(packageName, "coolos");
    }

    public static boolean isPremiumCamera(String packageName) {
        return is(packageName, "premium");
    }

    public static boolean isCoolMiCamera(String packageName) {
        return is(packageName, "coolmi");
    }

    public static boolean isOneS20Camera(String packageName) {
        return is(packageName, "ones20");
    }

    public static boolean isBasicCamera(String packageName) {
        return is(packageName, "basic");
    }

    public static boolean isPhoneCamera(String packageName) {
        return is(packageName, "phone");
    }

    public static boolean isProCamera(String packageName) {
        return is(packageName, "pro");
    }

    public static boolean isSCamera2(String packageName) {
        return is(packageName, "scamera2");
    }

    public static boolean isMixCamera(String packageName) {
        return is(packageName, "mix");
    }

    public static boolean isOneHwCamera(String packageName) {
        return is(packageName, "onehw");
    }

    public static boolean isOs14Camera(String packageName) {
        return is(packageName, "os14") || "com.camera12.iphone12".equals(packageName);
    }

    public static boolean isOs14Package(String packageName) {
        return isOs14Camera(packageName);
    }

    public static boolean isCoolMiPackage(String packageName) {
        return isCoolMiCamera(packageName);
    }

    public static boolean isMixPackage(String packageName) {
        return isMixCamera(packageName);
    }

    public static boolean isS20Package(String packageName) {
        return isOneS20Camera(packageName);
    }

    public static boolean isHwPackage(String packageName) {
        return isOneHwCamera(packageName);
    }

    public static boolean isS2Package(String packageName) {
        return isSCamera2(packageName);
    }

    public static boolean isCoolS20Package(String packageName) {
        return is(packageName, "cools20");
    }

    public static boolean isCoolS20Camera(String packageName) {
        return isCoolS20Package(packageName);
    }

    public static boolean isS10Camera(String packageName) {
        return isS10Package(packageName);
    }

    public static boolean isOs13Package(String packageName) {
        return is(packageName, "os13");
    }

    public static boolean isPlainCamera(String packageName) {
        return is(packageName, "plain");
    }

    public static boolean isS10Package(String packageName) {
        return is(packageName, "ones10");
    }

    public static boolean isCutoutApp(String packageName) {
        return is(packageName, "cutout");
    }

    public static boolean isPosterMakerApp(String packageName) {
        return is(packageName, "postermaker");
    }

    public static boolean isPosterStyle(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isArtCamEditorApp(String packageName) {
        return is(packageName, "artcameditor");
    }

    public static boolean isCutBgApp(String packageName) {
        return isCutoutApp(packageName);
    }

    public static void setSystemBarColor(Activity activity, int color) {
        setStatusBarColor(activity, color);
    }

    public static boolean isVideoEditor(String packageName) {
        return is(packageName, "videoeditor");
    }

    public static boolean isNiceVideoEditor(String packageName) {
        return is(packageName, "nicevideoeditor");
    }

    public static boolean isPosterMaker(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isCutBg(String packageName) {
        return isCutoutApp(packageName);
    }

    public static boolean isCutBgPackage(String packageName) {
        return isCutoutApp(packageName);
    }

    /** Flavours themed with the cyan accent. */
    public static boolean usesCyanAccent(String packageName) {
        return is(packageName, "cyan");
    }

    /** Flavours whose editors hold prime content: it is saved after a purchase or a watched ad. */
    public static boolean hasPrimeContent(String packageName) {
        return isOs14Camera(packageName) || isPhotoEditor(packageName);
    }

    public static boolean isPrimeSupported(String packageName) {
        return hasPrimeContent(packageName);
    }

    /**
     * Offers to unlock locked content: the picture as it would be saved, an ad whose end sets
     * watch_ad_success (the next save uses it up), or the prime screen through show_prime_view.
     */
    public static void showUnlockDialog(final Activity activity, Bitmap preview) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.doodle_unlock_dialog, null);
        dialog.setContentView(view);
        ((ImageView) view.findViewById(R.id.unlock_preview)).setImageBitmap(preview);
        view.findViewById(R.id.unlock_watch_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InterstitialAd.load(activity, UNLOCK_AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("watch_ad_success", true).apply();
                                dialog.dismiss();
                            }
                        });
                        interstitialAd.show(activity);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Toast.makeText(activity, R.string.unlock_ad_not_ready, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        view.findViewById(R.id.unlock_prime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("show_prime_view");
                intent.setPackage(activity.getPackageName());
                activity.sendBroadcast(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    static final String UNLOCK_AD_UNIT = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /** Flavour whose effects past the free ones need a watched ad or prime (the photo editor). */
    public static boolean isLockedEffectsPackage(String packageName) {
        return isPhotoEditor(packageName);
    }

    public static boolean isAdEnabledApp(String packageName) {
        return isPhotoEditor(packageName);
    }

    public static boolean isPosterMakerPackage(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isCujiApp(String packageName) {
        return is(packageName, "cuji");
    }

    public static boolean isArtApp(String packageName) {
        return isArtCamEditorApp(packageName);
    }

    /** Flavours that pick photos with the system picker rather than the home page's gallery. */
    public static boolean isPickerApp(String packageName) {
        return is(packageName, "picker");
    }

    /** Flavours sold by subscription: their prime badges show until is_sub_success or is_pay_success. */
    public static boolean isSubscriptionApp(String packageName) {
        return is(packageName, "subscription");
    }

    public static boolean isUnlockedPackage(String packageName) {
        return is(packageName, "unlocked");
    }

    public static boolean isFreePackage(String packageName) {
        return is(packageName, "free");
    }

    /** Saving needs a watched ad or prime: the unlock offer. */
    public static void requestAdForSave(Activity activity, Bitmap result) {
        showUnlockDialog(activity, result);
    }

    public static void requestUnlock(Activity activity, Bitmap preview) {
        showUnlockDialog(activity, preview);
    }

    public static boolean isPosterPackage(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isPosterApp(String packageName) {
        return isPosterPackage(packageName);
    }

    public static boolean isVideoApp(String packageName) {
        return isVideoEditor(packageName);
    }

    public static boolean isNiceVideoApp(String packageName) {
        return isNiceVideoEditor(packageName);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }

    /** Status bar in the given colour with dark icons. */
    public static void setLightSystemBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Status bar in the given colour with light icons. */
    public static void setDarkSystemBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    // The preview's flavour groups, one flavour each; this app's own (Os14) is the one that asks for a rating.
    public static boolean isRatePackage(String packageName) {
        return isOs14Camera(packageName);
    }

    public static boolean isNoBannerPackage(String packageName) {
        return isOneHwCamera(packageName);
    }

    public static boolean isCoinPackage(String packageName) {
        return isCoolMiCamera(packageName);
    }

    public static boolean isVipPackage(String packageName) {
        return isS10Package(packageName);
    }

    public static boolean isFlagPackage(String packageName) {
        return isMixCamera(packageName);
    }

    public static boolean isRateOnlyPackage(String packageName) {
        return isOs13Package(packageName);
    }

    public static boolean isBackEventPackage(String packageName) {
        return isS20Package(packageName);
    }

    public static boolean isPreviewBackPackage(String packageName) {
        return isCoolS20Package(packageName);
    }

    public static boolean isRateExtraPackage(String packageName) {
        return isS2Package(packageName);
    }

    public static boolean isPreviewEventPackage(String packageName) {
        return isPlainCamera(packageName);
    }

    public static boolean isBackAdPackage(String packageName) {
        return isPremiumCamera(packageName);
    }

    public static boolean isExtraPackage(String packageName) {
        return isBasicCamera(packageName);
    }

    public static boolean isStandardApp(String packageName) {
        return isBasicCamera(packageName);
    }

    public static boolean isPrimeApp(String packageName) {
        return hasPrimeContent(packageName);
    }

    public static boolean isImageFile(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type != null && type.startsWith("image/");
    }

    /** Opens the app's page in the store (or the web page where no store app is installed). */
    public static void rateOnMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The video's MediaStore row where there is one, else the file itself. */
    public static Uri toUri(Context context, String path) {
        Uri uri = getVideoContentUri(context, path);
        return uri != null ? uri : Uri.fromFile(new java.io.File(path));
    }

    /** Copies the media at src (read through its Uri) into the file dst. */
    public static void copyMediaToFile(Context context, String src, String dst) throws java.io.IOException {
        try (InputStream in = context.getContentResolver().openInputStream(toUri(context, src));
             OutputStream out = new java.io.FileOutputStream(dst)) {
            copy(in, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /** Inserts the video file into MediaStore under DCIM/folder with the given name and copies its bytes there. */
    public static void saveToAlbum(Context context, String srcFile, String displayName, String folder) throws java.io.IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, displayName);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + folder);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new java.io.IOException("no MediaStore row for " + displayName);
        }
        try (InputStream in = new java.io.FileInputStream(srcFile); OutputStream out = resolver.openOutputStream(uri)) {
            copy(in, out);
        } catch (java.io.IOException | RuntimeException e) {
            resolver.delete(uri, null, null);
            throw e;
        }
    }

    public static void scanMediaFile(Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** The device shows a navigation bar (no hardware keys). */
    public static boolean hasNavigationBar() {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    public static boolean isVideoPath(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type != null && type.startsWith("video/");
    }

    public static Uri getImageContentUri(Context context, String path) {
        return contentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** The picture's MediaStore row where there is one, else the file itself. */
    public static Uri getUri(Context context, String path) {
        Uri uri = getImageContentUri(context, path);
        return uri != null ? uri : Uri.fromFile(new java.io.File(path));
    }

    public static Uri getVideoContentUri(Context context, String path) {
        return contentUri(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, path);
    }

    /** The MediaStore row whose _data is the path, or null when there is none. */
    private static Uri contentUri(Context context, Uri table, String path) {
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        }
        return null;
    }

    /** Editors keep the screen on and let the keyboard pan over the work area. */
    public static void setupWindow(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void prepareActivity(Activity activity) {
        setupWindow(activity);
    }

    /** The paint tab needs nothing set up beforehand in this build. */
    public static void preparePaintMode() {
    }

    public static void releaseResources() {
        clearSession();
    }

    /** Lets the media scanner list a picture the app has just written. */
    public static void onImageSaved(Context context, String path) {
        android.media.MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Ends an editing session: a face-detection answer left over from it is dropped. */
    public static void clearSession() {
        AppFlags.faceDetectDone = false;
    }

    /**
     * Decodes a picture by its path, through the MediaStore row that holds the path where there is
     * one (other apps' files are read that way from API 29 on), else from the file itself.
     */
    public static Bitmap decodeBitmap(Context context, String path, BitmapFactory.Options options) {
        Uri uri = getImageContentUri(context, path);
        if (uri != null) {
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            } catch (Exception e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap loadBitmap(Context context, String path) {
        return decodeBitmap(context, path, null);
    }

    public static boolean savePngToGallery(Context context, Bitmap bitmap, String name, String folder) {
        return saveToGallery(context, bitmap, name, folder, Bitmap.CompressFormat.PNG, "image/png");
    }

    public static boolean saveJpegToGallery(Context context, Bitmap bitmap, String name, String folder) {
        return saveToGallery(context, bitmap, name, folder, Bitmap.CompressFormat.JPEG, "image/jpeg");
    }

    /** Inserts the picture into MediaStore under DCIM/folder (DCIM itself when folder is null). */
    static boolean saveToGallery(Context context, Bitmap bitmap, String name, String folder,
                                 Bitmap.CompressFormat format, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
        values.put(MediaStore.Images.Media.RELATIVE_PATH, folder == null ? Environment.DIRECTORY_DCIM
                : Environment.DIRECTORY_DCIM + "/" + folder);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        boolean saved;
        try (OutputStream out = resolver.openOutputStream(uri)) {
            saved = out != null && bitmap.compress(format, 100, out);
        } catch (Exception e) {
            saved = false;
        }
        if (!saved) {
            resolver.delete(uri, null, null);
        }
        return saved;
    }

    // The image editor asks for the flavours under these names too.
    public static boolean isArtCamEditor(String packageName) {
        return isArtCamEditorApp(packageName);
    }

    public static boolean isArtistCamEditor(String packageName) {
        return isArtCamEditorApp(packageName);
    }

    public static boolean isArtistCamEditorApp(String packageName) {
        return isArtCamEditorApp(packageName);
    }

    public static boolean isCoolS20App(String packageName) {
        return isCoolS20Package(packageName);
    }

    /** The flavour whose editor shows the Os13 sticker page (the same one the pager picks). */
    public static boolean isOs13App(String packageName) {
        return isCoolOsCam(packageName);
    }

    public static boolean isCoolOsCamApp(String packageName) {
        return isCoolOsCam(packageName);
    }

    public static boolean isCoolMiCameraApp(String packageName) {
        return isCoolMiCamera(packageName);
    }

    public static boolean isOneS20CameraApp(String packageName) {
        return isOneS20Camera(packageName);
    }

    public static boolean isOneHwCameraApp(String packageName) {
        return isOneHwCamera(packageName);
    }

    public static boolean isMixCameraApp(String packageName) {
        return isMixCamera(packageName);
    }

    public static boolean isSCamera2App(String packageName) {
        return isSCamera2(packageName);
    }

    public static boolean isPhotoEditorApp(String packageName) {
        return isPhotoEditor(packageName);
    }

    public static boolean isOs14CameraApp(String packageName) {
        return isOs14Camera(packageName);
    }

    public static boolean isCujiCam(String packageName) {
        return isCujiApp(packageName);
    }

    public static boolean isCujiCamApp(String packageName) {
        return isCujiApp(packageName);
    }

    public static boolean isPostMakerPackage(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isS9Camera(String packageName) {
        return is(packageName, "s9");
    }

    /** Flavours that file their pictures under DCIM/Camera like the system camera. */
    public static boolean isStockCameraApp(String packageName) {
        return isPlainCamera(packageName);
    }

    public static boolean isDefaultCameraApp(String packageName) {
        return isBasicCamera(packageName);
    }

    /** Flavours whose editor writes its result to the app's own files (temp.png) for the caller. */
    public static boolean usesPrivateOutput(String packageName) {
        return isPosterMakerApp(packageName);
    }

    public static boolean isDirectSaveApp(String packageName) {
        return usesPrivateOutput(packageName);
    }

    /** Flavours with extra buttons in the editor's top bar. */
    public static boolean isPackageEnabled(String packageName) {
        return isPhotoEditor(packageName);
    }

    public static boolean hidesExtraLayout(String packageName) {
        return !isPackageEnabled(packageName);
    }

    /** Flavours that show an ad when the editor is left. */
    public static boolean isAdExitPackage(String packageName) {
        return isAdEnabledApp(packageName);
    }

    public static boolean isHideFlashPackage(String packageName) {
        return !isPackageEnabled(packageName);
    }

    public static boolean isEditEntryCountPackage(String packageName) {
        return isAdEnabledApp(packageName);
    }

    public static boolean isEditEntryTrackPackage(String packageName) {
        return false;
    }

    public static boolean hasPrimeFeature(String packageName) {
        return hasPrimeContent(packageName);
    }

    public static boolean hasPrimeSubscription(String packageName) {
        return hasPrimeContent(packageName);
    }

    /** Flavours where edits are paid with coins (coin_quantity, 20 to start). */
    public static boolean hasCoinSystem(String packageName) {
        return is(packageName, "coin");
    }

    public static boolean isCoinEnabled(String packageName) {
        return hasCoinSystem(packageName);
    }

    /** The editor's bars sit below the status bar (this build draws under it). */
    public static boolean needsStatusBarOffset() {
        return false;
    }

    /** Clears what one editing session leaves behind. */
    public static void reset() {
        clearSession();
    }

    public static void applyWindowStyle(Activity activity) {
        setupWindow(activity);
    }

    public static boolean saveBitmapAsPng(Context context, Bitmap bitmap, String name, String folder) {
        return savePngToGallery(context, bitmap, name, folder);
    }

    public static boolean saveBitmapAsJpg(Context context, Bitmap bitmap, String name, String folder) {
        return saveJpegToGallery(context, bitmap, name, folder);
    }

    /** Saves the picture as a JPEG under DCIM/Camera. */
    public static boolean saveBitmap(Activity activity, Bitmap bitmap) {
        String name = "IMG_" + new java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.US).format(new java.util.Date()) + ".jpg";
        return saveJpegToGallery(activity, bitmap, name, "Camera");
    }

    /** Decodes a picture another app owns (through its MediaStore row on API 29+). */
    public static Bitmap fromPosterSource(Context context, String path) {
        return loadBitmap(context, path);
    }

    /** The camera's seven other shipped variants, by number; this app is none of them. */
    public static boolean isFirstVariantPackage(String packageName) {
        return is(packageName, "variant1");
    }

    public static boolean isSecondVariantPackage(String packageName) {
        return is(packageName, "variant2");
    }

    public static boolean isThirdVariantPackage(String packageName) {
        return is(packageName, "variant3");
    }

    public static boolean isFourthVariantPackage(String packageName) {
        return is(packageName, "variant4");
    }

    public static boolean isFifthVariantPackage(String packageName) {
        return is(packageName, "variant5");
    }

    public static boolean isSixthVariantPackage(String packageName) {
        return is(packageName, "variant6");
    }

    public static boolean isSeventhVariantPackage(String packageName) {
        return is(packageName, "variant7");
    }

    /** The camera's extra switch; off in this build. */
    public static boolean isEnabled() {
        return false;
    }

    /** The address is kept encoded by the app; it is handed on as it is, with no decoder here. */
    public static String decodeUrl(String encoded) {
        return encoded;
    }

    public static boolean isImagePath(String path) {
        String type = path == null ? null : URLConnection.guessContentTypeFromName(path.toLowerCase());
        return type != null && type.startsWith("image/");
    }

    /** The MediaStore row of a picture or video file. */
    public static Uri getContentUri(Context context, String path) {
        return isVideoPath(path) ? getVideoContentUri(context, path) : getImageContentUri(context, path);
    }

    /** The file as a Uri a player can open: its MediaStore row, else the file itself. */
    public static Uri getMediaUri(Context context, String path) {
        Uri uri = getContentUri(context, path);
        return uri != null ? uri : Uri.fromFile(new File(path));
    }

    /** A Uri to hand a video or picture to another app: its MediaStore row, else the file. */
    public static Uri getVideoUri(Context context, String path) {
        return getMediaUri(context, path);
    }

    public static Uri getImageUri(Context context, String path) {
        return getMediaUri(context, path);
    }

    /** Saves the picture as a JPEG under DCIM/folder. */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String name, String folder) {
        return saveJpegToGallery(context, bitmap, name, folder);
    }

    /** Copies an asset to a file, making its folders. */
    public static void copyAssetToFile(Context context, String asset, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try (InputStream in = context.getAssets().open(asset); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
    }

    /** Remembers the newest picture or video the camera made (preference last_photo_path). */
    public static void setLastPhotoPath(Context context, String path) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("last_photo_path", path).apply();
    }

    /** The live filter object for a filter type: the vignette filter for VIGNETTE_FILTER, else a plain one. */
    public static FilterRender createFilter(FilterType type) {
        return type == FilterType.VIGNETTE_FILTER ? new VignetteFilter() : new FilterRender();
    }
}
