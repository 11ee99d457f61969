package com.garbetix.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.entry.Image;
import com.garbetix.singleselector.videoclip.Cam12VideoTrimActivity;
import com.garbetix.singleselector.view.PhotoLinearLayoutManager;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.camera12.iphone12.R;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

import lib.basic.bridge.tools.ColorHelper;
import lib.core.base.helper.AppConfigUtils;
import lib.core.base.kit.AdCounter;
import lib.core.base.kit.AppFlags;
import lib.core.base.kit.MediaScanHelper;
import lib.core.base.kit.RateHelper;
import lib.core.base.widget.ToastUtils;
import lib.gallery.base.DeleteScrollRunnable;
import lib.gallery.base.TimeFormatUtils;
import lib.gallery.base.data.ImageRepository;
import lib.gallery.base.pager.PhotoPagerHelper;
import lib.image.base.util.DensityUtil;
import lib.image.base.util.FileUtil;
import lib.kit.base.RewardManager;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Full-screen pager over the photos and videos in mediaPaths, with share, favorite, delete, edit,
 * detail, rate and burst actions. The pager position is in pagerHelper.currentPosition.
 * Package-name checks through AppConfigUtils pick the accent colors and the ad placements.
 */
public class Cam12ShowProductionImageActivity extends AppCompatActivity {
   /**
    * Video length in milliseconds from the provider's duration column, shown in the detail dialog.
    */
   public long videoDuration;
   public SimpleDateFormat dateFormat;
   public BitmapFactory.Options boundsOptions;
   public File outputFile;
   public CardAdapter cardAdapter;
   public PhotoLinearLayoutManager layoutManager;
   /**
    * Index that the delete dialog was opened for. Both the background task and the fallback remove
    * this index from mediaPaths.
    */
   public int selectedPosition;
   public String folderPath;
   public LinearLayout burstButton;
   /**
    * Read together with mediaDeleted: either one makes the album button broadcast
    * reload_image_from_sdcard.
    */
   public boolean reloadNeeded;
   public int folderMode;
   public Calendar calendar;
   public LinearLayout sharePanel;
   public LinearLayout facebookButton;
   public LinearLayout instagramButton;
   public LinearLayout twitterButton;
   public LinearLayout whatsappButton;
   public LinearLayout shareOtherButton;
   public SpeedRecyclerView recyclerView;
   public LinearLayout hideShareButton;
   /**
    * Time of the last handled tap. The handlers that read this field share it, so a tap on one of
    * them also blocks the others for 500 ms.
    */
   public long lastClickTime;
   public RelativeLayout albumButton;
   public FrameLayout bannerAdContainer;
   public LinearLayout backButton;
   public FrameLayout nativeAdContainer;
   public LinearLayout favoriteLayout;
   public ImageView favoriteImage;
   public LinearLayout showShareButton;
   public LinearLayout deleteButton;
   public LinearLayout editButton;
   public LinearLayout detailButton;
   public LinearLayout rateButton;
   public ImageView shareIcon;
   public ImageView deleteIcon;
   public ImageView detailIcon;
   public FrameLayout contentContainer;
   public String currentPath;
   public String displayName;
   public String dateTaken;
   public String widthText;
   public String heightText;
   public String sizeText;
   public String dataPath;
   /**
    * Set when a content-URI delete is refused. Its user action is launched once, while
    * pendingSaveFlag is true.
    */
   public RecoverableSecurityException pendingPermissionException;
   /**
    * Paths shown by the pager. The adapter is given this list again after every removal.
    */
   public ArrayList<String> mediaPaths = new ArrayList<>();
   public PhotoPagerHelper pagerHelper = null;
   public int pageIndex = 0;
   public boolean mediaDeleted = false;
   /**
    * While true, opening and closing the share panel never changes the ad containers.
    */
   public boolean adsHidden = false;
   public DecimalFormat sizeFormat;
   public boolean pendingSaveFlag;
   public int lastDeletePosition;
   /**
    * Each of these flags makes its action use pageIndex instead of the pager position when the two
    * differ.
    */
   public boolean useIndexForDelete;
   public boolean useIndexForShare;
   public boolean useIndexForDetail;
   public boolean useIndexForEdit;

