package com.garbetix.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garbetix.singleselector.adapter.CardAdapter;
import com.garbetix.singleselector.view.PhotoLinearLayoutManager;
import com.garbetix.singleselector.view.SpeedRecyclerView;
import com.camera12.iphone12.R;

import base.app.common.util.AppConfigUtils;
import base.app.common.ads.AdCounter;
import base.app.common.ads.AppFlags;
import base.gallery.common.data.GalleryData;
import base.gallery.common.pager.PhotoPagerHelper;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Full-screen horizontal pager over the image paths in GalleryData, opened at the position passed
 * in select_position.
 */
public class Cam12ShowProductionImageActivity extends AppCompatActivity {
    public ArrayList<String> imagePaths = new ArrayList<>();

    public CardAdapter adapter;
    public int count;

    public SpeedRecyclerView recyclerView;
    public String fromWhere = null;

    public String albumName;

    public int currentIndex = 0;

    public PhotoLinearLayoutManager layoutManager;
    public Intent intent;


    public boolean isLoading;

    public BitmapFactory.Options decodeOptions;
    public ImageView playButton, closeButton, primeBannerClose;

    public FrameLayout adFrame;
    public LinearLayout coinLayout;

    public FrameLayout primeRemoveAdBannerLayout;

    public boolean adDismissed = false;
    public long sessionStartTime;
    public LinearLayout backToMainLayout;
    public RelativeLayout backButton;
    public ImageView backToMainIcon;
    public LinearLayout rateButton;
    public ImageView deleteIcon;
    public PhotoPagerHelper burstHelper = null;

    public String folderPath;

    public ImageView favoriteIcon;
    public ImageView editIcon;
    public FrameLayout adContainer;

    public ImageView infoButton;
    public String fileName;
    public String folderName;
    public long lastClickTime;

    public String fileSize;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;


    public ImageView downButtonIcon;

    public LinearLayout bottomBarLayout;
    public LinearLayout burstButton;
    public TextView coinText;

    public LinearLayout bannerLayout2, bannerLayout;
    public float dragOffset;
    public LinearLayout cropContainer;
    public ImageView editButton;
    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;
    public LinearLayout instagramButton;
    public LinearLayout twitterButton;
    public LinearLayout whatsappButton;
    public LinearLayout facebookButton;
    public LinearLayout infoLayout;
    public ImageView backButton3;
    public TextView dateText;
    public TextView durationText;
    public TextView sizeText;
    public TextView facebookText;
    public TextView countText, albumText;
    public View topDivider;
    public View bottomDivider;
    public ImageView deleteButton2;
    public ImageView shareButton;

    public LinearLayout deleteButton;

    public LinearLayout favoriteButton;

    public RelativeLayout controlLayout;

    public boolean forceSelectedPositionForDelete;
    public boolean autoRefreshEnabled;
    public boolean forceSelectedPositionForShare;
    public boolean forceSelectedPositionForDetail;
    public boolean forceSelectedPositionForEdit;
    public boolean pendingActionFlag;
    public boolean doubleTabEnabled;
    public boolean pendingStateFlag;

