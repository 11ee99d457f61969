/*
 * Rotates each ARGB pixel's I/Q chroma in YIQ space by a hue angle and scales it by a saturation
 * factor, keeping luma and alpha.
 */
package lib.adjust;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Turns every colour's hue by the angle at hueLocation (radians) and scales its chroma by the
 * factor at saturationLocation (1 leaves it), in YIQ space.
 */
public class HueFilter extends GPUImageFilter {
    public float hue;
    public float saturation = 1.0f;
    public int hueLocation = 0;
    public int saturationLocation = 1;

    public HueFilter(float hue) {
        this.hue = hue;
        // Degrees wrap at 360 and become radians: 400 gives 40, about 0.698 rad; a negative hue
        // keeps its sign.
        setFloat(hueLocation, hue % 360 * (float) Math.PI / 180);
        setFloat(saturationLocation, saturation);
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        float angle = uniform(hueLocation, 0);
        float chroma = uniform(saturationLocation, 1);
        float cos = (float) Math.cos(angle) * chroma;
        float sin = (float) Math.sin(angle) * chroma;
        for (int n = 0; n < pixels.length; n++) {
            int p = pixels[n];
            float r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            float y = 0.299f * r + 0.587f * g + 0.114f * b;
            float i = 0.596f * r - 0.274f * g - 0.322f * b;
            float q = 0.211f * r - 0.523f * g + 0.312f * b;
            // Standard 2D rotation of the (I, Q) vector.
            float i2 = i * cos - q * sin;
            float q2 = i * sin + q * cos;
            pixels[n] = (p & 0xFF000000) | clamp(y + 0.956f * i2 + 0.621f * q2) << 16
                    | clamp(y - 0.272f * i2 - 0.647f * q2) << 8 | clamp(y - 1.106f * i2 + 1.703f * q2);
        }
    }
}
