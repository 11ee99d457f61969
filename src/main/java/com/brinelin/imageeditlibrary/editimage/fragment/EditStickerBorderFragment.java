/*
 * Edits the selected sticker's border, transparency and shadow. Border width, opacity and the
 * colour-or-picture choice live in static fields of Cam12EditImageActivity, so they carry over
 * between stickers and between page instances. apply reads those fields, takes the current
 * sticker's picture and border colour, and passes everything to updateStickerAdjustments.
 * Transparency and shadow are written directly onto the current sticker and its drawable. The
 * setters update the static value even before the view exists, and move their bar only once it
 * does.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.camera12.iphone12.R;

import app.sticker.core.Sticker;
import app.sticker.item.StickerItem;
import lib.sticker.drawable.StickerDrawable;
import com.brinelin.imageeditlibrary.editimage.Cam12EditImageActivity;

/**
 * The image sticker's border panel (sticker bar, Border): border width and opacity, colour or
 * picture border, and the sticker's transparency and shadow. Changes go to the selected sticker
 * through the editor's updateStickerAdjustments; the colour comes from the editor's colour picker.
 */
public class EditStickerBorderFragment extends BaseCommonFragment implements SeekBar.OnSeekBarChangeListener {
    public LinearLayout contentLayout;
    public SeekBar borderWidthSeekBar;
    public SeekBar borderAlphaSeekBar;
    public SeekBar stickerTransparentSeekBar;
    public SeekBar stickerShadowSeekBar;
    public View kindsLayout;
    public View colorButton;
    public View bitmapButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.editor_sticker_border, container, false);
        contentLayout = view.findViewById(R.id.editor_border_content);
        borderWidthSeekBar = view.findViewById(R.id.editor_border_width);
        borderAlphaSeekBar = view.findViewById(R.id.editor_border_alpha);
        stickerTransparentSeekBar = view.findViewById(R.id.editor_sticker_transparent);
        stickerShadowSeekBar = view.findViewById(R.id.editor_sticker_shadow);
        kindsLayout = view.findViewById(R.id.editor_border_kinds);
        colorButton = view.findViewById(R.id.editor_border_color);
        bitmapButton = view.findViewById(R.id.editor_border_bitmap);
        borderWidthSeekBar.setOnSeekBarChangeListener(this);
        borderAlphaSeekBar.setOnSeekBarChangeListener(this);
        stickerTransparentSeekBar.setOnSeekBarChangeListener(this);
        stickerShadowSeekBar.setOnSeekBarChangeListener(this);
        // Switches to a colour border and opens the editor's colour picker; it does not call
        // apply, so this tap alone does not change the sticker.
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectColorBorder();
                activity.pickColorLayout.setVisibility(View.VISIBLE);
                activity.clipboardColorView.setVisibility(View.VISIBLE);
            }
        });
        // A picture border needs no further input, so it is applied at once.
        bitmapButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBitmapBorder();
                apply();
            }
        });
        return view;
    }

    public void setBorderWidth(int width) {
        Cam12EditImageActivity.stickerBorderWidth = width;
        if (borderWidthSeekBar != null) {
            // A programmatic setProgress reaches onProgressChanged with fromUser false, which
            // returns early, so setting a value from code never re-applies the border.
            borderWidthSeekBar.setProgress(width);
        }
    }

    public void setBorderAlpha(int alpha) {
        Cam12EditImageActivity.stickerBorderAlpha = alpha;
        if (borderAlphaSeekBar != null) {
            borderAlphaSeekBar.setProgress(alpha);
        }
    }

    /** The border is drawn from the sticker's own picture. */
    public void selectBitmapBorder() {
        Cam12EditImageActivity.stickerBorderUseBitmap = true;
        if (bitmapButton != null) {
            // Only bitmapButton is null-checked; colorButton is bound alongside it in
            // onCreateView, so both exist together.
            bitmapButton.setSelected(true);
            colorButton.setSelected(false);
        }
    }

    public void selectColorBorder() {
        Cam12EditImageActivity.stickerBorderUseBitmap = false;
        if (colorButton != null) {
            colorButton.setSelected(true);
            bitmapButton.setSelected(false);
        }
    }

    /** All settings, for a sticker of a plain picture. */
    public void showBorderPanel() {
        // Showing or hiding kindsLayout only changes what is visible; the static colour-or-picture
        // choice is left as it was.
        if (kindsLayout != null) {
            kindsLayout.setVisibility(View.VISIBLE);
        }
    }

    /** A shaped sticker keeps its shape's outline: no picture border. */
    public void showShapeBorderPanel() {
        if (kindsLayout != null) {
            kindsLayout.setVisibility(View.GONE);
        }
    }

    void apply() {
        Sticker sticker = activity.stickerPanel.getCurrentSticker();
        // With no current sticker, or one that is not a StickerItem, the picture is null and the
        // colour is 0.
        Cam12EditImageActivity.stickerBorderBitmap = sticker instanceof StickerItem ? ((StickerItem) sticker).displayBitmap : null;
        int color = sticker instanceof StickerItem ? ((StickerItem) sticker).borderColor : 0;
        activity.updateStickerAdjustments(Cam12EditImageActivity.stickerBorderWidth, Cam12EditImageActivity.stickerBorderAlpha,
                Cam12EditImageActivity.stickerBorderUseBitmap, color, Cam12EditImageActivity.stickerBorderBitmap);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made from code are ignored, so only the user's drags reach the sticker.
        if (!fromUser) {
            return;
        }
        if (seekBar == borderWidthSeekBar) {
            // Width and opacity store the shared static value and then re-apply the whole border,
            // including the current colour-or-picture choice and colour.
            Cam12EditImageActivity.stickerBorderWidth = progress;
            apply();
        } else if (seekBar == borderAlphaSeekBar) {
            Cam12EditImageActivity.stickerBorderAlpha = progress;
            apply();
        } else if (seekBar == stickerTransparentSeekBar && activity.stickerPanel.getCurrentSticker() != null) {
            Sticker sticker = activity.stickerPanel.getCurrentSticker();
            sticker.transparentProgress = progress;
            // Transparency is alpha counted down from opaque; for example, progress 55 gives alpha
            // 200.
            sticker.getDrawable().setAlpha(255 - progress);
            // The panel is redrawn so the change shows while dragging.
            activity.stickerPanel.invalidate();
        } else if (seekBar == stickerShadowSeekBar && activity.stickerPanel.getCurrentSticker() != null) {
            Sticker sticker = activity.stickerPanel.getCurrentSticker();
            sticker.shadowProgress = progress;
            // Only a StickerDrawable gets the shadow value on its drawable; for other drawables,
            // the value is kept on the sticker alone.
            if (sticker.getDrawable() instanceof StickerDrawable) {
                ((StickerDrawable) sticker.getDrawable()).shadow = progress;
            }
            activity.stickerPanel.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
