/*
 * Shows the border panel that sits over the host CamCam12ClipboardActivity. Four of its five tab
 * layouts choose which adapter fills one horizontal RecyclerView, and those adapters call back
 * into onBgOptionClick or onBorderOptionClick through ClipboardBorderListener; the fifth tab opens
 * a shape screen. Three tabs depend on resource packs: when a pack is not ready, a tap starts a
 * zip download whose callback is given this fragment. Each choice or seek bar move stores the fill
 * in useColorBg, selectedColor and bgBitmap, then pushes them with both bar values to
 * activity.updateBorder while activity is non-null. Exit and commit remove the fragment, release
 * the adapters and null activity, after which no further update reaches the host.
 */
package com.lanvatro.clipboard;

import shared.support.core.util.variant.AppVariantHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.clipboard.BackgroundResources;
import app.photo.clipboard.DreamDownloadCallback;
import app.photo.clipboard.GraphicDownloadCallback;
import app.photo.clipboard.LightDownloadCallback;
import app.resource.download.ZipDownloader;
import com.brivolor.library.code.util.NetworkUtil;
import lib.app.core.config.AppConfigUtils;
import lib.common.core.toast.ToastUtils;
import lib.graphics.bitmap.util.BitmapUtils;
import com.clipboard.lib.ClipboardBorderListener;
import com.clipboard.lib.R;
import com.clipboard.lib.StickerSource;
import com.clipboard.sticker.ClipboardSticker;

import com.base.common.helper.SpeedLinearLayoutManager;

public class ClipboardBorderFragment extends Fragment implements View.OnClickListener, ClipboardBorderListener, SeekBar.OnSeekBarChangeListener {
    public View rootView;
    public FrameLayout bgColorLayout, bgDreamLayout, bgGraphicLayout, bgLightLayout, bgShapeLayout;
    public TextView bgColorText, bgDreamText, bgGraphicText, bgLightText, bgShapeText;
    public ImageView downloadDream, downloadGraphic, downloadLight, btnExit, btnCommit;
    public RecyclerView backgroundList;
    public SeekBar borderSeekBar, cornerSeekBar;
    public LinearLayout seekbarLayout;

    public ClipboardBorderBgTypeOneAdapter typeOneAdapter;
    public ClipboardBorderBgTypeTwoAdapter typeTwoAdapter;
    public ClipboardBorderBgTypeThreeAdapter typeThreeAdapter;
    public ClipboardBorderBgTypeFourAdapter typeFourAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Current border color as ARGB; -1 is 0xFFFFFFFF, opaque white. It is kept when a bitmap fill
     * is chosen, so it is still passed to updateBorder alongside bgBitmap.
     */
    public int selectedColor = -1;
    /**
     * True while the fill is a color; set false whenever a resource image or picked photo becomes
     * bgBitmap.
     */
    public boolean useColorBg = true;
    /**
     * Last decoded resource image or loaded photo. Color choices leave it in place, and it is
     * copied into CamCam12ClipboardActivity.savedBorderBitmap when the color picker opens.
     */
    public Bitmap bgBitmap;
    /**
     * Host activity. Every update path either checks it for null or runs inside a try, because
     * exit, commit and onDestroyView set it to null.
     */
    public CamCam12ClipboardActivity activity;
    /**
     * Decode settings for resource images in onBgOptionClick, built once in onActivityCreated.
     */
    public BitmapFactory.Options decodeOptions;

    /**
     * Forwards to showBgTypeTwo on the given fragment, so code holding only a fragment reference
     * can switch tabs; the two wrappers below do the same for the light and graphic tabs.
     */
    public static void showBgTypeTwoFor(ClipboardBorderFragment fragment) {
        fragment.showBgTypeTwo();
    }

    public static void showBgTypeThreeFor(ClipboardBorderFragment fragment) {
        fragment.showBgTypeThree();
    }

