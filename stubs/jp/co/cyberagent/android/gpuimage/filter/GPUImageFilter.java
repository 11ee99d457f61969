// Stand-in for GPUImage's base filter (a GL shader): here a filter works on a Bitmap's pixels on the CPU.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

import java.util.HashMap;

public class GPUImageFilter {
    /** Shader uniform values by location, as setFloat(location, value) sets them. */
    final HashMap<Integer, Float> uniforms = new HashMap<>();

    /** Sets a float uniform. */
    public void setFloat(int location, float value) {
        uniforms.put(location, value);
    }

    protected float uniform(int location, float fallback) {
        Float value = uniforms.get(location);
        return value == null ? fallback : value;
    }

    /** A new ARGB_8888 bitmap: the source with this filter applied. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        apply(pixels, width, height);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Filters the pixels in place; the plain filter leaves them as they are. */
    protected void apply(int[] pixels, int width, int height) {
    }

    protected static int clamp(float value) {
        return value < 0 ? 0 : value > 255 ? 255 : Math.round(value);
    }
}
