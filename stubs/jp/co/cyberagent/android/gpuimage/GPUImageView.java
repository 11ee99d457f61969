// Stand-in for GPUImage's GPUImageView: shows its picture through the filter, rendered on the CPU.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends View {
    final GPUImage gpuImage = new GPUImage();
    final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    GPUImage.ScaleType scaleType = GPUImage.ScaleType.CENTER_INSIDE;
    Bitmap rendered;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(GPUImage.ScaleType scaleType) {
        this.scaleType = scaleType;
        invalidate();
    }

    public void setFilter(GPUImageFilter filter) {
        gpuImage.filter = filter;
        requestRender();
    }

    public void setImage(Bitmap bitmap) {
        gpuImage.image = bitmap;
        requestRender();
    }

    public GPUImage getGPUImage() {
        return gpuImage;
    }

    /** Renders again: the next draw filters the picture anew. */
    public void requestRender() {
        rendered = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (gpuImage.image == null || gpuImage.image.isRecycled()) {
            return;
        }
        if (rendered == null) {
            // The whole filter runs here on the main thread inside onDraw, unlike the real
            // GPUImageView, which renders on its own GL thread, so a large picture stalls drawing
            // once per render request.
            rendered = gpuImage.getBitmapWithFilterApplied();
        }
        // CENTER_INSIDE: the whole picture, centred, as large as fits
        float scale = Math.min((float) getWidth() / rendered.getWidth(), (float) getHeight() / rendered.getHeight());
        float w = rendered.getWidth() * scale;
        float h = rendered.getHeight() * scale;
        canvas.drawBitmap(rendered, null, new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2), paint);
    }
}