   // Every handler ignores taps that follow the previous one within 500 ms.
   public final void setListeners() {
      // album: back to the gallery or reopen the selector
      albumButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // The 500 ms is counted from the end of the last handled tap, because lastClickTime is
            // written only after the work. Ignored taps leave it unchanged.
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               // When the viewer was opened from the gallery, it goes back to it instead of
               // opening a new one. The reload flag is stored as true on this path.
               if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_select_image_from_gallery", false)) {
                  if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)) {
                     PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false);
                  }
                  // apply() updates the in-memory preferences at once, so the flag can be read
                  // right after finish, before the disk write completes.
                  PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit()
                          .putBoolean("is_reload_image_from_sdcard", true).apply();
                  // A reload is requested only after a delete or when reloadNeeded is set.
                  // setPackage limits the broadcast to this app's receivers.
                  if (mediaDeleted || reloadNeeded) {
                     sendBroadcast(new Intent("reload_image_from_sdcard")
                             .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  }
                  Cam12ShowProductionImageActivity.this.finish();
                  // 0 gives the incoming screen no animation, and activity_out plays for this one.
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
               } else {
                  // For these packages, an ad under the "album" key is shown unless remove_ad or
                  // prime_month is set.
                  if (AppConfigUtils.isS10Package(getPackageName())
                          || AppConfigUtils.isCoolMiPackage(getPackageName())
                          || AppConfigUtils.isOs13Package(getPackageName())
                          || AppConfigUtils.isHwPackage(getPackageName())
                          || AppConfigUtils.isCoolS20Package(getPackageName())
                          || AppConfigUtils.isS20Package(getPackageName())
                          || AppConfigUtils.isExtraPackage(getPackageName())
                          || AppConfigUtils.isOs14Package(getPackageName())) {
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)) {
                        AdCounter.showAd(Cam12ShowProductionImageActivity.this, "album");
                     }
                  } else if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)) {
                     PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false);
                  }
                  // Stored as false on this path, because the gallery is opened here through
                  // ImageRepository.open with folderPath.
                  PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).edit()
                          .putBoolean("is_reload_image_from_sdcard", false).apply();
                  ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, folderPath);
                  Cam12ShowProductionImageActivity.this.finish();
                  // The gallery enters with activity_in, and the viewer leaves without an
                  // animation.
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // back: finish, or go to the main screen when opened from a notification
      backButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               // When opened from a notification, other screens are told to finish, this one
               // finishes, and the main screen is requested, in that order.
               if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("notification", false)) {
                  sendBroadcast(new Intent("finish_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  Cam12ShowProductionImageActivity.this.finish();
                  Cam12ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                  // finish() does not end the handler, so this broadcast is still sent after it.
                  sendBroadcast(new Intent("start_main_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
               } else {
                  // For these packages, an ad under the "preview_back" key is shown unless
                  // remove_ad or prime_month is set.
                  if (AppConfigUtils.isS10Package(getPackageName())
                          || AppConfigUtils.isCoolMiPackage(getPackageName())
                          || AppConfigUtils.isOs13Package(getPackageName())
                          || AppConfigUtils.isHwPackage(getPackageName())
                          || AppConfigUtils.isCoolS20Package(getPackageName())
                          || AppConfigUtils.isS20Package(getPackageName())
                          || AppConfigUtils.isExtraPackage(getPackageName())
                          || AppConfigUtils.isOs14Package(getPackageName())) {
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)) {
                        AdCounter.showAd(Cam12ShowProductionImageActivity.this, "preview_back");
                     }
                  } else if (AppConfigUtils.isMixPackage(getPackageName())
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_remove_ad", false)
                          && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                          .getBoolean("is_prime_month", false)) {
                     boolean debug = AppFlags.DEBUG;
                  }
                  // finish_activity is sent on both paths, so screens listening for it close
                  // together with the viewer.
                  sendBroadcast(new Intent("finish_activity")
                          .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                  Cam12ShowProductionImageActivity.this.finish();
                  overridePendingTransition(0, R.anim.activity_out);
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // favorite toggle
      favoriteLayout.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // This handler reads and writes the click time through getLastClickTime and
            // setLastClickTime, not through the field directly.
            if (System.currentTimeMillis() - getLastClickTime(Cam12ShowProductionImageActivity.this) > 500L) {
               try {
                  AppFlags.prepare();
                  final Image image = new Image();
                  // The starting index is the holder's last position. When isAutoRefreshEnabled
                  // holds, getCurrentIndex replaces it.
                  int position = getMediaHolder(Cam12ShowProductionImageActivity.this).getLastPosition();
                  if (isAutoRefreshEnabled(Cam12ShowProductionImageActivity.this)
                          && position != getCurrentIndex(Cam12ShowProductionImageActivity.this)) {
                     position = getCurrentIndex(Cam12ShowProductionImageActivity.this);
                  }
                  // An index outside the list does nothing here, with no toast, unlike share,
                  // delete and detail.
                  if (position >= 0 && position < getImagePaths(Cam12ShowProductionImageActivity.this).size()) {
                     setCurrentPath(Cam12ShowProductionImageActivity.this,
                             (String) getImagePaths(Cam12ShowProductionImageActivity.this).get(position));
                     image.setPath(getCurrentPath(Cam12ShowProductionImageActivity.this));

                     // Any path that isImageFile rejects is handled as video. Its duration is
                     // stored in the favorite entry.
                     if (!AppConfigUtils.isImageFile(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                        // video branch → Videos provider query
                        long dateAdded2 = 0L, duration2 = 0L;
                        // This is the column list, not a filter. Every row of the provider is read
                        // and matched by path below.
                        String[] selection = new String[]{"_data", "duration", "date_added"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        selection, null, null, null);
                        File file = new File(getCurrentPath(Cam12ShowProductionImageActivity.this));
                        if (cursor != null) {
                           // There is no break, so when several rows share the path, the last one
                           // supplies the values. A path with no row leaves date and duration at
                           // 0.
                           while (cursor.moveToNext()) {
                              if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                 dateAdded2 = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                                 duration2 = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                              }
                           }
                           cursor.close();
                        }
                        // Both branches add the entry. The non-empty branch first looks for the
                        // path, and if it finds it, removes it instead, which turns the favorite
                        // off.
                        boolean wasFull1 = ImageRepository.favorites.size() > 0;
                        if (wasFull1) {
                           // Entries are compared by exact path string. Only the first match is
                           // removed before returning.
                           for (int i = 0; i < ImageRepository.favorites.size(); i++) {
                              if (ImageRepository.favorites.get(i).getPath()
                                      .equals(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                 ImageRepository.favorites.remove(i);
                                 // The unselected icon and tint depend on use_default_theme, which
                                 // counts as true when it was never stored.
                                 if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                         .getBoolean("use_default_theme", true)) {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.ic_favorite_default);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-10922411);
                                 } else {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.dark_favorite_icon);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-1);
                                 }
                                 setMenuOpen(Cam12ShowProductionImageActivity.this, false);
                                 // Returning here skips setLastClickTime at the end, so turning a
                                 // favorite off does not start a new 500 ms window.
                                 return;
                              }
                           }
                           image.setDateAdded(dateAdded2);
                           image.setDuration(duration2);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           // The accent tint is chosen by package name. A package matching none of
                           // these keeps the earlier tint on the selected icon.
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFromString(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        } else {
                           image.setDateAdded(dateAdded2);
                           image.setDuration(duration2);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFromString(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        }
                     } else {
                        // image branch → Images provider query
                        long dateAdded2 = 0L;
                        String[] selection = new String[]{"_data", "date_added"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        selection, null, null, null);
                        File file = new File(getCurrentPath(Cam12ShowProductionImageActivity.this));
                        if (cursor != null) {
                           while (cursor.moveToNext()) {
                              if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                 dateAdded2 = cursor.getLong(cursor.getColumnIndexOrThrow("date_added"));
                              }
                           }
                           cursor.close();
                        }
                        // Same toggle as the video branch, with the Images provider and a duration
                        // fixed at 0.
                        boolean wasFull0 = ImageRepository.favorites.size() > 0;
                        if (wasFull0) {
                           for (int i = 0; i < ImageRepository.favorites.size(); i++) {
                              if (ImageRepository.favorites.get(i).getPath()
                                      .equals(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                 ImageRepository.favorites.remove(i);
                                 if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                         .getBoolean("use_default_theme", true)) {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.ic_favorite_default);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-10922411);
                                 } else {
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setImageResource(R.drawable.dark_favorite_icon);
                                    getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                            .setColorFilter(-1);
                                 }
                                 setMenuOpen(Cam12ShowProductionImageActivity.this, false);
                                 return;
                              }
                           }
                           image.setDateAdded(dateAdded2);
                           image.setDuration(0L);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFromString(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        } else {
                           image.setDateAdded(dateAdded2);
                           image.setDuration(0L);
                           ImageRepository.favorites.add(image);
                           getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                   .setImageResource(R.drawable.ic_favorite_select);
                           if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_mi_accent_color));
                           } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.cool_s20_accent_color));
                           } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os13_accent_color));
                           } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.hw_accent_color));
                           } else if (AppConfigUtils.isS10Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s10_accent_color));
                           } else if (AppConfigUtils.isS20Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s20_accent_color));
                           } else if (AppConfigUtils.isS2Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.s2_accent_color));
                           } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.mix_accent_color));
                           } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                              getFavoriteButton(Cam12ShowProductionImageActivity.this)
                                      .setColorFilter(getResources().getColor(R.color.os14_accent_color));
                           }
                           setMenuOpen(Cam12ShowProductionImageActivity.this, true);
                           refreshFavoriteIcon();
                           ToastUtils.makeTextFromString(Cam12ShowProductionImageActivity.this,
                                   getResources().getString(R.string.add_to_text) + " \"My Favorites\" "
                                           + getResources().getString(R.string.folder_text),
                                   0).show();
                        }
                     }
                  }
               } catch (Exception e) {
               }
               // Reached after an add and after any swallowed exception.
               setLastClickTime(Cam12ShowProductionImageActivity.this, System.currentTimeMillis());
            }
         }
      });

      // share to facebook/instagram/twitter/whatsapp/other
      facebookButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               // Each social button passes only the target app's package id. Picking the file and
               // building the intent happen in shareMedia.
               shareMedia(Cam12ShowProductionImageActivity.this, "com.facebook.katana");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      instagramButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.instagram.android");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      twitterButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.twitter.android");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      whatsappButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               shareMedia(Cam12ShowProductionImageActivity.this, "com.whatsapp");
               lastClickTime = System.currentTimeMillis();
            }
         }
      });
      shareOtherButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               // Same position rule as delete, edit and detail: the pager position, or pageIndex
               // when useIndexForShare is set and the two differ.
               int position = pagerHelper.currentPosition;
               if (useIndexForShare && position != pageIndex) position = pageIndex;
               try {
                  if (position >= 0 && position < mediaPaths.size()) {
                     currentPath = mediaPaths.get(position);
                     Intent intent;
                     if (!AppConfigUtils.isImageFile(currentPath)) {
                        intent = new Intent(Intent.ACTION_SEND);
                        File file = new File(currentPath);
                        // A missing file leaves EXTRA_STREAM unset. The chooser still opens, with
                        // only the subject and empty text.
                        if (file.exists() && file.isFile()) {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                              intent.setType("video/*");
                              intent.putExtra(Intent.EXTRA_STREAM,
                                      AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this,
                                              file.getAbsolutePath()));
                           } else {
                              intent.setType("video/*");
                              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                           }
                        }
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.image_share));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        // NEW_TASK is set on the send intent that createChooser wraps.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.image_share)));
                     } else {
                        intent = new Intent(Intent.ACTION_SEND);
                        File file = new File(currentPath);
                        if (file.exists() && file.isFile()) {
                           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                              intent.setType("image/*");
                              intent.putExtra(Intent.EXTRA_STREAM,
                                      AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this,
                                              file.getAbsolutePath()));
                           } else {
                              intent.setType("image/*");
                              intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                           }
                        }
                        intent.putExtra(Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.image_share));
                        intent.putExtra(Intent.EXTRA_TEXT, "");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(intent,
                                getResources().getString(R.string.image_share)));
                     }
                  } else {
                     // An index outside mediaPaths shows the error toast instead of the chooser.
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  }
               } catch (Exception e) {
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // slides the share panel out and brings the ad container back
      hideShareButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               LinearLayout panel = sharePanel;
               // Slides the panel from rest down by its own height. A 200 px panel moves from
               // translationY 0 to 200 over 350 ms.
               ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY",
                       new float[]{0.0f, panel.getHeight()});
               animator.setDuration(350L);
               animator.start();
               // The listener is added right after start(). The animation advances on later
               // frames, so onAnimationEnd still arrives.
               animator.addListener(new AnimatorListenerAdapter() {
                  @Override public void onAnimationEnd(Animator animator) {
                     super.onAnimationEnd(animator);
                     // The panel becomes GONE only at the end, so the slide stays visible while it
                     // runs.
                     sharePanel.setVisibility(View.GONE);
                     // An ad container comes back only when neither remove_ad nor prime_month is
                     // set and the package is not Hw. S10 uses the native container, the others
                     // the banner, and none returns while adsHidden is true.
                     if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_remove_ad", false)
                             && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                             .getBoolean("is_prime_month", false)
                             && !AppConfigUtils.isHwPackage(getPackageName())) {
                        if (!AppConfigUtils.isS10Package(getPackageName())) {
                           if (!adsHidden && bannerAdContainer != null) bannerAdContainer.setVisibility(View.VISIBLE);
                        } else {
                           if (!adsHidden && nativeAdContainer != null) nativeAdContainer.setVisibility(View.VISIBLE);
                        }
                     }
                  }
               });
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // hides the ad container and slides the share panel in
      showShareButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               // Mirror of the hide path: the same container that hiding restores is hidden here
               // before the panel slides in.
               if ((!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_remove_ad", false)
                       && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                       .getBoolean("is_prime_month", false)
                       && !AppConfigUtils.isHwPackage(getPackageName()))) {
                  if (!AppConfigUtils.isS10Package(getPackageName())) {
                     if (!adsHidden && bannerAdContainer != null) bannerAdContainer.setVisibility(View.GONE);
                  } else {
                     if (!adsHidden && nativeAdContainer != null) nativeAdContainer.setVisibility(View.GONE);
                  }
               }
               // The panel is made VISIBLE before the animator starts, so the slide from its
               // height back to 0 is drawn.
               sharePanel.setVisibility(View.VISIBLE);
               boolean debug = AppFlags.DEBUG;
               LinearLayout panel = sharePanel;
               ObjectAnimator animator = ObjectAnimator.ofFloat(panel, "translationY",
                       new float[]{panel.getHeight(), 0.0f});
               animator.setDuration(350L);
               animator.start();
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // delete button
      deleteButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               // The position is fixed when the dialog opens and kept in selectedPosition. Both
               // the background task and the fallback remove that index, even if the pager moved
               // in between.
               selectedPosition = pagerHelper.currentPosition;
               if (useIndexForDelete && selectedPosition != pageIndex) selectedPosition = pageIndex;
               lastDeletePosition = selectedPosition;
               // An index outside mediaPaths shows the error toast and opens no dialog.
               if (selectedPosition >= 0 && selectedPosition < mediaPaths.size()) {
                  currentPath = mediaPaths.get(selectedPosition);
                  View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                          R.layout.dialog_delete, null);
                  TextView textView = dialogView.findViewById(R.id.delete_msg);
                  TextView cancelBtn = dialogView.findViewById(R.id.cancel);
                  TextView deleteBtn = dialogView.findViewById(R.id.delete);
                  if (!AppConfigUtils.isImageFile(currentPath)) {
                     textView.setText(R.string.delete_video);
                  } else {
                     textView.setText(R.string.delete_photo);
                  }
                  if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS10Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS20Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isS2Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, deleteBtn);
                  } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, cancelBtn);
                     ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, deleteBtn);
                  }
                  final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                  dialog.setContentView(dialogView);
                  dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                  // The divider id is looked up by name, and the result is null-checked before it
                  // is used.
                  View divider = dialog.findViewById(getResources()
                          .getIdentifier("android:id/titleDivider", null, null));
                  if (divider != null) {
                     divider.setBackgroundColor(0);
                  }
                  cancelBtn.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(View view) {
                        // Cancelling sets mediaDeleted to false, even if an earlier delete in this
                        // visit had set it to true.
                        mediaDeleted = false;
                        try { dialog.dismiss(); } catch (Exception e) {}
                     }
                  });
                  deleteBtn.setOnClickListener(new View.OnClickListener() {
                     @Override public void onClick(final View view) {
                        ArrayList<String> paths = mediaPaths;
                        long ad_delay = 0L;
                        // A "delete" ad is tried only when the pager holds more than 3 items, the
                        // package is S10 or S20, and neither remove_ad nor prime_month is set.
                        if (paths != null && paths.size() > 3
                                && (AppConfigUtils.isS10Package(getPackageName())
                                || AppConfigUtils.isS20Package(getPackageName()))
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                .getBoolean("is_remove_ad", false)
                                && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                .getBoolean("is_prime_month", false)) {
                           // If RewardManager reports "cy1" ready, the ad is shown and the delete
                           // waits 300 ms. If not, loading starts for a later tap and the delete
                           // runs without delay.
                           if (RewardManager.getInstance(getApplicationContext()).isAdReady("cy1")) {
                              ad_delay = 300L;
                              AdCounter.showAd(Cam12ShowProductionImageActivity.this, "delete");
                           } else {
                              RewardManager.getInstance(getApplicationContext())
                                      .loadAd(Cam12ShowProductionImageActivity.this, "cy1");
                           }
                        }
                        // Dismissing and deleting are posted on the dialog's decor view after
                        // ad_delay, which is 0 or 300 ms. Both happen there, not in the click
                        // itself.
                        dialog.getWindow().getDecorView().postDelayed(new Runnable() {
                           @Override public void run() {
                              try { dialog.dismiss(); } catch (Exception e) {}
                              try {
                                 class deleteFileAsyncTask extends AsyncTask<Void, Void, Boolean> {
                                    @Override protected void onPreExecute() { super.onPreExecute(); }
                                    /**
                                     * Errors become false as well as exceptions. onPostExecute
                                     * then takes the failure branch.
                                     */
                                    @Override protected Boolean doInBackground(Void... voids) {
                                       try { return deleteMedia(); } catch (Error error) { return false; }
                                    }
                                    @Override protected void onPostExecute(final Boolean success2) {
                                       super.onPostExecute(success2);
                                       try {
                                          int i1 = 0;
                                          if (success2) {
                                             // When at most one item remains, there is nothing
                                             // left to page to. Other screens are told to finish,
                                             // this screen finishes, and the gallery opens for
                                             // folderPath.
                                             if (mediaPaths != null && mediaPaths.size() > 1) {
                                                // Deleting the last index reattaches the adapter and
                                                // scrolls back one step after 100 ms. Any other
                                                // index only shifts the following items down, so the
                                                // pager stays on the same index, which now shows the
                                                // next item.
                                                if (selectedPosition == mediaPaths.size() - 1) {
                                                   mediaPaths.remove(selectedPosition);
                                                   cardAdapter.setData(mediaPaths);
                                                   cardAdapter.notifyDataSetChanged();
                                                   recyclerView.setAdapter(cardAdapter);
                                                   // The list is hidden only while at least two items
                                                   // remain after the removal. With exactly one left,
                                                   // it stays visible.
                                                   if (mediaPaths.size() > 1) recyclerView.setAlpha(0.0f);
                                                   recyclerView.postDelayed(new DeleteScrollRunnable(this), 100L);
                                                } else {
                                                   mediaPaths.remove(selectedPosition);
                                                   cardAdapter.setData(mediaPaths);
                                                   cardAdapter.notifyDataSetChanged();
                                                }
                                             } else {
                                                Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                                        .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                                                Cam12ShowProductionImageActivity.this.finish();
                                                ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, folderPath);
                                             }
                                             // Set only after a successful delete. The album
                                             // button reads it to decide whether to broadcast
                                             // reload_image_from_sdcard.
                                             mediaDeleted = true;
                                             // After each removal the index and the bound both
                                             // step back, so the entry that slid into the freed
                                             // slot is also checked. Example: [a, x, x, b] with x
                                             // deleted removes index 1 twice, and size goes from 4
                                             // to 2. Every favorite with the deleted path is
                                             // dropped.
                                             if (ImageRepository.favorites.size() > 0) {
                                                int size = ImageRepository.favorites.size();
                                                for (; i1 < size; i1++) {
                                                   if (ImageRepository.favorites.get(i1).path.equals(currentPath)) {
                                                      ImageRepository.favorites.remove(i1);
                                                      i1--;
                                                      size--;
                                                   }
                                                }
                                             }
                                             refreshToolbar();
                                             refreshPageInfo();
                                          } else {
                                             // the system asks the user to allow deleting media of another app
                                             if (pendingSaveFlag) {
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                   // Starts the system screen that asks the user to
                                                   // allow this delete. Request code 1 marks this
                                                   // request when the result returns to the activity.
                                                   Cam12ShowProductionImageActivity.this.startIntentSenderForResult(
                                                           pendingPermissionException.getUserAction()
                                                                   .getActionIntent().getIntentSender(),
                                                           1, null, 0, 0, 0, null);
                                                }
                                                // Cleared after launching, so a later failure that
                                                // has no new exception does not reopen the old
                                                // request.
                                                pendingSaveFlag = false;
                                             }
                                          }
                                       } catch (Exception | Error e) {
                                       }
                                    }
                                    /**
                                     * Runs on the background thread. It returns true only when the
                                     * file existed when checked and neither the provider delete
                                     * nor the file delete threw. A false result has two causes: a
                                     * missing file, or an exception. Only a
                                     * RecoverableSecurityException also sets pendingSaveFlag.
                                     */
                                    public Boolean deleteMedia() {
                                       try {
                                          if (!AppConfigUtils.isImageFile(getCurrentPath(Cam12ShowProductionImageActivity.this))) {
                                             // From Q on, the row is deleted through the item's
                                             // content URI. For media the app does not own, this
                                             // can throw RecoverableSecurityException, and the
                                             // file delete below is then skipped. The file is
                                             // deleted only after the provider call returns.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver();
                                                   contentResolver.delete(
                                                           AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this,
                                                                   getCurrentPath(Cam12ShowProductionImageActivity.this)),
                                                           null, null);
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   // A string preference keyed by the media path is
                                                   // removed together with the file, and only when one
                                                   // is stored.
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             } else {
                                                // Before Q, every row of the Videos provider is
                                                // scanned for a _data equal to the file path. The
                                                // first match is deleted by its _id. A file with no
                                                // row still gets the scan call and the file delete
                                                // below.
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   String[] projection = {"_id", "_data"};
                                                   Cursor cursor = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver().query(
                                                                   MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                   projection, null, null, null);
                                                   if (cursor != null) {
                                                      while (cursor.moveToNext()) {
                                                         if (cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                                                                 .equals(getOutputFile(Cam12ShowProductionImageActivity.this).getPath())) {
                                                            // _id is the provider's numeric key, so the where
                                                            // clause reads, for example, "_id=42". Only the
                                                            // first matching row is removed, because of the
                                                            // break.
                                                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                            Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                                    .getContentResolver().delete(
                                                                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                            "_id=" + id, null);
                                                            break;
                                                         }
                                                      }
                                                      cursor.close();
                                                   }
                                                   // MediaScanHelper receives the path while the file
                                                   // still exists. The file is deleted on the next
                                                   // line.
                                                   new MediaScanHelper(
                                                           Cam12ShowProductionImageActivity.this.getApplicationContext(),
                                                           getOutputFile(Cam12ShowProductionImageActivity.this).getPath());
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             }
                                          } else {
                                             // burst shots keep a copy in the app's own files folder
                                             if (AppConfigUtils.isOs14Package(getPackageName())) {
                                                // "burst_" is contained in every other package's
                                                // prefix too, so on Os14 a name carrying any of them
                                                // triggers the removal.
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS2Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("s2_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("mix_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS10Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("ones10_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isS20Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("ones20_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("onehw_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("os13_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                                                // "s20_burst_" is also contained in "ones20_burst_",
                                                // so such names match here as well.
                                                if (getCurrentPath(Cam12ShowProductionImageActivity.this).contains("s20_burst_")) {
                                                   FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                           + File.separator
                                                           + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                }
                                             } else if (AppConfigUtils.isCoolMiPackage(getPackageName())
                                                     && getCurrentPath(Cam12ShowProductionImageActivity.this).contains("coolmi_burst_")) {
                                                FileUtil.deleteFile(getExternalFilesDir(null).getAbsolutePath()
                                                        + File.separator
                                                        + FileUtil.getFileName(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                             }
                                             // This is the same two-way delete as the video
                                             // branch, against the Images provider. From Q on it
                                             // uses the content URI and can throw
                                             // RecoverableSecurityException. Before Q it scans by
                                             // _data and deletes by _id.
                                             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver();
                                                   contentResolver.delete(
                                                           AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this,
                                                                   getCurrentPath(Cam12ShowProductionImageActivity.this)),
                                                           null, null);
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             } else {
                                                setOutputFile(Cam12ShowProductionImageActivity.this,
                                                        new File(getCurrentPath(Cam12ShowProductionImageActivity.this)));
                                                if (getOutputFile(Cam12ShowProductionImageActivity.this).exists()) {
                                                   String[] projection = {"_id", "_data"};
                                                   Cursor cursor = Cam12ShowProductionImageActivity.this
                                                           .getApplicationContext().getContentResolver().query(
                                                                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                   projection, null, null, null);
                                                   if (cursor != null) {
                                                      while (cursor.moveToNext()) {
                                                         if (cursor.getString(cursor.getColumnIndexOrThrow("_data"))
                                                                 .equals(getOutputFile(Cam12ShowProductionImageActivity.this).getPath())) {
                                                            String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                            Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                                    .getContentResolver().delete(
                                                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                            "_id=" + id, null);
                                                            break;
                                                         }
                                                      }
                                                      cursor.close();
                                                   }
                                                   new MediaScanHelper(
                                                           Cam12ShowProductionImageActivity.this.getApplicationContext(),
                                                           getOutputFile(Cam12ShowProductionImageActivity.this).getPath());
                                                   getOutputFile(Cam12ShowProductionImageActivity.this).delete();
                                                   if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                           .getString(getCurrentPath(Cam12ShowProductionImageActivity.this), null) != null) {
                                                      PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                              .edit().remove(
                                                                      getCurrentPath(Cam12ShowProductionImageActivity.this)).apply();
                                                   }
                                                   return true;
                                                }
                                             }
                                          }
                                          // the file no longer exists
                                          try { dialog.dismiss(); } catch (Exception ignored) {}
                                          return false;
                                       } catch (RecoverableSecurityException rse) {
                                          // The exception is stored instead of acted on here,
                                          // because doInBackground runs off the main thread.
                                          // onPostExecute launches its user action from the main
                                          // thread.
                                          setPendingSaveFlag(Cam12ShowProductionImageActivity.this, true);
                                          setPendingPermissionException(Cam12ShowProductionImageActivity.this, rse);
                                          return false;
                                       } catch (Exception e) {
                                          return false;
                                       }
                                    }
                                 }
                                 try {
                                    new deleteFileAsyncTask().execute(new Void[0]);
                                 } catch (Exception e) {
                                 }
                              } catch (Error error) {
                                 // deletes on this thread when the task cannot be started
                                 try {
                                    // This path runs on the main thread. It deletes the file
                                    // before the provider row on every release and has no consent
                                    // step for RecoverableSecurityException. After that it updates
                                    // the list exactly as onPostExecute does.
                                    if (currentPath != null) {
                                       if (!AppConfigUtils.isImageFile(currentPath)) {
                                          FileUtil.deleteFile(currentPath);
                                          String[] projection = {"_id", "_data"};
                                          Cursor cursor = Cam12ShowProductionImageActivity.this
                                                  .getApplicationContext().getContentResolver().query(
                                                          MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                          projection, null, null, null);
                                          if (cursor != null) {
                                             while (cursor.moveToNext()) {
                                                if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(currentPath)) {
                                                   String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                   Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                           .getContentResolver().delete(
                                                                   MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                                                   "_id=" + id, null);
                                                   break;
                                                }
                                             }
                                             cursor.close();
                                          }
                                       } else {
                                          FileUtil.deleteFile(currentPath);
                                          String[] projection = {"_id", "_data"};
                                          Cursor cursor = Cam12ShowProductionImageActivity.this
                                                  .getApplicationContext().getContentResolver().query(
                                                          MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                          projection, null, null, null);
                                          if (cursor != null) {
                                             while (cursor.moveToNext()) {
                                                if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(currentPath)) {
                                                   String id = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
                                                   Cam12ShowProductionImageActivity.this.getApplicationContext()
                                                           .getContentResolver().delete(
                                                                   MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                   "_id=" + id, null);
                                                   break;
                                                }
                                             }
                                             cursor.close();
                                          }
                                       }
                                       new MediaScanHelper(
                                               Cam12ShowProductionImageActivity.this.getApplicationContext(), currentPath);
                                       if (PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                               .getString(currentPath, null) != null) {
                                          PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this)
                                                  .edit().remove(currentPath).apply();
                                       }
                                       if (mediaPaths != null && mediaPaths.size() > 1) {
                                          if (selectedPosition == mediaPaths.size() - 1) {
                                             mediaPaths.remove(selectedPosition);
                                             cardAdapter.setData(mediaPaths);
                                             cardAdapter.notifyDataSetChanged();
                                             recyclerView.setAdapter(cardAdapter);
                                             if (mediaPaths.size() > 1) recyclerView.setAlpha(0.0f);
                                             recyclerView.postDelayed(new Runnable() {
                                                @Override public void run() {
                                                   // Steps back to the new last item. With 5 items,
                                                   // deleting index 4 leaves 4 items and scrolls to
                                                   // index 3. The list was hidden at alpha 0 while the
                                                   // adapter was reattached, and it becomes visible
                                                   // again after the scroll.
                                                   pagerHelper.currentPosition = selectedPosition - 1;
                                                   pagerHelper.scrollTo(recyclerView);
                                                   recyclerView.setAlpha(1.0f);
                                                }
                                             }, 100L);
                                          } else {
                                             mediaPaths.remove(selectedPosition);
                                             cardAdapter.setData(mediaPaths);
                                             cardAdapter.notifyDataSetChanged();
                                          }
                                       } else {
                                          Cam12ShowProductionImageActivity.this.sendBroadcast(new Intent("finish_activity")
                                                  .setPackage(Cam12ShowProductionImageActivity.this.getPackageName()));
                                          Cam12ShowProductionImageActivity.this.finish();
                                          ImageRepository.open(Cam12ShowProductionImageActivity.this, 1, true, 0, folderPath);
                                       }
                                       mediaDeleted = true;
                                       // Same step-back loop as in onPostExecute. All favorites
                                       // whose path equals the deleted one are removed.
                                       if (ImageRepository.favorites.size() > 0) {
                                          int size = ImageRepository.favorites.size();
                                          for (int i3 = 0; i3 < size; i3++) {
                                             if (ImageRepository.favorites.get(i3).path.equals(currentPath)) {
                                                ImageRepository.favorites.remove(i3);
                                                i3--;
                                                size--;
                                             }
                                          }
                                       }
                                       refreshToolbar();
                                       refreshPageInfo();
                                    }
                                 } catch (Exception | Error e) {
                                 }
                              }
                           }
                        }, ad_delay);
                     }
                  });
                  try {
                     dialog.show();
                     // Width is 305 dp converted to pixels. Height -2 is WRAP_CONTENT, and gravity
                     // 16 is Gravity.CENTER_VERTICAL. The attributes are set after show(), on the
                     // window the dialog now uses.
                     WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                     params.width = Math.round(DensityUtil.dpToPx(305.0f));
                     params.height = -2;
                     params.gravity = 16;
                     // The back key closes the dialog. Touches outside it do not.
                     dialog.setCancelable(true);
                     dialog.setCanceledOnTouchOutside(false);
                     dialog.getWindow().setAttributes(params);
                  } catch (Exception ignored) {}
               } else {
                  try {
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  } catch (Exception ignored) {}
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // edit button
      editButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               try {
                  int position = pagerHelper.currentPosition;
                  // Same position rule as share: pageIndex replaces the pager position only when
                  // useIndexForEdit is set. An index out of range does nothing.
                  if (useIndexForEdit && position != pageIndex) position = pageIndex;
                  if (position >= 0 && position < mediaPaths.size()) {
                     currentPath = mediaPaths.get(position);
                     // Videos open the trim screen with the path under "saved_media_file". Images
                     // open the editor through startEditImage.
                     if (!AppConfigUtils.isImageFile(currentPath)) {
                        Intent intent = new Intent(Cam12ShowProductionImageActivity.this,
                                Cam12VideoTrimActivity.class);
                        intent.putExtra("saved_media_file", currentPath);
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_in, 0);
                     } else {
                        Cam12EditImageActivity.startEditImage(Cam12ShowProductionImageActivity.this, currentPath, "", 2, "single_image_to_edit");
                     }
                  }
                  boolean debug = AppFlags.DEBUG;
               } catch (Exception e) {
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // detail button
      detailButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               boolean debug = AppFlags.DEBUG;
               // Same position rule as share and edit, using useIndexForDetail. An index out of
               // range shows the error toast.
               int position = pagerHelper.currentPosition;
               if (useIndexForDetail && position != pageIndex) position = pageIndex;
               if (position >= 0 && position < mediaPaths.size()) {
                  currentPath = mediaPaths.get(position);
                  if (!AppConfigUtils.isImageFile(currentPath)) {
                     // video detail
                     try {
                        // A video's width and height come from a decoded frame, not from provider
                        // columns. Any exception in this block ends the handler without a dialog.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        // From Q on, the retriever reads through the video's content URI. Older
                        // releases pass the raw path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                           media.setDataSource(Cam12ShowProductionImageActivity.this,
                                   AppConfigUtils.getVideoContentUri(Cam12ShowProductionImageActivity.this, currentPath));
                        } else {
                           media.setDataSource(currentPath);
                        }
                        Bitmap bitmap = media.getFrameAtTime();
                        widthText = String.valueOf(bitmap.getWidth());
                        heightText = String.valueOf(bitmap.getHeight());
                        // The frame is needed only for its size, so it is recycled at once.
                        bitmap.recycle();
                        String[] projection = {"_id", "_display_name", "_data", "_size", "width", "height",
                                "duration", "datetaken"};
                        Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                                .getContentResolver().query(
                                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                        projection, null, null, null);
                        File file = new File(currentPath);
                        if (cursor != null) {
                           // Every video row is scanned. The last row whose _data equals the path
                           // supplies name, date, size, duration and path. When none matches, the
                           // fields keep values from an earlier detail.
                           while (cursor.moveToNext()) {
                              if (cursor.getString(cursor.getColumnIndexOrThrow("_data")).equals(file.getPath())) {
                                 displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                 dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                 sizeText = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                 videoDuration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
                                 dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              }
                           }
                           cursor.close();
                        }
                        View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                                R.layout.dialog_detail, null);
                        TextView titleView = dialogView.findViewById(androidx.media.R.id.title);
                        ((TextView) dialogView.findViewById(R.id.address)).setVisibility(View.GONE);
                        TextView timeView = dialogView.findViewById(androidx.media.R.id.time);
                        TextView widthView = dialogView.findViewById(R.id.width);
                        TextView heightView2 = dialogView.findViewById(R.id.height);
                        TextView durationView = dialogView.findViewById(R.id.duration);
                        durationView.setVisibility(View.VISIBLE);
                        TextView sizeView = dialogView.findViewById(R.id.size);
                        TextView pathView = dialogView.findViewById(R.id.path);
                        LinearLayout okBtn = dialogView.findViewById(R.id.ok);
                        TextView okView = dialogView.findViewById(R.id.ok_text);
                        // The extension is cut at the last dot, so "clip.final.mp4" becomes
                        // "clip.final". A name without a dot stays whole, and null stays null.
                        if (displayName != null && displayName.contains(".")) {
                           displayName = displayName.substring(0, displayName.lastIndexOf("."));
                        }
                        titleView.setText(getResources().getString(R.string.image_title) + ": " + displayName);
                        // dateTaken is a string of epoch milliseconds. If it is null or not a
                        // number, Long.valueOf throws and the line shows "failure".
                        try {
                           timeView.setText(getResources().getString(R.string.image_time) + ": "
                                   + dateFormat.format(Long.valueOf(dateTaken)));
                        } catch (Exception e) {
                           timeView.setText(getResources().getString(R.string.image_time) + ": failure");
                        }
                        widthView.setText(getResources().getString(R.string.image_width) + ": " + widthText);
                        heightView2.setText(getResources().getString(R.string.image_height) + ": " + heightText);
                        durationView.setText(getResources().getString(R.string.video_duration) + ": "
                                + TimeFormatUtils.formatDuration(videoDuration));
                        // The size is in bytes. Above 1024 KB it is shown in MB, otherwise in KB,
                        // both through sizeFormat with float division. Example: 3,145,728 bytes is
                        // 3072 KB, so it shows 3 MB as sizeFormat renders it. A null or
                        // non-numeric value shows "failure".
                        if (sizeText != null) {
                           try {
                              if ((Float.valueOf(sizeText) / 1024f) > 1024f) {
                                 sizeView.setText(getResources().getString(R.string.image_size) + ": "
                                         + sizeFormat.format(Float.valueOf(sizeText) / 1024f / 1024f) + " MB");
                              } else {
                                 sizeView.setText(getResources().getString(R.string.image_size) + ": "
                                         + sizeFormat.format(Float.valueOf(sizeText) / 1024f) + " KB");
                              }
                           } catch (Exception ignored) {
                              sizeView.setText(getResources().getString(R.string.image_size) + ": failure");
                           }
                        } else {
                           sizeView.setText(getResources().getString(R.string.image_size) + ": failure");
                        }
                        pathView.setText(getResources().getString(R.string.image_path) + ": " + dataPath);
                        if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.cool_mi_accent_color));
                        } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.cool_s20_accent_color));
                        } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.os13_accent_color));
                        } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.hw_accent_color));
                        } else if (AppConfigUtils.isS10Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s10_accent_color));
                        } else if (AppConfigUtils.isS20Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s20_accent_color));
                        } else if (AppConfigUtils.isS2Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.s2_accent_color));
                        } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.mix_accent_color));
                        } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                           okView.setTextColor(getResources().getColor(R.color.os14_accent_color));
                        }
                        final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                        dialog.setContentView(dialogView);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        View divider = dialog.findViewById(getResources()
                                .getIdentifier("android:id/titleDivider", null, null));
                        if (divider != null) {
                           divider.setBackgroundColor(0);
                        }
                        okBtn.setOnClickListener(new View.OnClickListener() {
                           @Override public void onClick(View view) { dialog.dismiss(); }
                        });
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = Math.round(DensityUtil.dpToPx(305.0f));
                        params.height = -2;
                        params.gravity = 16;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(params);
                     } catch (Exception e) {
                     }
                  } else {
                     // image detail: only the bounds are decoded
                     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ParcelFileDescriptor pfd = null;
                        try {
                           ContentResolver contentResolver = Cam12ShowProductionImageActivity.this
                                   .getApplicationContext().getContentResolver();
                           pfd = contentResolver.openFileDescriptor(
                                   AppConfigUtils.getImageContentUri(Cam12ShowProductionImageActivity.this, currentPath), "r");
                           if (pfd != null && pfd.getFileDescriptor() != null) {
                              BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor(), null, boundsOptions);
                           }
                        } catch (Exception e) {
                        } finally {
                           try { if (pfd != null) pfd.close(); } catch (Exception ignored) {}
                        }
                        // If opening the descriptor throws, nothing is decoded, and these lines
                        // read whatever boundsOptions holds from an earlier call.
                        widthText = String.valueOf(boundsOptions.outWidth);
                        heightText = String.valueOf(boundsOptions.outHeight);
                     } else {
                        BitmapFactory.decodeFile(currentPath, boundsOptions);
                        widthText = String.valueOf(boundsOptions.outWidth);
                        heightText = String.valueOf(boundsOptions.outHeight);
                     }
                     String[] projection = {"_id", "_display_name", "_data", "_size", "datetaken"};
                     Cursor cursor = Cam12ShowProductionImageActivity.this.getApplicationContext()
                             .getContentResolver().query(
                                     MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                     projection, null, null, null);
                     File file = new File(currentPath);
                     if (cursor != null) {
                        try {
                           while (cursor.moveToNext()) {
                              String data = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              // Rows with a null _data are skipped, and the last matching row
                              // wins.
                              if (data != null && data.equals(file.getPath())) {
                                 displayName = cursor.getString(cursor.getColumnIndexOrThrow("_display_name"));
                                 dateTaken = cursor.getString(cursor.getColumnIndexOrThrow("datetaken"));
                                 sizeText = cursor.getString(cursor.getColumnIndexOrThrow("_size"));
                                 dataPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                              }
                           }
                           cursor.close();
                        } catch (Exception ignored) {}
                     }
                     if (displayName != null && displayName.contains(".")) {
                        displayName = displayName.substring(0, displayName.lastIndexOf("."));
                     }
                     View dialogView = View.inflate(Cam12ShowProductionImageActivity.this,
                             R.layout.dialog_detail, null);
                     TextView imgTitle = dialogView.findViewById(androidx.media.R.id.title);
                     TextView imgTime = dialogView.findViewById(androidx.media.R.id.time);
                     TextView imgAddress = dialogView.findViewById(R.id.address);
                     TextView imgWidth = dialogView.findViewById(R.id.width);
                     TextView imgHeight = dialogView.findViewById(R.id.height);
                     ((TextView) dialogView.findViewById(R.id.duration)).setVisibility(View.GONE);
                     TextView imgSize = dialogView.findViewById(R.id.size);
                     TextView imgPath = dialogView.findViewById(R.id.path);
                     LinearLayout imgBtn = dialogView.findViewById(R.id.ok);
                     TextView okView = dialogView.findViewById(R.id.ok_text);
                     imgTitle.setText(getResources().getString(R.string.image_title) + ": " + displayName);
                     try {
                        imgTime.setText(getResources().getString(R.string.image_time) + ": "
                                + dateFormat.format(Long.valueOf(dateTaken)));
                     } catch (Exception e) {
                        imgTime.setText(getResources().getString(R.string.image_time) + ": failure");
                     }
                     // The address row is hidden for images as well as videos.
                     imgAddress.setVisibility(View.GONE);
                     imgWidth.setText(getResources().getString(R.string.image_width) + ": " + widthText);
                     imgHeight.setText(getResources().getString(R.string.image_height) + ": " + heightText);
                     if (sizeText != null) {
                        // Integer division truncates. 1,572,864 bytes is 1536 KB and shows "1 MB".
                        // 524,288 bytes shows "512 KB". Exactly 1,048,576 bytes is 1024 KB, which
                        // is not over 1024, so it shows "1024 KB".
                        if ((Long.valueOf(sizeText) / 1024L) > 1024L) {
                           imgSize.setText(getResources().getString(R.string.image_size) + ": "
                                   + ((Long.valueOf(sizeText) / 1024L) / 1024L) + " MB");
                        } else {
                           imgSize.setText(getResources().getString(R.string.image_size) + ": "
                                   + (Long.valueOf(sizeText) / 1024L) + " KB");
                        }
                     } else {
                        imgSize.setText(getResources().getString(R.string.image_size) + ": failure");
                     }
                     imgPath.setText(getResources().getString(R.string.image_path) + ": " + dataPath);
                     if (AppConfigUtils.isCoolMiPackage(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_mi_accent_color, okView);
                     } else if (AppConfigUtils.isCoolS20Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.cool_s20_accent_color, okView);
                     } else if (AppConfigUtils.isOs13Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os13_accent_color, okView);
                     } else if (AppConfigUtils.isHwPackage(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.hw_accent_color, okView);
                     } else if (AppConfigUtils.isS10Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s10_accent_color, okView);
                     } else if (AppConfigUtils.isS20Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s20_accent_color, okView);
                     } else if (AppConfigUtils.isS2Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.s2_accent_color, okView);
                     } else if (AppConfigUtils.isMixPackage(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.mix_accent_color, okView);
                     } else if (AppConfigUtils.isOs14Package(getPackageName())) {
                        ColorHelper.setTextColorRes(Cam12ShowProductionImageActivity.this, R.color.os14_accent_color, okView);
                     }
                     final Dialog dialog = new Dialog(Cam12ShowProductionImageActivity.this);
                     dialog.setContentView(dialogView);
                     dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                     View divider = dialog.findViewById(getResources()
                             .getIdentifier("android:id/titleDivider", null, null));
                     if (divider != null) {
                        divider.setBackgroundColor(0);
                     }
                     imgBtn.setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) { dialog.dismiss(); }
                     });
                     try {
                        dialog.show();
                        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                        params.width = Math.round(DensityUtil.dpToPx(305.0f));
                        params.height = -2;
                        params.gravity = 16;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(params);
                     } catch (Exception ignored) {}
                  }
               } else {
                  try {
                     ToastUtils.makeText(Cam12ShowProductionImageActivity.this,
                             R.string.error, 0).show();
                  } catch (Exception ignored) {}
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // rate button
      rateButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            if (System.currentTimeMillis() - lastClickTime > 500L) {
               // The rate flow is chosen by exact package name: RateHelper for one package, this
               // screen's dialog for another, and openRateStore for all the rest.
               if (getPackageName().equals(AppFlags.RATE_HELPER_PACKAGE)) {
                  RateHelper.show(Cam12ShowProductionImageActivity.this, false);
               } else if (getPackageName().equals(AppFlags.RATE_DIALOG_PACKAGE)) {
                  showRateDialog(false);
               } else {
                  openRateStore(false);
               }
               lastClickTime = System.currentTimeMillis();
            }
         }
      });

      // burst view button
      burstButton.setOnClickListener(new View.OnClickListener() {
         @Override public void onClick(View view) {
            // Unlike the other buttons, this handler has no 500 ms check. It always uses the pager
            // position, never pageIndex.
            Intent intent = new Intent(Cam12ShowProductionImageActivity.this, Cam12BurstActivity.class);
            intent.putExtra("input_file_path", mediaPaths.get(pagerHelper.currentPosition));
            startActivity(intent);
            overridePendingTransition(R.anim.activity_in, 0);
         }
      });
   }
}
