/*
 * Backs a background panel with four tabs: color, dream, light and graphic. Each tab shows a
 * horizontal list through its own lazily created adapter. Tapping a tab whose set is not yet on
 * disk starts a zip download instead, or shows a toast when offline. Item taps arrive through
 * onBackgroundSelect or onBackgroundPick, which build a bitmap sized to the clip image's rect,
 * hand it to the host camera activity and set bgApplied. The exit and commit buttons close the
 * panel through that activity, release the adapters and drop the activity reference, so the host
 * must assign cameraActivity before items are used.
 */
package com.lanvatro.clipboard;

import shared.support.core.util.variant.AppVariantHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivolor.library.code.util.NetworkUtil;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.graphics.bitmap.util.BitmapUtils;
import app.photo.clipboard.BackgroundItemListener;
import app.photo.clipboard.DrawableIds;
import app.photo.clipboard.ViewIds;
import app.photo.clipboard.LayoutIds;
import app.photo.clipboard.StringIds;
import app.photo.clipboard.BackgroundResources;
import app.photo.clipboard.DreamDownloadCallback;
import app.photo.clipboard.LightDownloadCallback;
import app.photo.clipboard.GraphicDownloadCallback;
import app.resource.download.ZipDownloader;

import com.base.common.helper.SpeedLinearLayoutManager;

public class ClipboardBgFragment extends Fragment implements View.OnClickListener, BackgroundItemListener {
    /**
     * Inflated once and reused across onCreateView calls until onDestroyView clears it.
     */
    public View rootView;
    public FrameLayout colorLayout;
    public FrameLayout dreamLayout;
    public FrameLayout graphicLayout;
    public FrameLayout lightLayout;
    public RecyclerView backgroundList;
    public ImageView exitButton;
    public ImageView commitButton;
    public TextView colorTab;
    public TextView dreamTab;
    public TextView graphicTab;
    public TextView lightTab;
    public ImageView downloadDreamIcon;
    public ImageView downloadGraphicIcon;
    public ImageView downloadLightIcon;
    /**
     * Each adapter is created the first time its tab is shown and kept until releaseAdapters, so
     * switching tabs reuses the same instance.
     */
    public ClipboardBgTypeOneAdapter oneAdapter;
    public ClipboardBgTypeTwoAdapter twoAdapter;
    public ClipboardBgTypeThreeAdapter threeAdapter;
    public ClipboardBgTypeFourAdapter fourAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Shared decode settings set in onActivityCreated: full resolution (sample size 1) in RGB_565,
     * which uses two bytes per pixel and keeps no alpha channel.
     */
    public BitmapFactory.Options decodeOptions;
    /**
     * Host activity whose bitmaps and views this panel changes; assigned from outside and nulled
     * on exit, on commit and in onDestroyView.
     */
    public CamCam12ClipboardActivity cameraActivity;
    /**
     * Becomes true once a background bitmap has been passed to the activity; on exit it decides
     * whether the current background is kept and blurred or the panel is simply closed.
     */
    public boolean bgApplied = false;

    /**
     * Static forwarder to the instance method, so code holding only the fragment reference can
     * switch to the dream tab.
     */
    public static void displayTypeTwo(ClipboardBgFragment fragment) {
        fragment.showTypeTwo();
    }

    public static void displayTypeThree(ClipboardBgFragment fragment) {
        fragment.showTypeThree();
    }

    public static void displayTypeFour(ClipboardBgFragment fragment) {
        fragment.showTypeFour();
    }

    /**
     * The color adapter has its selection, context and listener cleared here, while the other
     * three release themselves. All four are nulled so the next tab visit builds a fresh adapter.
     */
    public void releaseAdapters() {
        if (oneAdapter != null) {
            oneAdapter.resetSelection();
            oneAdapter.context = null;
            oneAdapter.listener = null;
            oneAdapter = null;
        }
        if (twoAdapter != null) {
            twoAdapter.release();
            twoAdapter = null;
        }
        if (threeAdapter != null) {
            threeAdapter.release();
            threeAdapter = null;
        }
        if (fourAdapter != null) {
            fourAdapter.release();
            fourAdapter = null;
        }
    }