    /**
     * Binds views, reads the launch extras, shows variant-specific ads and banners, and sets up
     * the pager. It needs the content view to be set first, and findViewById returns null for any
     * id missing from the layout.
     */
    public final void initViews() {
        controlLayout = findViewById(R.id.root_view);
        backButton3 = findViewById(R.id.back_icon);
        albumText = findViewById(R.id.album_text);
        infoButton = findViewById(R.id.detail_icon);
        topDivider = findViewById(R.id.top_divider);
        bottomDivider = findViewById(R.id.bottom_divider);
        deleteButton2 = findViewById(R.id.delete_icon);
        shareButton = findViewById(R.id.share_icon);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        intent = getIntent();
        fromWhere = intent.getStringExtra("select_image_from_where");

        // Defaults to 0, the first item after any reversal.
        currentIndex = intent.getIntExtra("select_position", 0);
        String title = intent.getStringExtra("select_image_folder_path");
        albumName = title;
        // This keeps a reference to the shared GalleryData list rather than a copy, so the reverse
        // below also reorders GalleryData.imagePaths for every other reader, and each entry from
        // main reverses it again.
        imagePaths = GalleryData.imagePaths;

        recyclerView = findViewById(R.id.recyclerview);
        backButton = findViewById(R.id.back_up_gallery);
        backToMainLayout = findViewById(R.id.back_to_main);
        backToMainIcon = findViewById(R.id.back_to_main_icon);
        favoriteButton = findViewById(R.id.favorite);
        bannerLayout2 = findViewById(R.id.share);
        deleteButton = findViewById(R.id.delete);
        cropContainer = findViewById(R.id.edit);
        contentLayout = findViewById(R.id.detail);
        rateButton = findViewById(R.id.rate);
        deleteIcon = findViewById(R.id.rate_image);
        favoriteIcon = findViewById(R.id.favorite_icon);
        editIcon = findViewById(R.id.edit_icon);
        adContainer = findViewById(R.id.edit_icon_bg);

        decodeOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, a decode using these options returns only the dimensions
        // and no bitmap.
        decodeOptions.inJustDecodeBounds = true;
        // A missing extra is treated as coming from main, which reverses the list. Any other
        // unknown value matches neither branch, so nothing is reversed and
        // is_select_image_from_gallery is left unchanged.
        if (fromWhere == null){
            fromWhere = "select_image_from_main";
        }
        if (fromWhere.equals("select_image_from_main")){
            if (AppConfigUtils.isOnes10App(getPackageName())||AppConfigUtils.isCoolMiApp(getPackageName()) || AppConfigUtils.isOs13App(getPackageName()) || AppConfigUtils.isOneHwApp(getPackageName()) || AppConfigUtils.isS20App(getPackageName()) || AppConfigUtils.isOnes20App(getPackageName()) || AppConfigUtils.isStandardApp(getPackageName()) || AppConfigUtils.isCamera12App(getPackageName())) {
                // Ads show only when neither is_remove_ad nor is_prime_month is set. Both default
                // to false, so a fresh install shows ads.
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false) ) {
                    AdCounter.showAd(this, "preview");
                }
            } else if (AppConfigUtils.isMixApp(getPackageName())) {
                if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {

                    long currentTime = System.currentTimeMillis();
                    long lastLoadAdShowTime = PreferenceManager.getDefaultSharedPreferences(this).getLong("fb_loading_ad_show_time", 0);
                    // Integer division truncates, so 11999 ms gives 11 and fails the check, while
                    // 12000 ms gives 12 and passes. A missing preference defaults to 0, which
                    // makes the gap huge.
                    long secondsBetween = (currentTime - lastLoadAdShowTime) / 1000;
                    if (secondsBetween > 11) {
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                }
            }

            // Records the entry point in shared preferences: false for main, true for the gallery.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery",false).apply();
            // The reverse runs before the adapter is built and before scrollToPosition, so
            // select_position is an index into the reversed order, and the burst check reads the
            // reversed list too.
            Collections.reverse(imagePaths);
        } else if (fromWhere.equals("select_image_from_gallery")) {
            // From the gallery, the ad path is taken only when the notification preference is
            // true.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notification",false)){
                if (AppConfigUtils.isOnes10App(getPackageName())||AppConfigUtils.isCoolMiApp(getPackageName()) || AppConfigUtils.isOs13App(getPackageName()) || AppConfigUtils.isOneHwApp(getPackageName()) || AppConfigUtils.isS20App(getPackageName()) || AppConfigUtils.isOnes20App(getPackageName()) || AppConfigUtils.isStandardApp(getPackageName()) || AppConfigUtils.isCamera12App(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {
                        AdCounter.showAd(this, "preview");
                    }
                } else if (AppConfigUtils.isMixApp(getPackageName())) {
                    if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_remove_ad",false) && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_prime_month",false)) {
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                }
            }


            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_select_image_from_gallery",true).apply();
        }

        // Initialize RecyclerView layout manager
        layoutManager = new PhotoLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Find RecyclerView
        if (recyclerView == null) {
            // If the view is still missing here, setLayoutManager below throws.
            recyclerView = findViewById(R.id.recyclerview);
        }

        recyclerView.setLayoutManager(layoutManager);

        adapter = new CardAdapter(this, imagePaths);

        recyclerView.setAdapter(adapter);

        // Attach the pager helper at the selected position
        burstHelper = new PhotoPagerHelper();
        // Set before attach so the pager helper starts on the selected page instead of 0.
        burstHelper.currentPosition = currentIndex;
        burstHelper.attach(recyclerView);

        // Hides the list while it jumps to a non-zero page, so page 0 is not drawn first. The
        // alpha is restored when scrolling settles or by the delayed task below, whichever runs
        // first.
        if (currentIndex!=0) {
            recyclerView.setAlpha(0.0f);
        }
        recyclerView.scrollToPosition(currentIndex);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);

                if (newState==RecyclerView.SCROLL_STATE_IDLE) {
                    if (recyclerView!=null){
                        recyclerView.setAlpha(1.0f);
                    }
                    // Get first and last visible positions
                    int first = layoutManager.findFirstVisibleItemPosition();
                    int last = layoutManager.findLastVisibleItemPosition();
                    // Pick the page that is now shown
                    if (first==0&&last==0){
                        burstHelper.currentPosition = 0;
                    }else if (first==0&&last==1){
                        burstHelper.currentPosition = 1;
                    }else if (first==last){
                        burstHelper.currentPosition = last;
                    }else {
                        burstHelper.currentPosition = first + 1;
                    }

                    refreshFavoriteIcon();
                    updateEditIcon();

                    // Every settle clears all pending per-position flags, so a flag set for one
                    // page never carries over to the next.
                    forceSelectedPositionForDelete = false;
                    autoRefreshEnabled = false;
                    forceSelectedPositionForShare = false;
                    forceSelectedPositionForDetail = false;
                    forceSelectedPositionForEdit = false;
                    pendingActionFlag = false;
                    doubleTabEnabled = false;
                    pendingStateFlag = false;

                    // Show the burst button only for burst shots of this app variant
                    if (AppConfigUtils.isCamera12App(getPackageName())) {
                        // The catch covers an index outside the list (including -1) and a
                        // burstButton that is still null, because it is only found at the end of
                        // initViews. The null check in the catch keeps that second case from
                        // throwing again.
                        try {
                            // contains() matches anywhere in the path, including folder names.
                            // "burst_" also matches every other variant's prefix, such as
                            // "s2_burst_".
                            if (imagePaths.get(burstHelper.currentPosition).contains("burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isS2App(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("s2_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isMixApp(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("mix_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isOnes10App(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("ones10_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isOnes20App(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("ones20_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isOneHwApp(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("onehw_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }
                    } else if (AppConfigUtils.isOs13App(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("os13_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    } else if (AppConfigUtils.isS20App(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("s20_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    } else if (AppConfigUtils.isCoolMiApp(getPackageName())) {
                        try {
                            if (imagePaths.get(burstHelper.currentPosition).contains("coolmi_burst_")) {
                                burstButton.setVisibility(View.VISIBLE);
                            } else {
                                burstButton.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            if (burstButton != null) {
                                burstButton.setVisibility(View.GONE);
                            }
                        }

                    }

                }
            }
        });
        // A second scroll and alpha reset after 500 ms, because scrollToPosition may not pass
        // through a scroll state change. Without this the list could stay invisible.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(currentIndex);
                    recyclerView.setAlpha(1.0f);
                }
            }
        }, 500);


        bottomLayout = findViewById(R.id.my_snackbar);
        instagramButton = findViewById(R.id.instagram);
        twitterButton = findViewById(R.id.twitter);
        whatsappButton = findViewById(R.id.whatsapp);
        facebookButton = findViewById(R.id.facebook);
        infoLayout = findViewById(R.id.more_share);
        bottomBarLayout = findViewById(R.id.down_btn);
        downButtonIcon = findViewById(R.id.down_btn_icon);
        dateText = findViewById(R.id.instagram_text);
        durationText = findViewById(R.id.twitter_text);
        sizeText = findViewById(R.id.whatsapp_text);
        facebookText = findViewById(R.id.facebook_text);
        countText = findViewById(R.id.more_share_text);

        // 初始化Snackbar布局以不可见状态
        bottomLayout.setVisibility(View.INVISIBLE);

        // If this runs before the first layout pass, getHeight() is 0 and the slide moves nothing.
        // The layout is hidden only by the end listener setting GONE.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomLayout, "translationY", 0f, bottomLayout.getHeight());
        animator.setDuration(20);
        animator.start();
        // The listener is added after start(), but a 20 ms animation ends on a later frame, so
        // onAnimationEnd still fires.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bottomLayout.setVisibility(View.GONE);
            }
        });


        if (AppConfigUtils.isPrimeApp(getPackageName()) || AppConfigUtils.isMixApp(getPackageName()) || AppConfigUtils.isOnes10App(getPackageName())) {
            bannerLayout = findViewById(R.id.prime);
            editButton = findViewById(R.id.prime_icon);

            if (AppConfigUtils.isOnes10App(getPackageName())) {
                editButton.setImageResource(R.drawable.ic_pro_icon);
            } else {
                editButton.setImageResource(R.drawable.ic_pro_icon);
            }

            bannerLayout.setVisibility(View.VISIBLE);

            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    // 500 ms debounce. lastClickTime is shared with the coin layout listener, so a
                    // click on either blocks both for 500 ms. It starts at 0, so the first click
                    // always passes.
                    if (currentTime - lastClickTime > 500) {
                        // setPackage limits the broadcast to receivers in this app.
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });

            // Ones10 uses its own remove-ad banner and hides the rate button. The other variants
            // use prime_banner_layout. Closing either banner sets adDismissed.
            if (AppConfigUtils.isOnes10App(getPackageName())) {
                rateButton.setVisibility(View.GONE);

                playButton = findViewById(R.id.vip_icon);
                primeRemoveAdBannerLayout = findViewById(R.id.prime_remove_ad_banner_layout);
                primeBannerClose = findViewById(R.id.prime_remove_ad_banner_close);

                primeRemoveAdBannerLayout.setVisibility(View.VISIBLE);
                primeRemoveAdBannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                });
                primeBannerClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = true; // 将广告标记为已关闭
                        primeRemoveAdBannerLayout.setVisibility(View.GONE); // 立即隐藏广告
                    }
                });
            } else {
                adFrame = findViewById(R.id.prime_banner_layout);
                closeButton = findViewById(R.id.prime_banner_close);

                adFrame.setVisibility(View.VISIBLE);

                adFrame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendBroadcast(new Intent("show_prime_view").setPackage(getPackageName()));
                        boolean loadingAd = AppFlags.loadingAd;
                    }
                });
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adDismissed = true; // 将广告标记为已关闭
                        adFrame.setVisibility(View.GONE); // 立即隐藏广告
                    }
                });
            }
        }

        if (AppConfigUtils.isCoolMiApp(getPackageName())) {
            coinLayout = findViewById(R.id.coin_layout);
            coinText = findViewById(R.id.coin_text);
            // Starts hidden. The click handler opens the coin view through a package-scoped
            // broadcast.
            coinLayout.setVisibility(View.GONE);

            coinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > 500) {
                        sendBroadcast(new Intent("show_coin_system_view").setPackage(getPackageName()));
                        lastClickTime = System.currentTimeMillis();
                    }
                }
            });
        }
        // Found last. Scroll callbacks that arrive before this line rely on the catch blocks
        // above.
        burstButton = findViewById(R.id.burst_btn);
    }
}
