/*
 * Frames a crop rectangle over the shown picture and cuts it out. onShow starts the frame on the
 * whole picture area, and the ratio buttons replace it with the largest centred rectangle of their
 * ratio. CropTask converts the frame from workspace coordinates to bitmap pixels and cuts that
 * region. backToMain hides the crop view.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera12.iphone12.R;

/** Crop page (3): a ratio button frames the largest centred part of that ratio; the commit cuts it out. */
public class CropFragment extends BaseCommonFragment implements View.OnClickListener {
    public CropTask cropTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.layout.editor_crop, this, R.id.editor_crop_free, R.id.editor_crop_1_1,
                R.id.editor_crop_3_4, R.id.editor_crop_4_3, R.id.editor_crop_16_9);
    }

    @Override
    public void onShow() {
        activity.cropImageView.setCropRect(imageRect());
        activity.cropImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The free button, like any other id, gives ratio 0, which resets the frame to the whole
        // picture area.
        float ratio = id == R.id.editor_crop_1_1 ? 1f : id == R.id.editor_crop_3_4 ? 3f / 4 : id == R.id.editor_crop_4_3 ? 4f / 3
                : id == R.id.editor_crop_16_9 ? 16f / 9 : 0;
        RectF rect = imageRect();
        if (ratio > 0) {
            // Both sides limit the width. For a 1000 x 600 area at 16:9, w = min(1000, 600 * 16/9
            // = 1066.7) = 1000 and h = 562.5; at 1:1, w = h = 600.
            float w = Math.min(rect.width(), rect.height() * ratio);
            float h = w / ratio;
            rect = new RectF(rect.centerX() - w / 2, rect.centerY() - h / 2, rect.centerX() + w / 2, rect.centerY() + h / 2);
        }
        activity.cropImageView.setCropRect(rect);
    }

    @Override
    public void backToMain() {
        if (activity != null) {
            activity.cropImageView.setVisibility(View.GONE);
        }
        super.backToMain();
    }

    /** Cuts the framed part out of the picture (the frame is read when the task is made). */
    public final class CropTask extends ApplyTask {
        private final RectF crop;
        private final RectF image;

        public CropTask(Object unused) {
            // Both views are read here, on the thread that builds the task, rather than in
            // doInBackground, which runs off the UI thread.
            crop = activity.cropImageView.getCropRect();
            image = imageRect();
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            RectF r = new RectF(crop);
            viewToBitmap(image, params[0]).mapRect(r);
            // Rounded and clamped to the bitmap: left and top are at least 0, and width and height
            // are cut to what remains past them.
            int left = Math.max(0, Math.round(r.left));
            int top = Math.max(0, Math.round(r.top));
            int width = Math.min(params[0].getWidth() - left, Math.round(r.width()));
            int height = Math.min(params[0].getHeight() - top, Math.round(r.height()));
            // A frame lying wholly outside the picture has no area and gives null, so ApplyTask
            // leaves the picture as it was and just leaves the tool.
            return width > 0 && height > 0 ? Bitmap.createBitmap(params[0], left, top, width, height) : null;
        }
    }
}