    /**
     * Attaches the dream adapter (reusing or creating it) and refreshes it. It then gives the
     * dream tab the selected drawable for the app variant (art, poster or default) and resets the
     * other three tabs to the plain drawable.
     */
    public final void showTypeTwo() {
        if (twoAdapter == null) {
            twoAdapter = new ClipboardBgTypeTwoAdapter(getContext(), this);
        }
        backgroundList.setAdapter(twoAdapter);
        twoAdapter.refresh();
        colorTab.setBackgroundResource(DrawableIds.item_tab_bg);
        // The fragment must be attached here, because the activity's package name chooses which
        // selected-tab drawable applies.
        if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName())) {
            dreamTab.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
            dreamTab.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            dreamTab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        lightTab.setBackgroundResource(DrawableIds.item_tab_bg);
        graphicTab.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as showTypeTwo, applied to the light tab and its adapter.
     */
    public final void showTypeThree() {
        if (threeAdapter == null) {
            threeAdapter = new ClipboardBgTypeThreeAdapter(getContext(), this);
        }
        backgroundList.setAdapter(threeAdapter);
        threeAdapter.refresh();
        colorTab.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamTab.setBackgroundResource(DrawableIds.item_tab_bg);
        if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName())) {
            lightTab.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
            lightTab.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            lightTab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
        graphicTab.setBackgroundResource(DrawableIds.item_tab_bg);
    }

    /**
     * Same steps as showTypeTwo, applied to the graphic tab and its adapter.
     */
    public final void showTypeFour() {
        if (fourAdapter == null) {
            fourAdapter = new ClipboardBgTypeFourAdapter(getContext(), this);
        }
        backgroundList.setAdapter(fourAdapter);
        fourAdapter.refresh();
        colorTab.setBackgroundResource(DrawableIds.item_tab_bg);
        dreamTab.setBackgroundResource(DrawableIds.item_tab_bg);
        lightTab.setBackgroundResource(DrawableIds.item_tab_bg);
        if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName())) {
            graphicTab.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
        } else if (AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
            graphicTab.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
        } else {
            graphicTab.setBackgroundResource(DrawableIds.item_tab_select_bg);
        }
    }

    /**
     * Runs after onCreateView has set rootView, which every lookup below reads. It binds the
     * views, routes all tab and button clicks to onClick and makes the list scroll horizontally.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        colorLayout = rootView.findViewById(ViewIds.bg_color);
        dreamLayout = rootView.findViewById(ViewIds.bg_dream);
        graphicLayout = rootView.findViewById(ViewIds.bg_graphic);
        lightLayout = rootView.findViewById(ViewIds.bg_light);
        colorTab = rootView.findViewById(ViewIds.bg_color_text);
        dreamTab = rootView.findViewById(ViewIds.bg_dream_text);
        graphicTab = rootView.findViewById(ViewIds.bg_graphic_text);
        lightTab = rootView.findViewById(ViewIds.bg_light_text);
        downloadDreamIcon = rootView.findViewById(ViewIds.download_dream);
        downloadGraphicIcon = rootView.findViewById(ViewIds.download_graphic);
        downloadLightIcon = rootView.findViewById(ViewIds.download_light);
        exitButton = rootView.findViewById(ViewIds.btn_exit);
        commitButton = rootView.findViewById(ViewIds.btn_commit);
        colorLayout.setOnClickListener(this);
        dreamLayout.setOnClickListener(this);
        graphicLayout.setOnClickListener(this);
        lightLayout.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        backgroundList = rootView.findViewById(ViewIds.background_list);
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundList.setLayoutManager(layoutManager);
        // Download icons start visible and are hidden only for sets already present on disk.
        if (BackgroundResources.isDreamReady(getContext().getApplicationContext())) {
            downloadDreamIcon.setVisibility(View.GONE);
        }
        if (BackgroundResources.isLightReady(getContext().getApplicationContext())) {
            downloadLightIcon.setVisibility(View.GONE);
        }
        if (BackgroundResources.isGraphicReady(getContext().getApplicationContext())) {
            downloadGraphicIcon.setVisibility(View.GONE);
        }
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        // A simulated tap, so the panel opens on the color tab with its adapter attached.
        colorLayout.performClick();
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound fields; a click from any other view does
        // nothing.
        if (view == colorLayout) {
            if (oneAdapter == null) {
                oneAdapter = new ClipboardBgTypeOneAdapter(getContext(), this);
            }
            backgroundList.setAdapter(oneAdapter);
            // -1 means no item is selected, so reopening the color tab shows no highlight.
            oneAdapter.selectedPosition = -1;
            oneAdapter.notifyDataSetChanged();
            if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName())) {
                colorTab.setBackgroundResource(DrawableIds.art_item_tab_select_bg);
            } else if (AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
                colorTab.setBackgroundResource(DrawableIds.poster_item_tab_select_bg);
            } else {
                colorTab.setBackgroundResource(DrawableIds.item_tab_select_bg);
            }
            dreamTab.setBackgroundResource(DrawableIds.item_tab_bg);
            lightTab.setBackgroundResource(DrawableIds.item_tab_bg);
            graphicTab.setBackgroundResource(DrawableIds.item_tab_bg);
        } else if (view == dreamLayout) {
            // A set that is ready opens at once. Otherwise the user gets a toast when offline, or,
            // when online, the set's zip is downloaded into its directory and the callback reports
            // the result.
            if (BackgroundResources.isDreamReady(getContext().getApplicationContext())) {
                showTypeTwo();
            } else if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                // Toast failures are swallowed so this tap cannot crash the panel.
                try {
                    if (getLifecycleActivity() != null) {
                        ToastUtils.makeText(getLifecycleActivity(), StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            } else {
                // Slot 0 of downloadUrls and downloadParams belongs to the dream set; light uses
                // slot 1 and graphic slot 2.
                ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[0], BackgroundResources.getDreamDir(getContext().getApplicationContext()), "ByTypeOne.zip", BackgroundResources.downloadParams[0], new DreamDownloadCallback(this), getLifecycleActivity());
            }
        } else if (view == lightLayout) {
            if (BackgroundResources.isLightReady(getContext().getApplicationContext())) {
                showTypeThree();
            } else if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                try {
                    if (getLifecycleActivity() != null) {
                        ToastUtils.makeText(getLifecycleActivity(), StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            } else {
                ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[1], BackgroundResources.getLightDir(getContext().getApplicationContext()), "ByTypeThree.zip", BackgroundResources.downloadParams[1], new LightDownloadCallback(this), getLifecycleActivity());
            }
        } else if (view == graphicLayout) {
            if (BackgroundResources.isGraphicReady(getContext().getApplicationContext())) {
                showTypeFour();
            } else if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                try {
                    if (getLifecycleActivity() != null) {
                        ToastUtils.makeText(getLifecycleActivity(), StringIds.no_network_tip, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ignored) {
                }
            } else {
                ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[2], BackgroundResources.getGraphicDir(getContext().getApplicationContext()), "ByTypeFour.zip", BackgroundResources.downloadParams[2], new GraphicDownloadCallback(this), getLifecycleActivity());
            }
        } else if (view == exitButton) {
            // After a background was applied, a copy is kept as savedBitmap and a blurred version
            // is shown. The blur radius is the seek bar progress divided by four with integer
            // division, so 50 gives 12. The panel is then hidden and the fragment removed.
            if (bgApplied) {
                if (cameraActivity != null) {
                    cameraActivity.savedBitmap = Bitmap.createBitmap(cameraActivity.backgroundBitmap);
                    cameraActivity.displayBitmap = BitmapUtils.blurBitmap(cameraActivity.backgroundBitmap, cameraActivity.blurSeekBar.getProgress() / 4);
                    cameraActivity.clipImageView.setImageBitmap(cameraActivity.displayBitmap);
                    cameraActivity.backgroundPanel.setVisibility(View.GONE);
                    // commitAllowingStateLoss lets the removal go through even after the activity
                    // has saved its state.
                    cameraActivity.getSupportFragmentManager().beginTransaction().remove(cameraActivity.backgroundFragment).commitAllowingStateLoss();
                }
            } else if (cameraActivity != null) {
                cameraActivity.closeBackgroundPanel();
            }
            // Adapters are released before the activity reference is dropped, so they stop holding
            // a context after the panel closes.
            releaseAdapters();
            cameraActivity = null;
        } else if (view == commitButton) {
            if (cameraActivity != null) {
                cameraActivity.closeBackgroundPanel();
            }
            releaseAdapters();
            cameraActivity = null;
        }
    }

    /**
     * Dispatches on the index: 0 picks a photo, 1 starts the on-screen color picker, 2 uses the
     * transparent-pattern resource, 3 fills with white, and any higher index decodes the image
     * file at fileName. Each branch records in preferences whether the transparent background is
     * the one chosen.
     */
    @Override
    public void onBackgroundSelect(int selectedIndex, String fileName) {
        if (selectedIndex == 0) {
            try {
                // The catch covers cameraActivity being null, so the photo pick still proceeds.
                cameraActivity.useNewTypeFourBg = false;
            } catch (Exception ignored) {
            }
            // Art, picker and poster variants open the system image picker, and the result returns
            // to the activity under request code 19. Other variants send a broadcast restricted to
            // this app's package through setPackage.
            if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName()) || AppVariantHelper.isPickerVariant(getLifecycleActivity().getPackageName()) || AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                getLifecycleActivity().startActivityForResult(intent, 19);
            } else {
                getLifecycleActivity().sendBroadcast(new Intent("clipboard_replace_bg_photo").setPackage(getLifecycleActivity().getPackageName()));
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (selectedIndex == 1) {
            try {
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_bg_pick_color", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_border_pick_color", false).apply();
                cameraActivity.useNewTypeFourBg = false;
                cameraActivity.colorPickerLayout.setVisibility(View.VISIBLE);
                // The absorb view samples colors from this snapshot of the preview layout.
                Bitmap bitmap = BitmapUtils.viewToBitmap(cameraActivity.previewLayout);
                cameraActivity.colorAbsorbView.setAbsorbBitmap(bitmap);
                cameraActivity.colorAbsorbView.setVisibility(View.VISIBLE);
                // Tapping commit closes the panel, leaving the picker over the preview.
                commitButton.performClick();
            } catch (Exception ignored) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (selectedIndex == 2) {
            try {
                cameraActivity.useNewTypeFourBg = false;
                // Scale-then-crop fills the clip rect: the image is scaled to a square on the
                // rect's longer side, then cropped from the top-left corner to the rect's size. An
                // 800x600 rect gives 800x800 cut to 800x600; a 600x900 rect gives 900x900 cut to
                // 600x900.
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_transparent_bg, this.decodeOptions);
                RectF cropRect = this.cameraActivity.clipImageView.getBitmapRect();
                if (cropRect != null) {
                    if (cropRect.width() > cropRect.height()) {
                        decodeResource = Bitmap.createScaledBitmap(decodeResource, (int)cropRect.width(), (int)cropRect.width(), true);
                        decodeResource = BitmapUtils.cropBitmap(decodeResource, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        this.cameraActivity.setBackgroundBitmap(decodeResource);
                    } else {
                        decodeResource = Bitmap.createScaledBitmap(decodeResource, (int)cropRect.height(), (int)cropRect.height(), true);
                        decodeResource = BitmapUtils.cropBitmap(decodeResource, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        this.cameraActivity.setBackgroundBitmap(decodeResource);
                    }
                    // Set only when a bitmap was actually passed; with no rect, nothing is
                    // applied.
                    bgApplied = true;
                }
                // Only this branch marks the transparent background as chosen.
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", true).apply();
            } catch (Exception ignored) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
        } else if (selectedIndex == 3) {
            try {
                cameraActivity.useNewTypeFourBg = false;
                // Fills a bitmap the exact size of the clip rect with white; RGB_565 is enough for
                // an opaque fill.
                int color = Color.parseColor("#ffffff");
                RectF cropRect = this.cameraActivity.clipImageView.getBitmapRect();
                if (cropRect != null) {
                    Bitmap bitmap = Bitmap.createBitmap((int)cropRect.width(), (int)cropRect.height(), Bitmap.Config.RGB_565);
                    bitmap.eraseColor(color);
                    this.cameraActivity.setBackgroundBitmap(bitmap);
                    bgApplied = true;
                }
            } catch (Exception e) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else {
            try {
                // A file whose name contains this marker switches the activity to the new graphic
                // background mode; any other file clears the flag.
                if (fileName.contains("bg_type_four_new")) {
                    cameraActivity.useNewTypeFourBg = true;
                } else {
                    cameraActivity.useNewTypeFourBg = false;
                }
                // Scrolls the list so the chosen item stays in view.
                AppVariantHelper.scrollToPosition(backgroundList, selectedIndex);
                // decodeFile returns null for a file it cannot read, so the scaling step then
                // throws and the user sees the error toast.
                Bitmap decodeFile = BitmapFactory.decodeFile(fileName, this.decodeOptions);
                RectF cropRect = this.cameraActivity.clipImageView.getBitmapRect();
                if (cropRect != null) {
                    if (cropRect.width() > cropRect.height()) {
                        decodeFile = Bitmap.createScaledBitmap(decodeFile, (int)cropRect.width(), (int)cropRect.width(), true);
                        decodeFile = BitmapUtils.cropBitmap(decodeFile, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        cameraActivity.setBackgroundBitmap(decodeFile);
                    } else {
                        decodeFile = Bitmap.createScaledBitmap(decodeFile, (int)cropRect.height(), (int)cropRect.height(), true);
                        decodeFile = BitmapUtils.cropBitmap(decodeFile, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        cameraActivity.setBackgroundBitmap(decodeFile);
                    }
                    bgApplied = true;
                }
            } catch (Exception ignored) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        }
    }

    /**
     * Handles indices 0 to 2 the same way as onBackgroundSelect, except that the new-graphic flag
     * is always cleared first. Any index above 2 treats fileName as a hex color without its
     * leading '#'.
     */
    @Override
    public void onBackgroundPick(int selectedIndex, String fileName) {
        try {
            cameraActivity.useNewTypeFourBg = false;
        } catch (Exception ignored) {
        }
        if (selectedIndex == 0) {
            if (AppVariantHelper.isArtApp(getLifecycleActivity().getPackageName()) || AppVariantHelper.isPickerVariant(getLifecycleActivity().getPackageName()) || AppVariantHelper.isPosterApp(getLifecycleActivity().getPackageName())) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                getLifecycleActivity().startActivityForResult(intent, 19);
            } else {
                getLifecycleActivity().sendBroadcast(new Intent("clipboard_replace_bg_photo").setPackage(getLifecycleActivity().getPackageName()));
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (selectedIndex == 1) {
            try {
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_bg_pick_color", true).apply();
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_border_pick_color", false).apply();
                cameraActivity.colorPickerLayout.setVisibility(View.VISIBLE);
                Bitmap bitmap = BitmapUtils.viewToBitmap(cameraActivity.previewLayout);
                cameraActivity.colorAbsorbView.setAbsorbBitmap(bitmap);
                cameraActivity.colorAbsorbView.setVisibility(View.VISIBLE);
                commitButton.performClick();
            } catch (Exception ignored) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        } else if (selectedIndex == 2) {
            try {
                Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), DrawableIds.ic_transparent_bg, this.decodeOptions);
                RectF cropRect = this.cameraActivity.clipImageView.getBitmapRect();
                if (cropRect != null) {
                    if (cropRect.width() > cropRect.height()) {
                        decodeResource = Bitmap.createScaledBitmap(decodeResource, (int)cropRect.width(), (int)cropRect.width(), true);
                        decodeResource = BitmapUtils.cropBitmap(decodeResource, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        this.cameraActivity.setBackgroundBitmap(decodeResource);
                    } else {
                        decodeResource = Bitmap.createScaledBitmap(decodeResource, (int)cropRect.height(), (int)cropRect.height(), true);
                        decodeResource = BitmapUtils.cropBitmap(decodeResource, 0, 0, (int)cropRect.width(), (int)cropRect.height());
                        this.cameraActivity.setBackgroundBitmap(decodeResource);
                    }
                    bgApplied = true;
                }
                PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", true).apply();
            } catch (Exception ignored) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
        } else {
            try {
                AppVariantHelper.scrollToPosition(backgroundList, selectedIndex);
                // For example, fileName "ff8800" parses as "#ff8800". A string that
                // Color.parseColor rejects throws IllegalArgumentException, which is caught below
                // and shown as the error toast.
                int color = Color.parseColor("#" + fileName);
                RectF cropRect = this.cameraActivity.clipImageView.getBitmapRect();
                if (cropRect != null) {
                    Bitmap bitmap = Bitmap.createBitmap((int)cropRect.width(), (int)cropRect.height(), Bitmap.Config.RGB_565);
                    bitmap.eraseColor(color);
                    this.cameraActivity.setBackgroundBitmap(bitmap);
                    bgApplied = true;
                }
            } catch (Exception e) {
                ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(StringIds.error), Toast.LENGTH_SHORT).show();
            }
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("is_select_transparent_bg", false).apply();
        }
    }

    /** The activity this panel is shown in. */
    public final FragmentActivity getLifecycleActivity() {
        // getActivity returns null while the fragment is detached, so callers that dereference
        // this result expect an attached fragment.
        return getActivity();
    }

    /**
     * Inflates the layout once with no parent and returns the cached view on later calls, until
     * onDestroyView clears it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        if (rootView == null) {
            rootView = layoutInflater.inflate(LayoutIds.fragment_clipboard_background, null);
        }
        return rootView;
    }

    /**
     * Drops the view and the activity reference so neither outlives the view; the next
     * onCreateView then inflates a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            rootView = null;
        }
        if (cameraActivity != null) {
            cameraActivity = null;
        }
    }

    /**
     * Applies a photo whose path was stored in preferences under clipboard_replace_bg_photo_path.
     * It clears every existing adapter's selection, loads the bitmap and hands it to the activity.
     */
    @Override
    public void onResume() {
        super.onResume();
        String selectedBitmapPath = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getString("clipboard_replace_bg_photo_path", null);
        if (selectedBitmapPath != null) {
            try {
                if (oneAdapter != null) {
                    oneAdapter.resetSelection();
                }
                if (twoAdapter != null) {
                    twoAdapter.clearSelection();
                }
                if (threeAdapter != null) {
                    threeAdapter.clearSelection();
                }
                if (fourAdapter != null) {
                    fourAdapter.clearSelection();
                }
                // If loading throws, OutOfMemoryError included, the remaining steps are skipped
                // and bgApplied stays as it was.
                Bitmap bitmap = AppConfigUtils.loadBitmap(getLifecycleActivity(), selectedBitmapPath);
                if (cameraActivity != null) {
                    cameraActivity.setBackgroundBitmap(bitmap);
                }
                bgApplied = true;
            } catch (Exception | OutOfMemoryError ignored) {
            }
            // The path is cleared whether loading worked or not, so each stored photo is applied
            // at most once.
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putString("clipboard_replace_bg_photo_path", null).apply();
        }
    }
}
