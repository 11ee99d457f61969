package com.bramerel.cropandrotate;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.bramerel.clipboard.ClipboardScaleImageView;

/** The crop and rotate screen's crop frame: the clipboard crop frame, its ratio set by c(). */
public class CropImageView extends ClipboardScaleImageView {
    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The largest rect of width / height ratio (the whole bounds for -1) centred in the bounds. */
    public void c(RectF imageBounds, float ratio) {
        setCropRatio(imageBounds, ratio);
    }
}
