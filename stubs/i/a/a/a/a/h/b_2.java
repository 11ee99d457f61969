// Stand-in for GPUImage's highlight/shadow filter: lifts shadows and pulls down highlights on the CPU.
package i.a.a.a.a.h;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class b_2 extends GPUImageFilter {
    /** 0 leaves shadows, 1 lifts them most. */
    float shadows;
    /** 1 leaves highlights, 0 pulls them down most. */
    float highlights;

    public b_2(float shadows, float highlights) {
        this.shadows = shadows;
        this.highlights = highlights;
    }

    public void setShadows(float shadows) {
        this.shadows = shadows;
    }

    public void setHighlights(float highlights) {
        this.highlights = highlights;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xFF, g = (p >> 8) & 0xFF, b = p & 0xFF;
            float luminance = (0.3f * r + 0.59f * g + 0.11f * b) / 255;
            float lifted = luminance + shadows * 0.5f * (1 - luminance) * (1 - luminance);
            float result = lifted - (1 - highlights) * 0.5f * lifted * lifted;
            float delta = (result - luminance) * 255;
            pixels[i] = (p & 0xFF000000) | clamp(r + delta) << 16 | clamp(g + delta) << 8 | clamp(b + delta);
        }
    }
}
