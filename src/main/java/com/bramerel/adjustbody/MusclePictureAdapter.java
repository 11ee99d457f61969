/*
 * Lists the tattoo pictures of one category for a RecyclerView. Category 0 reads three drawable
 * resources; the others read the files listed from a downloaded folder, which the constructor
 * picks once. Binding a row decodes its picture and highlights the row when its position equals
 * selectedIndex. Tapping a row decodes the picture again and adds it to shapeLayout as a new
 * ScaleRotateView. The tap also shows the opacity bar and compare button, then rebinds every row.
 */
package com.bramerel.adjustbody;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.base.common.shapeview.ScaleRotateView;
import com.camera12.iphone12.R;

import java.io.File;
import java.util.ArrayList;

import lib.util.common.helper.FileDeleter;
import shared.body.adjust.TattooDownloadHelper;

/**
 * The tattoos of one category: 0 the built-in skeleton ones, 1 constellation, 2 coloured and
 * 3 abs from their downloaded folders. A tap puts the tattoo on the body as a sticker.
 */
public class MusclePictureAdapter extends RecyclerView.Adapter<MusclePictureAdapter.Holder> {
    /**
     * Category 0's pictures; getItemCount uses this array's length, so a drawable added here
     * becomes another row.
     */
    static final int[] SKELETON = {R.drawable.body_skeleton_1, R.drawable.body_skeleton_2, R.drawable.body_skeleton_3};

    /**
     * These public views are assigned from outside after construction and addSticker uses them
     * directly, so they must be set before the first tap.
     */
    public FrameLayout shapeLayout;
    public LinearLayout alphaSeekBarLayout;
    public SeekBar alphaSeekBar;
    public ImageButton compareButton;
    public RecyclerView recyclerView;
    /**
     * -1 highlights no row; addSticker sets it to the tapped position.
     */
    public int selectedIndex = -1;
    final AdjustLegActivity activity;
    final int category;
    final ArrayList<File> files;

    public MusclePictureAdapter(AdjustLegActivity activity, int category) {
        this.activity = activity;
        this.category = category;
        // Any category other than 1, 2 or 3 gives no folder; category 0 never reads files.
        String dir = category == 1 ? TattooDownloadHelper.getConstellationDir(activity)
                : category == 2 ? TattooDownloadHelper.getColoredTattooDir(activity)
                : category == 3 ? TattooDownloadHelper.getAbsDir(activity) : null;
        files = FileDeleter.listFiles(dir);
    }

    /**
     * Decodes a fresh bitmap on every call, both on bind and on tap; a file BitmapFactory cannot
     * decode gives null.
     */
    Bitmap load(int position) {
        if (category == 0) {
            return BitmapFactory.decodeResource(activity.getResources(), SKELETON[position]);
        }
        return BitmapFactory.decodeFile(files.get(position).getPath());
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.body_muscle_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.image.setImageBitmap(load(position));
        holder.itemView.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addSticker(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Category 0 ignores the file list even if a folder was found.
        return category == 0 ? SKELETON.length : files.size();
    }

    /** Puts the tattoo in the middle of the body, a third of the view wide, chosen and fully opaque. */
    void addSticker(int position) {
        Bitmap bitmap = load(position);
        if (bitmap == null) {
            return;
        }
        // Every child is cast to ScaleRotateView, so shapeLayout must hold only stickers; clearing
        // each chosen flag leaves the new sticker as the only chosen one.
        for (int i = 0; i < shapeLayout.getChildCount(); i++) {
            ((ScaleRotateView) shapeLayout.getChildAt(i)).chosen = false;
            shapeLayout.getChildAt(i).invalidate();
        }
        ScaleRotateView sticker = new ScaleRotateView(activity);
        sticker.setMainDrawable(new BitmapDrawable(activity.getResources(), bitmap));
        sticker.centerX = shapeLayout.getWidth() / 2.0F;
        sticker.centerY = shapeLayout.getHeight() / 2.0F;
        // Scale maps the bitmap to a third of the layout's width: a 900 px wide layout and a 600
        // px wide tattoo give 900 / 3 / 600 = 0.5, drawn 300 px wide.
        sticker.scale = shapeLayout.getWidth() / 3.0F / bitmap.getWidth();
        sticker.chosen = true;
        // Each tap adds another sticker; earlier ones stay in the layout.
        shapeLayout.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shapeLayout.setVisibility(View.VISIBLE);
        alphaSeekBarLayout.setVisibility(View.VISIBLE);
        alphaSeekBar.setProgress(100);
        compareButton.setVisibility(View.VISIBLE);
        selectedIndex = position;
        // Rebinds every row so the highlight moves off the previous selection onto this one.
        notifyDataSetChanged();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.body_muscle_image);
        }
    }
}
