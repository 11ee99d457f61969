// Stand-in for GPUImage's renderer: holds the picture and filter; getBitmapWithFilterApplied() applies the filter on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public enum ScaleType {CENTER_INSIDE}

    Bitmap image;
    GPUImageFilter filter = new GPUImageFilter();

    /** The picture with the current filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        return image == null ? null : filter.apply(image);
    }
}