    public static void showBgTypeFourFor(ClipboardBorderFragment fragment) {
        fragment.showBgTypeFour();
    }

    /**
     * Opens the dream tab. The adapter is built once and reused on later visits, but
     * resetSelection runs on every visit. The fragment must be attached, since the variant check
     * below dereferences getLifecycleActivity().
     */
    public final void showBgTypeTwo() {
        if (typeTwoAdapter == null) {
            typeTwoAdapter = new ClipboardBorderBgTypeTwoAdapter(getContext(), this);
        }
        // background list
        backgroundList.setAdapter(typeTwoAdapter);
        typeTwoAdapter.resetSelection();
        // tab background
        bgColorText.setBackgroundResource(R.drawable.item_tab_bg);
        // The selected tab gets the art, poster or default highlight according to the package
        // variant; the other four tabs are reset to item_tab_bg.
        if(AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())){
            bgDreamText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
        }else if(AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())){
            bgDreamText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
        }else{
            bgDreamText.setBackgroundResource(R.drawable.item_tab_select_bg);
        }
        bgLightText.setBackgroundResource(R.drawable.item_tab_bg);
        bgGraphicText.setBackgroundResource(R.drawable.item_tab_bg);
        bgShapeText.setBackgroundResource(R.drawable.item_tab_bg);
    }

    /**
     * Same steps as showBgTypeTwo, for the light tab and its adapter.
     */
    public final void showBgTypeThree() {
        if (typeThreeAdapter == null) {
            typeThreeAdapter = new ClipboardBorderBgTypeThreeAdapter(getContext(), this);
        }
        // background list
        backgroundList.setAdapter(typeThreeAdapter);
        typeThreeAdapter.resetSelection();
        // tab background
        bgColorText.setBackgroundResource(R.drawable.item_tab_bg);
        bgDreamText.setBackgroundResource(R.drawable.item_tab_bg);
        if(AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())){
            bgLightText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
        }else if(AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())){
            bgLightText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
        }else{
            bgLightText.setBackgroundResource(R.drawable.item_tab_select_bg);
        }
        bgGraphicText.setBackgroundResource(R.drawable.item_tab_bg);
        bgShapeText.setBackgroundResource(R.drawable.item_tab_bg);
    }

    /**
     * Same steps as showBgTypeTwo, for the graphic tab and its adapter.
     */
    public final void showBgTypeFour() {
        if (typeFourAdapter == null) {
            typeFourAdapter = new ClipboardBorderBgTypeFourAdapter(getContext(), this);
        }
        // background list
        backgroundList.setAdapter(typeFourAdapter);
        typeFourAdapter.resetSelection();
        // tab background
        bgColorText.setBackgroundResource(R.drawable.item_tab_bg);
        bgDreamText.setBackgroundResource(R.drawable.item_tab_bg);
        bgLightText.setBackgroundResource(R.drawable.item_tab_bg);
        if(AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())){
            bgGraphicText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
        }else if(AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())){
            bgGraphicText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
        }else{
            bgGraphicText.setBackgroundResource(R.drawable.item_tab_select_bg);
        }
        bgShapeText.setBackgroundResource(R.drawable.item_tab_bg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Views are looked up from rootView, which onCreateView inflated, so this must run after
        // onCreateView.
        super.onActivityCreated(savedInstanceState);
        bgColorLayout = rootView.findViewById(R.id.bg_color);
        bgDreamLayout = rootView.findViewById(R.id.bg_dream);
        bgGraphicLayout = rootView.findViewById(R.id.bg_graphic);
        bgLightLayout = rootView.findViewById(R.id.bg_light);
        bgShapeLayout = rootView.findViewById(R.id.bg_shape);
        bgColorText = rootView.findViewById(R.id.bg_color_text);
        bgDreamText = rootView.findViewById(R.id.bg_dream_text);
        bgGraphicText = rootView.findViewById(R.id.bg_graphic_text);
        bgLightText = rootView.findViewById(R.id.bg_light_text);
        bgShapeText = rootView.findViewById(R.id.bg_shape_text);
        downloadDream = rootView.findViewById(R.id.download_dream);
        downloadGraphic = rootView.findViewById(R.id.download_graphic);
        downloadLight = rootView.findViewById(R.id.download_light);
        btnExit = rootView.findViewById(R.id.btn_exit);
        btnCommit = rootView.findViewById(R.id.btn_commit);
        seekbarLayout = rootView.findViewById(R.id.seekbar_layout);
        borderSeekBar = rootView.findViewById(R.id.seekbar_border);
        // The initial values (border 50, corner 0) are set before the listeners are attached, so
        // they do not trigger updateBorder.
        borderSeekBar.setProgress(50);
        cornerSeekBar = rootView.findViewById(R.id.seekbar_corner);
        cornerSeekBar.setProgress(0);
        borderSeekBar.setOnSeekBarChangeListener(this);
        cornerSeekBar.setOnSeekBarChangeListener(this);
        bgColorLayout.setOnClickListener(this);
        bgDreamLayout.setOnClickListener(this);
        bgGraphicLayout.setOnClickListener(this);
        bgLightLayout.setOnClickListener(this);
        bgShapeLayout.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        // The list and its layout manager must be ready before the performClick at the end,
        // because the color tab branch sets its adapter.
        backgroundList = rootView.findViewById(R.id.background_list);
        layoutManager = new SpeedLinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundList.setLayoutManager(layoutManager);

        // A download icon is hidden once its resource pack is ready; otherwise it stays visible,
        // matching the download branches in onClick.
        if (BackgroundResources.isDreamReady(getContext().getApplicationContext())) {
            downloadDream.setVisibility(View.GONE);
        }
        if (BackgroundResources.isLightReady(getContext().getApplicationContext())) {
            downloadLight.setVisibility(View.GONE);
        }
        if (BackgroundResources.isGraphicReady(getContext().getApplicationContext())) {
            downloadGraphic.setVisibility(View.GONE);
        }

        // Full resolution (sample size 1), but RGB_565 stores 2 bytes per pixel instead of 4 and
        // has no alpha channel; a 1000 x 1000 image takes about 2 MB.
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = 1;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;

        // default select color bg
        bgColorLayout.performClick();
    }

    @Override
    public void onClick(View v) {
        // Color tab: always available, with no readiness or download check.
        if (v == bgColorLayout) {
            if (typeOneAdapter == null) {
                typeOneAdapter = new ClipboardBorderBgTypeOneAdapter(getContext(), this);
            }
            // background list
            backgroundList.setAdapter(typeOneAdapter);
            // Setting selectedPosition to -1 and refreshing the whole list clears any item left
            // highlighted from an earlier visit.
            typeOneAdapter.selectedPosition = -1;
            typeOneAdapter.notifyDataSetChanged();
            // tab background
            if(AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName())){
                bgColorText.setBackgroundResource(R.drawable.art_item_tab_select_bg);
            }else if(AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())){
                bgColorText.setBackgroundResource(R.drawable.poster_item_tab_select_bg);
            }else{
                bgColorText.setBackgroundResource(R.drawable.item_tab_select_bg);
            }
            bgDreamText.setBackgroundResource(R.drawable.item_tab_bg);
            bgLightText.setBackgroundResource(R.drawable.item_tab_bg);
            bgGraphicText.setBackgroundResource(R.drawable.item_tab_bg);
            bgShapeText.setBackgroundResource(R.drawable.item_tab_bg);
        } else if (v == bgDreamLayout) {
            // Dream tab: it opens when its pack is ready; otherwise it warns when there is no
            // network, and if there is a network it starts the download.
            if (BackgroundResources.isDreamReady(getContext().getApplicationContext())) {
                showBgTypeTwo();
            } else {
                // download
                if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getLifecycleActivity() != null) {
                        try {
                            // Toast failures are caught and ignored, so they do not propagate out
                            // of the click.
                            ToastUtils.makeText(getLifecycleActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    // Index 0 of downloadUrls and downloadParams pairs with the dream directory.
                    // The light and graphic branches use indexes 1 and 2 with their own
                    // directories and zip names.
                    ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[0], BackgroundResources.getDreamDir(getContext().getApplicationContext()), "ByTypeOne.zip", BackgroundResources.downloadParams[0],
                            new DreamDownloadCallback(this), getLifecycleActivity());
                }
            }
        } else if (v == bgLightLayout) {
            // Light tab: the same ready, network and download checks as the dream tab, for its own
            // pack.
            if (BackgroundResources.isLightReady(getContext().getApplicationContext())) {
                showBgTypeThree();
            } else {
                // download
                if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getLifecycleActivity() != null) {
                        try {
                            ToastUtils.makeText(getLifecycleActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[1], BackgroundResources.getLightDir(getContext().getApplicationContext()), "ByTypeThree.zip", BackgroundResources.downloadParams[1],
                            new LightDownloadCallback(this), getLifecycleActivity());
                }
            }
        } else if (v == bgGraphicLayout) {
            // Graphic tab: the same ready, network and download checks as the dream tab, for its
            // own pack.
            if (BackgroundResources.isGraphicReady(getContext().getApplicationContext())) {
                showBgTypeFour();
            } else {
                // download
                if (!NetworkUtil.isNetworkAvailable(getContext().getApplicationContext())) {
                    if (getLifecycleActivity() != null) {
                        try {
                            ToastUtils.makeText(getLifecycleActivity(), R.string.no_network_tip, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ZipDownloader.download(getContext().getApplicationContext(), BackgroundResources.downloadUrls[2], BackgroundResources.getGraphicDir(getContext().getApplicationContext()), "ByTypeFour.zip", BackgroundResources.downloadParams[2],
                            new GraphicDownloadCallback(this), getLifecycleActivity());
                }
            }
        } else if (v == bgShapeLayout) {
            // 判断是否可用
            if (activity != null) {
                Bitmap localBm;
                try {
                    // A mutable copy of editedBitmap is handed on. If that copy throws (for
                    // example when editedBitmap is null), sourceBitmap is copied instead; if both
                    // fail, the error toast is shown and nothing opens.
                    localBm = activity.editedBitmap.copy(activity.editedBitmap.getConfig(), true);
                } catch (Exception e) {
                    try {
                        localBm = activity.sourceBitmap.copy(activity.sourceBitmap.getConfig(), true);
                    } catch (Exception e1) {
                        ToastUtils.makeText(getLifecycleActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                try {
                    // Bitmaps reach the shape activity through its static fields, not the Intent,
                    // so they must be set before startActivity below.
                    CamCam12ClipboardShapeActivity.sourceBitmap = localBm;
                    CamCam12ClipboardActivity act = activity;
                    if (act == null) {
                        // throw null raises a NullPointerException, which the outer catch turns
                        // into the error toast.
                        throw null;
                    }
                    Bitmap stickerBitmap = null;
                    // The sticker bitmap is optional. When there is no current sticker, or it is
                    // of another type, a cast or field access throws and stickerBitmap stays null.
                    try {
                        // 准备需要设置边框形状的对象
                        Object currentSticker = act.stickerView.getCurrentSticker();
                        ClipboardSticker stickerView = (ClipboardSticker) currentSticker;
                        StickerSource sticker = (StickerSource) stickerView.source;
                        stickerBitmap = sticker.bitmap;
                    } catch (Exception e) {
                    }
                    CamCam12ClipboardShapeActivity.stickerBitmap = stickerBitmap;
                    Intent i = new Intent(getLifecycleActivity(), CamCam12ClipboardShapeActivity.class);
                    // Passes the sticker view's current shape selection under select_position.
                    i.putExtra("select_position", activity.stickerView.getShapeItemSelectPosition());
                    getLifecycleActivity().startActivity(i);
                    getLifecycleActivity().overridePendingTransition(R.anim.clipboard_scale_in, 0);
                } catch (Exception e) {
                    ToastUtils.makeText(getLifecycleActivity(), R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (v == btnExit) {
            // release memory
            if (activity != null) {
                activity.borderFragmentContainer.setVisibility(View.GONE);
                // commitAllowingStateLoss lets the removal go ahead even after the activity has
                // saved its state, where commit would throw IllegalStateException.
                activity.getSupportFragmentManager().beginTransaction().remove(activity.borderFragment).commitAllowingStateLoss();
            }
            // Adapters are released and activity is dropped after the removal; from then on every
            // activity != null guard skips updateBorder.
            releaseAdapters();
            activity = null;
        } else if (v == btnCommit) {
            // release memory
            if (activity != null) {
                // Commit performs the same teardown as exit; the border already reached the host
                // through updateBorder as each option or bar changed.
                activity.borderFragmentContainer.setVisibility(View.GONE);
                activity.getSupportFragmentManager().beginTransaction().remove(activity.borderFragment).commitAllowingStateLoss();
            }
            releaseAdapters();
            activity = null;
        }
    }

    /** The activity this panel is shown in. */
    public final FragmentActivity getLifecycleActivity() {
        // getActivity() returns null once the fragment is detached; several callers here
        // dereference the result without a null check.
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated view is kept in rootView and reused across onCreateView calls until
        // onDestroyView clears it.
        if (rootView == null) {
            if (AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())) {
                // Poster builds use their own layout, which must carry the same view ids looked up
                // in onActivityCreated.
                rootView = inflater.inflate(R.layout.fragment_clipboard_border_for_poster, null);
            } else {
                rootView = inflater.inflate(R.layout.fragment_clipboard_border, null);
            }
        }
        return rootView;
    }

    /**
     * Type one is detached by hand (selection cleared, context and listener nulled); the other
     * three use their release(). Each field is nulled so the next tab visit builds a fresh
     * adapter.
     */
    public void releaseAdapters() {
        if (typeOneAdapter != null) {
            typeOneAdapter.clearSelection();
            typeOneAdapter.context = null;
            typeOneAdapter.listener = null;
            typeOneAdapter = null;
        }
        if (typeTwoAdapter != null) {
            typeTwoAdapter.release();
            typeTwoAdapter = null;
        }
        if (typeThreeAdapter != null) {
            typeThreeAdapter.release();
            typeThreeAdapter = null;
        }
        if (typeFourAdapter != null) {
            typeFourAdapter.release();
            typeFourAdapter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling rootView forces a fresh inflate on the next onCreateView, so the views found in
        // onActivityCreated belong to the current hierarchy.
        if (rootView != null) {
            rootView = null;
        }
        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public void onBgOptionClick(int position, String path) {
        // Positions 0 to 3 are fixed actions (photo, color picker, transparent, white). Any higher
        // position is a resource image whose file path arrives in path.
        switch (position) {
            case 0:
                try {
                    // Wrapped in try so that a null activity does not stop the photo pick.
                    activity.useNewTypeFourBg = false;
                } catch (Exception e) {
                }
                // pick photo
                if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName()) || AppVariantHelper.isAltVariant(getLifecycleActivity().getPackageName()) ||
                        AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())) {
                    // Art, alt and poster variants use ACTION_PICK with request code 20, started
                    // from the host activity, so the result goes to the activity's
                    // onActivityResult, not to this fragment. Other variants send an
                    // app-wide broadcast instead.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    getLifecycleActivity().startActivityForResult(intent, 20);
                } else {
                    getLifecycleActivity().sendBroadcast(new Intent("clipboard_replace_bg_photo").setPackage(getLifecycleActivity().getPackageName()));
                }
                break;
            case 1:
                // pick color
                try {
                    // Clears clipboard_bg_pick_color and sets clipboard_border_pick_color, so
                    // readers of these keys see a border color pick in progress.
                    PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_bg_pick_color", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_border_pick_color", true).apply();
                    activity.useNewTypeFourBg = false;
                    activity.colorPickLayout.setVisibility(View.VISIBLE);
                    // The picker samples colors from a snapshot of the preview layout, taken here
                    // before the panel closes.
                    Bitmap localBitmap = BitmapUtils.viewToBitmap(activity.previewLayout);
                    activity.colorView.setAbsorbBitmap(localBitmap);
                    activity.colorView.setVisibility(View.VISIBLE);
                    // performClick closes the panel and nulls activity, so every activity access
                    // has to come before this line; later lines only touch static fields and this
                    // fragment's own state.
                    btnCommit.performClick();
                    // Bar values, the picking flag, a reset color and a copy of the current image
                    // go into static fields on the activity class, so they outlive this fragment,
                    // which the commit above removed.
                    CamCam12ClipboardActivity.savedBorderProgress = borderSeekBar.getProgress();
                    CamCam12ClipboardActivity.savedCornerProgress = cornerSeekBar.getProgress();
                    CamCam12ClipboardActivity.borderColorPicking = true;
                    CamCam12ClipboardActivity.savedBorderColor = 0;
                    if (bgBitmap != null) {
                        // The copy is taken only when a bitmap exists; otherwise savedBorderBitmap
                        // keeps whatever it held before.
                        CamCam12ClipboardActivity.savedBorderBitmap = Bitmap.createBitmap(bgBitmap.copy(bgBitmap.getConfig(), true));
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // transparent
                try {
                    activity.useNewTypeFourBg = false;
                    useColorBg = true;
                    // Color.TRANSPARENT is 0: every channel, alpha included, is zero.
                    selectedColor = Color.TRANSPARENT;
                    if (activity != null) {
                        activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 3:
                // white
                try {
                    activity.useNewTypeFourBg = false;
                    useColorBg = true;
                    // "#ffffff" parses to 0xFFFFFFFF (a six-digit form is taken as opaque), the
                    // same int as the -1 default of selectedColor.
                    selectedColor = Color.parseColor("#ffffff");
                    if (activity != null) {
                        activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();

                }
                break;
            default:
                try {
                    // Image paths containing bg_type_four_new set the host's new-type-four flag;
                    // every other choice clears it.
                    if (path.contains("bg_type_four_new")) {
                        activity.useNewTypeFourBg = true;
                    } else {
                        activity.useNewTypeFourBg = false;
                    }
                    AppVariantHelper.scrollToPosition(backgroundList, position);
                    // decodeFile returns null when the file cannot be decoded; bgBitmap then
                    // becomes null while useColorBg is false, and that pair is passed to
                    // updateBorder as it is.
                    Bitmap b = BitmapFactory.decodeFile(path, decodeOptions);
                    useColorBg = false;
                    bgBitmap = b;
                    if (activity != null) {
                        activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onBorderOptionClick(int position, String color) {
        try {
            // The new-type-four flag is cleared up front for every border option; a null activity
            // is ignored here.
            activity.useNewTypeFourBg = false;
        } catch (Exception e) {
        }
        switch (position) {
            case 0:
                // pick photo
                if (AppVariantHelper.isArtVariant(getLifecycleActivity().getPackageName()) || AppVariantHelper.isAltVariant(getLifecycleActivity().getPackageName()) ||
                        AppVariantHelper.isPosterVariant(getLifecycleActivity().getPackageName())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    getLifecycleActivity().startActivityForResult(intent, 20);
                } else {
                    getLifecycleActivity().sendBroadcast(new Intent("clipboard_replace_bg_photo").setPackage(getLifecycleActivity().getPackageName()));
                }
                break;
            case 1:
                // pick color
                try {
                    // Same color picker hand-off as position 1 of onBgOptionClick, with the
                    // new-type-four flag already cleared above.
                    PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_bg_pick_color", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putBoolean("clipboard_border_pick_color", true).apply();
                    activity.colorPickLayout.setVisibility(View.VISIBLE);
                    Bitmap localBitmap = BitmapUtils.viewToBitmap(activity.previewLayout);
                    activity.colorView.setAbsorbBitmap(localBitmap);
                    activity.colorView.setVisibility(View.VISIBLE);
                    // As in onBgOptionClick, the commit click nulls activity, so the activity
                    // calls sit above it.
                    btnCommit.performClick();
                    CamCam12ClipboardActivity.savedBorderProgress = borderSeekBar.getProgress();
                    CamCam12ClipboardActivity.savedCornerProgress = cornerSeekBar.getProgress();
                    CamCam12ClipboardActivity.borderColorPicking = true;
                    CamCam12ClipboardActivity.savedBorderColor = 0;
                    if (bgBitmap != null) {
                        CamCam12ClipboardActivity.savedBorderBitmap = Bitmap.createBitmap(bgBitmap.copy(bgBitmap.getConfig(), true));
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
            case 2:
                // transparent
                try {
                    useColorBg = true;
                    // 0 here is the same value as Color.TRANSPARENT.
                    selectedColor = 0;
                    if (activity != null) {
                        activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                try {
                    // color holds hex digits without '#': for example "ff0000" becomes "#ff0000"
                    // and parses to 0xFFFF0000. The parse runs first, so an invalid string throws
                    // IllegalArgumentException before any field changes, and the previous fill
                    // stays in place.
                    int parsedColor = Color.parseColor("#" + color);
                    useColorBg = true;
                    selectedColor = parsedColor;
                    if (activity != null) {
                        activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                    }
                } catch (Exception e) {
                    ToastUtils.makeToast(getLifecycleActivity(), getResources().getString(R.string.error), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Both bars make the same call with both current values, so moving either one reapplies
        // width, corner and fill together. Programmatic changes also arrive here, because fromUser
        // is not checked.
        if (seekBar == borderSeekBar) {
            if (activity != null) {
                activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
            }
        } else if (seekBar == cornerSeekBar) {
            if (activity != null) {
                activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
            }
        }
    }

    /**
     * Required by SeekBar.OnSeekBarChangeListener; like onStopTrackingTouch it does nothing, and
     * updates happen in onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 临时保存的替换背景图片路径
        String clipboardPickPath = PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).getString("clipboard_replace_bg_photo_path", null);
        // A photo path stored under clipboard_replace_bg_photo_path is applied once on resume.
        // Every existing adapter loses its selection, the photo becomes bgBitmap, and the border
        // is updated.
        if (clipboardPickPath != null) {
            try {
                if (typeOneAdapter != null) {
                    typeOneAdapter.clearSelection();
                }
                if (typeTwoAdapter != null) {
                    typeTwoAdapter.clearSelection();
                }
                if (typeThreeAdapter != null) {
                    typeThreeAdapter.clearSelection();
                }
                if (typeFourAdapter != null) {
                    typeFourAdapter.clearSelection();
                }
                // OutOfMemoryError is caught as well, so a photo too large to load leaves the
                // previous fill in place.
                Bitmap b = AppConfigUtils.loadBitmap(getLifecycleActivity(), clipboardPickPath);
                useColorBg = false;
                bgBitmap = b;

                if (activity != null) {
                    activity.updateBorder(borderSeekBar.getProgress(), cornerSeekBar.getProgress(), useColorBg, selectedColor, bgBitmap);
                }

            } catch (Exception | OutOfMemoryError e) {

            }
            // The key is cleared whether or not loading succeeded, so the same path is not applied
            // again on the next resume.
            PreferenceManager.getDefaultSharedPreferences(getLifecycleActivity()).edit().putString("clipboard_replace_bg_photo_path", null).apply();
        }
    }
}
