package com.garbetix.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.view.PhotoLinearLayoutManager;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.camera12.iphone12.R;
import com.brivolor.function.main.ui.InterstitialAdManager;

import lib.base.core.ads.AdCounter;
import lib.base.core.ads.AppFlags;
import lib.base.core.toast.ToastUtils;
import lib.base.core.utils.AppConfigUtils;
import lib.gallery.core.data.ImageRepository;
import lib.gallery.core.db.FavoriteDbHelper;
import lib.gallery.core.pager.PhotoPagerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class Cam12ShowProductionImageActivity extends AppCompatActivity {

    public File currentFile;
    public TextView albumText,dateText, sizeText, countText, durationText, facebookText;
    public SpeedRecyclerView recyclerView;
    public LinearLayout bannerLayout,bottomLayout;
    public FrameLayout adFrame,primeRemoveAdBannerLayout;
    public String fileSize, fileName, dateTaken, folderName, albumName,  currentPath;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public PhotoPagerHelper burstHelper = null;
    public int currentIndex = 0;
    public boolean isLoading, burstMode = false, adDismissed = false;
    public RelativeLayout controlLayout;
    public LinearLayout headerLayout, contentLayout;
    public TextView coinText;
    public ImageView backButton, closeButton, favoriteButton2, playButton, backToMainIcon, deleteButton2, deleteIcon, backButton3, shareButton, editIcon;
    public View bottomDivider, topDivider;
    public int count;
    public float dragOffset;
    public Calendar calendar;
    public PhotoLinearLayoutManager layoutManager;
    public CardAdapter adapter;
    public int currentPosition;
    public BroadcastReceiver actionReceiver;
    public ObjectAnimator rotateAnimator;
    public BitmapFactory.Options decodeOptions;
    public AnimationDrawable burstAnimation;
    public long sessionStartTime;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Result code 17 is the only result that keeps this preview open. Any other result for request
    // 2 closes this screen and every in-app listener of "finish_activity".
    if (2 == requestCode && resultCode != 17) {
        sendBroadcast((new Intent("finish_production_activity")).setPackage(getPackageName()));
        sendBroadcast((new Intent("finish_activity")).setPackage(getPackageName()));
    }

    //delete the current image
    if (1 == requestCode && resultCode == RESULT_OK) {
        try {
            // The media kind decides the content URI, so a video path must be removed through the
            // video URI and an image path through the image URI.
            if (!AppConfigUtils.isVideo(currentPath)) {
                getApplicationContext().getContentResolver().delete(AppConfigUtils.getImageUri(this, currentPath), null, null);
            } else {
                getApplicationContext().getContentResolver().delete(AppConfigUtils.getVideoUri(this, currentPath), null, null);
            }

            if (imagePaths != null && imagePaths.size() > 1) {
                // The deleted item is the last in the list. The adapter is reset and the list is
                // hidden. After 100 ms the pager is reattached at the previous position. For
                // example, deleting position 2 of 3 paths leaves 2 and targets position 1.
                if (currentPosition == imagePaths.size() - 1) {
                    imagePaths.remove(currentPosition);
                    adapter.setImages(imagePaths);
                    adapter.notifyDataSetChanged();
                    recyclerView.setAdapter(adapter);
                    if (imagePaths.size() > 1) {
                        // Hiding the list stops it from briefly drawing at a stale position before
                        // the delayed reattach moves it.
                        recyclerView.setAlpha(0.0f);
                    }
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            burstHelper.targetPosition = currentPosition - 1;
                            burstHelper.attachToRecyclerView(recyclerView);
                            recyclerView.setAlpha(1.0f);
                        }
                    }, 100);
                } else {
                    // For a deleted item in the middle, later items shift down one slot, so the
                    // same position now shows the next image.
                    imagePaths.remove(currentPosition);
                    adapter.setImages(imagePaths);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Only one image was left, so deleting it empties the preview. The caller is
                // closed and the album is reloaded instead of showing an empty pager.
                sendBroadcast((new Intent("finish_activity")).setPackage(getPackageName()));
                finish();
                ImageRepository.refreshAlbum(this, 1, true, 0, albumName);
            }

            // This marks that content changed during this foreground session. Back then asks the
            // gallery to reload, and onPause clears the flag.
            burstMode = true;

            // drop the deleted image from the favorites
            if (ImageRepository.favoriteImages.size() > 0) {
                int size = ImageRepository.favoriteImages.size();
                // The loop walks backwards so that removing an entry does not shift the next
                // unchecked entry into the slot already passed. Every favorite matching the
                // deleted path is dropped.
                for (int i = size - 1; i >= 0; i--) {
                    if (ImageRepository.favoriteImages.get(i).path.equals(currentPath)) {
                        ImageRepository.favoriteImages.remove(i);
                    }
                }
            }
            refreshFavoriteIcon();
            updateEditIcon();
        } catch (Exception e) {
            int style = ToastUtils.style;
            ToastUtils.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }
}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
    try {
        super.onCreate(savedInstanceState);
        InterstitialAdManager.getInstance().showInterstitialAd(this);
        InterstitialAdManager.getInstance().loadInterstitialAd(this,"ca-app-pub-0000000000000000/0000000000");
        float f = (float) getResources().getDisplayMetrics().widthPixels * 1.0F;
        // This is the screen's height-to-width ratio. For example, 2340 / 1080 ≈ 2.17.
        dragOffset = (float) getResources().getDisplayMetrics().heightPixels * 1.0F / f;
        // The layout must be set before initViews and the theme code below, because both use views
        // found in it.
        setContentView(R.layout.activity_show_production_image);
        checkremoveadsbanner();
        initViews();
        setClickListeners();

        getWindow().setBackgroundDrawable(null);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("finish_production_activity");
        intentFilter.addAction("image_double_tab_enable");
        intentFilter.addAction("image_double_tab_disable");
        intentFilter.addAction("play_video");
        intentFilter.addAction("receiver_finish");
        intentFilter.addAction("dismiss_share_anima");
        intentFilter.addAction("refresh_video_shoot_image");
        intentFilter.addAction("refresh_gallery_image");
        intentFilter.addAction("refresh_video_clip_finish");
        intentFilter.addAction("refresh_burst_path");

        // The receiver is not exported, so it only gets broadcasts from this app. For that reason
        // every broadcast here is limited with setPackage.
        ContextCompat.registerReceiver(this, actionReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        //rate dialog is shown only for these packages
        if (AppConfigUtils.isNoBannerPackage(getPackageName())
                || AppConfigUtils.isCoinPackage(
                getPackageName())
                || AppConfigUtils.isRatePackage(
                getPackageName())
                || AppConfigUtils.isRateOnlyPackage(
                getPackageName())
                || AppConfigUtils.isVipPackage(
                getPackageName())
                || AppConfigUtils.isBackEventPackage(
                getPackageName())
                || AppConfigUtils.isFlagPackage(
                getPackageName())
                || AppConfigUtils.isPreviewBackPackage(
                getPackageName())
                || AppConfigUtils.isRateExtraPackage(
                getPackageName())
                || AppConfigUtils.isPreviewEventPackage(
                getPackageName())
                || AppConfigUtils.isBackAdPackage(
                getPackageName())) {

            //initialize calendar
            calendar = Calendar.getInstance();
            //current day of year
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            //current year
            int currentYear = calendar.get(Calendar.YEAR);
            //day the rate dialog was last recorded
            int lastDay = PreferenceManager.getDefaultSharedPreferences(this).getInt("show_rate_dialog_day", currentDay);
            //year the rate dialog was last recorded
            int lastYear = PreferenceManager.getDefaultSharedPreferences(this).getInt("show_rate_dialog_year", currentYear);
            //check if had show rate dialog to the user
            boolean hadShowRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("had_show_rate_dialog", false);
            boolean hasRated = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("ca-app-pub-0000000000000000/0000000000", false);

            //a new year has started: reset the flags
            if (currentYear > lastYear) {
               sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                //deleted flag had show rate dialog
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                //deleted flag
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("ca-app-pub-0000000000000000/0000000000", false).apply();
                //record that day
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                //record the year
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
            }

            if (!hasRated) {
                //get count of entering the production preview
                count = PreferenceManager.getDefaultSharedPreferences(this).getInt("enter_production_activity_count", 0);

                //check if 2 or more days have passed since the recorded day
                if (currentDay - lastDay >= 2) {
                    //reset the enter count
                    sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                    //deleted flag that had show
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", false).apply();
                    //check if have enter 20 times then show rate dialog
                    if (count == 20) {
                        openRateStore(true);
                        //clear count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //flag rate dialog as shown
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day has show
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //the record the year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    }
                } else {
                    //check if have enter 5 times
                    if (count == 5 && !hadShowRate) {
                        openRateStore(true);
                        //reset the enter count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //flag rate dialog as shown
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day that show rate dialog
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //record year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    } else if (count == 20) {
                        openRateStore(true);
                        //reset the enter count
                        sendBroadcast((new Intent("reset_enter_production_activity_count")).setPackage(getPackageName()));
                        //mark flag
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("had_show_rate_dialog", true).apply();
                        //record the day that have to show the rate dialog
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_day", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                        //record year
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("show_rate_dialog_year", calendar.get(Calendar.YEAR)).apply();
                    }
                }
            }
        }
        //light (default) or dark theme
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("use_default_theme", true)) {

            // -1 is opaque white (0xFFFFFFFF) as an ARGB int. -16777216 below is opaque black
            // (0xFF000000).
            AppConfigUtils.setStatusBarLight(this, -1);
            controlLayout.setBackgroundColor(-1);
            topDivider.setBackgroundColor(getResources().getColor(R.color.white_divider_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.white_divider_color));
            bottomLayout.setBackgroundColor(-1);
            backButton3.setImageResource(R.drawable.ic_gallery_back_arrow);
            albumText.setTextColor(getResources().getColor(R.color.dark_text_color));
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_enter_from_homepage", false)) {
                backToMainIcon.setImageResource(R.drawable.ic_home);
            } else {
                backToMainIcon.setImageResource(R.drawable.ic_close);
            }
            closeButton.setImageResource(R.drawable.detail_icon);

            deleteButton2.setImageResource(R.drawable.delete_icon);
            shareButton.setImageResource(R.drawable.share_icon);
            deleteIcon.setImageResource(R.drawable.rate_icon);
            favoriteButton2.setImageResource(R.drawable.ic_favorite_default);
            backButton.setImageResource(R.drawable.down_back);
            facebookText.setTextColor(getResources().getColor(R.color.dark_text_color));
            sizeText.setTextColor(getResources().getColor(R.color.dark_text_color));
            dateText.setTextColor(getResources().getColor(R.color.dark_text_color));
            durationText.setTextColor(getResources().getColor(R.color.dark_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_text_color));
        } else {
            AppConfigUtils.setStatusBarDark(this, -16777216);
            controlLayout.setBackgroundColor(-16777216);
            topDivider.setBackgroundColor(getResources().getColor(R.color.dark_theme_divider_color));
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.dark_theme_divider_color));
            bottomLayout.setBackgroundColor(-16777216);
            backButton3.setImageResource(R.drawable.dark_back_icon);
            albumText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            backToMainIcon.setImageResource(R.drawable.dark_home_icon);
            closeButton.setImageResource(R.drawable.dark_detail_icon);

            deleteButton2.setImageResource(R.drawable.dark_delete_icon);
            shareButton.setImageResource(R.drawable.dark_share_icon);
            deleteIcon.setImageResource(R.drawable.dark_rate_icon);
            favoriteButton2.setImageResource(R.drawable.dark_favorite_icon);
            backButton.setImageResource(R.drawable.dark_down_back);
            facebookText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            sizeText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            dateText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            durationText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
            countText.setTextColor(getResources().getColor(R.color.dark_theme_text_color));
        }

    } catch (Exception e) {
        // If any setup step throws, the screen closes with an error toast instead of staying half
        // initialised.
        finish();
        int style = ToastUtils.style;
        ToastUtils.makeText(this, this.getResources().getText(R.string.error), Toast.LENGTH_SHORT).show();
    }
}

	@Override
	public void onDestroy() {
		destroyAdViewIfAny();
		super.onDestroy();
		// This unregisters the receiver registered in onCreate and cancels the rotation started in
		// onResume.
		if (actionReceiver != null) unregisterReceiver(actionReceiver);
		if (rotateAnimator != null) {
			rotateAnimator.cancel();
			rotateAnimator = null;
		}
		//stop the VIP button animation
		if (AppConfigUtils.isVipPackage(getPackageName())) {
			try {
				if (burstAnimation != null) {
					burstAnimation.stop();
				} else if (playButton != null) {
					// The button's drawable is cast without a check. Any exception from the cast
					// or from stop is swallowed.
					AnimationDrawable animation = (AnimationDrawable) playButton.getDrawable();
					animation.stop();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (bottomLayout != null && bottomLayout.getVisibility() == LinearLayout.VISIBLE) {
				// The panel slides down by its own height over 400 ms. The listener is added after
				// start, but it still receives the end callback, because the animation ends on a
				// later frame.
				ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", new float[]{0.0f, bottomLayout.getHeight()});
				animator.setDuration(400L);
				animator.start();
				animator.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						bottomLayout.setVisibility(LinearLayout.GONE);
						// The banner comes back only when ads are not removed, no prime month is
						// active, the package shows banners, and the ad was not dismissed. VIP
						// packages use the prime banner slot.
						if (!PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(Cam12ShowProductionImageActivity.this).getBoolean("is_prime_month", false) && !AppConfigUtils.isNoBannerPackage(getPackageName())) {
							if (!AppConfigUtils.isVipPackage(getPackageName())) {
								if (!adDismissed && adFrame != null) {
									adFrame.setVisibility(View.VISIBLE);
								}
							} else {
								if (!adDismissed && primeRemoveAdBannerLayout != null) {
									primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
								}
							}
						}
					}
				});
			} else {
				// When the preview was opened from the gallery, the gallery is told to reload from
				// storage. The broadcast is sent only if something changed while this screen was
				// in front.
				if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_select_image_from_gallery", false)) {
					if (AppConfigUtils.isFlagPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
						boolean enabled = AppFlags.enabled;
					}

					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
					if (burstMode || isLoading) {
						sendBroadcast(new Intent("reload_image_from_sdcard").setPackage(getPackageName()));
					}

					finish();
					overridePendingTransition(0, R.anim.activity_out);
				} else {
					if (!AppConfigUtils.isVipPackage(getPackageName()) && !AppConfigUtils.isCoinPackage(getPackageName()) && !AppConfigUtils.isRatePackage(getPackageName()) && !AppConfigUtils.isNoBannerPackage(getPackageName()) && !AppConfigUtils.isBackEventPackage(getPackageName()) && !AppConfigUtils.isPreviewBackPackage(getPackageName()) && !AppConfigUtils.isPreviewEventPackage(getPackageName()) && !AppConfigUtils.isBackAdPackage(getPackageName())) {
						if (AppConfigUtils.isFlagPackage(getPackageName()) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
							boolean enabled = AppFlags.enabled;
						}
					} else if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {
						AdCounter.logEvent(this,"preview_back");
					}

					// Other entry points clear the reload flag so the caller does not rescan.
					PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
					finish();
					overridePendingTransition(0, R.anim.activity_out);
				}

			}
			// Back is always consumed here, so the default back handling never runs.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onPause() {
		pauseBanner();
		super.onPause();
		boolean enabled = AppFlags.enabled;
		// Both change flags are cleared when leaving the foreground, so Back only reacts to
		// changes made since the last resume.
		burstMode = false;
		isLoading = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		resumebanner();
		boolean enabled = AppFlags.enabled;
		// The flip animation runs on all devices except Huawei devices on Android N or later.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
			// There are seven keyframes in 60-degree steps, making one full turn in 2 s. With
			// repeat count 0 it plays once, so the restart mode has no effect.
			rotateAnimator = ObjectAnimator.ofFloat(deleteIcon, "rotationY", new float[]{0.0F, 60.0F, 120.0F, 180.0F, 240.0F, 300.0F, 360.0F});
			rotateAnimator.setDuration(2000L);
			rotateAnimator.setRepeatCount(0);
			rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
			rotateAnimator.start();
		}

		refreshFavoriteIcon();
		updateEditIcon();
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad", false) || PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month", false)) {

			if (!AppConfigUtils.isVipPackage(getPackageName())) {
				if (adFrame != null) {
					adFrame.setVisibility(View.GONE);
				}
				if (bannerLayout != null) {
					bannerLayout.setVisibility(LinearLayout.GONE);
				}
			} else {
				if (primeRemoveAdBannerLayout != null) {
					primeRemoveAdBannerLayout.setVisibility(View.GONE);
				}
				if (bannerLayout != null) {
					bannerLayout.setVisibility(View.GONE);
				}
			}

		}

		if (AppConfigUtils.isCoinPackage(getPackageName())) {
			// When no coin count has been stored yet, 20 coins are shown.
			int coins = PreferenceManager.getDefaultSharedPreferences(this).getInt("coin_quantity", 20);
			if (coinText != null) {
				coinText.setText(String.valueOf(coins));
			}
		}

		//start the VIP button animation
		if (AppConfigUtils.isVipPackage(getPackageName())) {
			// The animated button is loaded 500 ms after resume. OutOfMemoryError from decoding
			// its frames is caught along with other exceptions, leaving the button as it was.
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						if (playButton != null) {
							playButton.setImageResource(R.drawable.s10_anim_vip_btn);
							burstAnimation = (AnimationDrawable) playButton.getDrawable();
							burstAnimation.start();
						}
					} catch (Exception | OutOfMemoryError ignored) {
					}
				}
			}, 500);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		startnetworkbanner();
	}

	@Override
	public void onStop() {
		super.onStop();
		stopnetworkbanner();

		// Write favorites to DB
		try {
			// With an empty favorites list this block is skipped, so the stored table keeps its
			// previous rows.
			if (ImageRepository.favoriteImages != null && ImageRepository.favoriteImages.size() > 0) {
				SQLiteDatabase writableDatabase = FavoriteDbHelper.getInstance(this).getWritableDatabase();
				// The table is dropped and rebuilt, so it always mirrors the in-memory list in
				// full. SQLite does not enforce the varchar length.
				writableDatabase.execSQL("DROP TABLE IF EXISTS favorite_table");
				writableDatabase.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
				int size = ImageRepository.favoriteImages.size();

				for (int i = 0; i < size; i++) {
					ContentValues contentValues = new ContentValues();
					contentValues.put("favorite_path", ImageRepository.favoriteImages.get(i).path);
					contentValues.put("favorite_time", Long.valueOf(ImageRepository.favoriteImages.get(i).time));
					contentValues.put("favorite_duration", Long.valueOf(ImageRepository.favoriteImages.get(i).duration));
					// favorite_path is the primary key, so a second entry with the same path is
					// not inserted. insert returns -1 for it instead of throwing.
					writableDatabase.insert("favorite_table", null, contentValues);
				}
			}
		} catch (Exception e) {
		}

	}
}
