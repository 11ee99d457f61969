// Stand-in for GPUImage's white balance filter: warms or cools (temperature) and tints on the CPU.
package i.a.a.a.a.h;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class d_2 extends GPUImageFilter {
    /** Kelvin; 5000 leaves the picture, higher is warmer. */
    float temperature;
    /** 0 leaves the picture; positive is more magenta, negative more green. */
    float tint;

    public d_2(float temperature, float tint) {
        this.temperature = temperature;
        this.tint = tint;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setTint(float tint) {
        this.tint = tint;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        float warm = (temperature - 5000) / 2000 * 0.2f;
        float magenta = tint / 100 * 0.2f;
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            pixels[i] = (p & 0xFF000000) | clamp(r * (1 + warm)) << 16 | clamp(g * (1 - magenta)) << 8 | clamp(b * (1 - warm));
        }
    }
}
