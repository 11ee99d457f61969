package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.camera12.iphone12.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lib.sticker.model.StickerData;
import app.sticker.item.StickerItem;

/**
 * Sticker page (1): the stickers of assets/editor_stickers; a tap puts one on the picture's sticker
 * layer. freeStickers lists the path parts of stickers that need no prime: the page's first three
 * and the pictures the editor's own screens hand back as stickers (doodle, clipboard shape, cutout).
 */
public class StirckerFragment extends BaseCommonFragment {
    static final String FOLDER = "editor_stickers";
    static final int FREE_COUNT = 3;
    public List<String> freeStickers = new ArrayList<>();
    /** The stickers put on since the page opened; X takes them off again. */
    final List<StickerItem> added = new ArrayList<>();

    public StirckerFragment() {
        for (int i = 1; i <= FREE_COUNT; i++) {
            freeStickers.add(FOLDER + "/s" + i + ".png");
        }
        freeStickers.add("doodle.png");
        freeStickers.add("clipboard_shape.png");
        freeStickers.add("cutout_temp.png");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_sticker, null);
        LinearLayout list = root.findViewById(R.id.editor_sticker_list);
        try {
            for (final String name : getContext().getAssets().list(FOLDER)) {
                ImageView item = (ImageView) inflater.inflate(R.layout.editor_sticker_item, list, false);
                final String path = FOLDER + "/" + name;
                final Bitmap bitmap = load(path);
                item.setImageBitmap(bitmap);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addSticker(bitmap, path);
                    }
                });
                list.addView(item);
            }
        } catch (Exception ignored) {
        }
        return root;
    }

    Bitmap load(String path) throws Exception {
        try (InputStream in = getContext().getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Puts the sticker on the layer the way the editor adds its other image stickers. */
    void addSticker(Bitmap bitmap, String path) {
        StickerData data = new StickerData();
        data.setBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
        data.sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        data.editable = true;
        data.path = path;
        StickerItem item = new StickerItem(data);
        added.add(item);
        activity.stickerPanel.addSticker(item, 1);
        activity.stickerPanel.setShowIcons(true);
        activity.stickerPanel.setShowBorder(true);
        activity.stickerPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void backToMain() {
        if (activity != null && !isApplied) {
            activity.stickerPanel.stickers.removeAll(added);
            activity.stickerPanel.invalidate();
        }
        added.clear();
        isApplied = false;
        super.backToMain();
    }
}
