// Stand-in for GPUImage's sharpen filter: a 3x3 sharpening kernel on the CPU.
package i.a.a.a.a.h;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class c_2 extends GPUImageFilter {
    /** 0 leaves the picture; larger values sharpen more. */
    float sharpness;

    public c_2(float sharpness) {
        this.sharpness = sharpness;
    }

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        if (sharpness == 0) {
            return;
        }
        int[] source = pixels.clone();
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int centre = source[y * width + x];
                int left = source[y * width + Math.max(x - 1, 0)];
                int right = source[y * width + Math.min(x + 1, width - 1)];
                int up = source[Math.max(y - 1, 0) * width + x];
                int down = source[Math.min(y + 1, height - 1) * width + x];
                int result = centre & 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8) {
                    float around = ((left >> shift) & 0xFF) + ((right >> shift) & 0xFF) + ((up >> shift) & 0xFF) + ((down >> shift) & 0xFF);
                    result |= clamp(((centre >> shift) & 0xFF) * (1 + 4 * sharpness) - around * sharpness) << shift;
                }
                pixels[y * width + x] = result;
            }
        }
    }
}
