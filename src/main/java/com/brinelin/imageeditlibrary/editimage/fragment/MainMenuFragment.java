package com.brinelin.imageeditlibrary.editimage.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adjust.Cam12AdjustPhotoActivity;
import com.bramerel.blur.Cam12BlurActivity;
import com.bramerel.clipboard.Cam12ClipboardScaleActivity;
import com.bramerel.cropandrotate.Cam12CropAndRotateActivity;
import com.camera12.iphone12.R;
import com.example.doodle.Cam12MappingActivity;
import com.example.effectlibrary.Cam12EffectActivity;

import app.base.config.AppFlags;

/**
 * The editor's tool menu (page 0): text, background and tag work inside the editor; doodle,
 * effect, blur, crop and rotate, adjust and clipboard are screens of their own, handed a copy of
 * the picture through the static they read. Their results come back through preferences the
 * editor reads on resume.
 */
public class MainMenuFragment extends BaseCommonFragment implements View.OnClickListener {
    /** Set when another screen was opened: the editor's top bar comes back on restart. */
    public boolean needRestoreViews;
    private View rootView;
    /** The menu's entries of the tool pages, by page number (0 is this menu; 12 is background, 7 tag). */
    static final int[] PAGE_IDS = {0, R.id.editor_menu_sticker, R.id.editor_menu_filter, R.id.editor_menu_crop,
            R.id.editor_menu_rotate, R.id.editor_menu_words, R.id.editor_menu_paint, 0, R.id.editor_menu_frame,
            R.id.editor_menu_color, R.id.editor_menu_tilt_shift, R.id.editor_menu_vignette, 0, R.id.editor_menu_border,
            R.id.editor_menu_mirror, R.id.editor_menu_flare};
    static final int[] PAGE_NAMES = {0, R.string.stickers, R.string.fliter, R.string.crop, R.string.rotate, R.string.text,
            R.string.doodle, 0, R.string.frame, R.string.adjust, R.string.tilt_shift, R.string.vignette, 0, R.string.border,
            R.string.mirror, R.string.flare};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.editor_main_menu, null);
        int[] ids = {R.id.editor_menu_text, R.id.editor_menu_background, R.id.editor_menu_tag, R.id.editor_menu_doodle,
                R.id.editor_menu_effect, R.id.editor_menu_blur, R.id.editor_menu_crop_rotate, R.id.editor_menu_adjust,
                R.id.editor_menu_clipboard};
        for (int id : PAGE_IDS) {
            if (id != 0) {
                rootView.findViewById(id).setOnClickListener(this);
            }
        }
        for (int id : ids) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (activity == null || activity.previewState == null) {
            return;
        }
        int id = v.getId();
        for (int page = 1; page < PAGE_IDS.length; page++) {
            if (PAGE_IDS[page] != 0 && id == PAGE_IDS[page]) {
                openTool(page, PAGE_NAMES[page]);
                ((BaseCommonFragment) activity.pagerAdapter.getItem(page)).onShow();
                return;
            }
        }
        if (id == R.id.editor_menu_text) {
            activity.addTextSticker();
        } else if (id == R.id.editor_menu_background) {
            openTool(12, R.string.edit_background);
            activity.backgroundFragment.prepareBackgroundEdit();
        } else if (id == R.id.editor_menu_tag) {
            A();
            toolOpened(R.string.tag);
        } else if (id == R.id.editor_menu_doodle) {
            Cam12MappingActivity.sharedBitmap = copy();
            startTool(Cam12MappingActivity.class);
        } else if (id == R.id.editor_menu_effect) {
            Cam12EffectActivity.KitBitmap = copy();
            startTool(Cam12EffectActivity.class);
        } else if (id == R.id.editor_menu_blur) {
            Cam12BlurActivity.sourceBitmap = copy();
            startTool(Cam12BlurActivity.class);
        } else if (id == R.id.editor_menu_crop_rotate) {
            Cam12CropAndRotateActivity.sourceBitmap = copy();
            startTool(Cam12CropAndRotateActivity.class);
        } else if (id == R.id.editor_menu_adjust) {
            Cam12AdjustPhotoActivity.sourceBitmap = copy();
            startTool(Cam12AdjustPhotoActivity.class);
        } else if (id == R.id.editor_menu_clipboard) {
            Cam12ClipboardScaleActivity.sourceBitmap = copy();
            startTool(Cam12ClipboardScaleActivity.class);
        }
    }

    /** Opens the tag page (the editor also calls this by reflection on receiver_show_addtagfragment). */
    private void A() {
        openTool(7, R.string.tag);
    }

    /** Shows page mode of the tool pager with the tool bar (exit, name, commit). */
    void openTool(int mode, int nameRes) {
        activity.repairText = mode;
        activity.bottomGallery.setCurrentItem(mode);
        activity.bottomBtnLayout.setVisibility(View.VISIBLE);
        activity.autoBtn.setText(nameRes);
        AppFlags.isEditing = true;
        // The tool bar's compare (its touch handler covers these modes) holds up the picture as the page found it.
        activity.compareImage.setImageBitmap(activity.previewState);
        boolean compares = mode == 2 || mode == 5 || mode == 6 || mode == 7 || mode == 9 || mode == 11 || mode == 13;
        activity.compareBtn.setVisibility(compares ? View.VISIBLE : View.GONE);
        if (mode == 7) {
            return;
        }
        toolOpened(nameRes);
    }

    /** Tells the editor's top bar which tool opened (receiver_btn_click). */
    void toolOpened(int nameRes) {
        Intent intent = new Intent("receiver_btn_click");
        intent.putExtra("btn_name", getString(nameRes));
        intent.setPackage(activity.getPackageName());
        activity.sendBroadcast(intent);
    }

    Bitmap copy() {
        return activity.previewState.copy(activity.previewState.getConfig(), true);
    }

    void startTool(Class<? extends Activity> screen) {
        needRestoreViews = true;
        AppFlags.isProcessing = true;
        activity.startActivity(new Intent(activity, screen));
        activity.overridePendingTransition(R.anim.activity_in, 0);
    }
}
