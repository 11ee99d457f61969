package lib.adjust;

import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Tone curves: one for all channels (0) and one each for red (1), green (2) and blue (3), each a
 * smooth curve through control points on 0..1; a channel goes through its own curve, then the
 * common one.
 */
public class CurveFilter extends GPUImageFilter {
    final int[][] tables = new int[4][256];

    public CurveFilter() {
        for (int channel = 0; channel < 4; channel++) {
            setControlPoints(channel, new PointF[]{new PointF(0, 0), new PointF(1, 1)});
        }
    }

    /** Points sorted by x; the curve is a monotone cubic through them, flat beyond the ends. */
    public void setControlPoints(int channel, PointF[] points) {
        int n = points.length;
        float[] slopes = new float[n];
        float[] secants = new float[n - 1];
        for (int i = 0; i < n - 1; i++) {
            float dx = points[i + 1].x - points[i].x;
            secants[i] = dx <= 0 ? 0 : (points[i + 1].y - points[i].y) / dx;
        }
        for (int i = 0; i < n; i++) {
            if (i == 0 || i == n - 1) {
                slopes[i] = secants[i == 0 ? 0 : n - 2];
            } else if (secants[i - 1] * secants[i] <= 0) {
                slopes[i] = 0;
            } else {
                slopes[i] = (secants[i - 1] + secants[i]) / 2;
                slopes[i] = Math.copySign(Math.min(Math.abs(slopes[i]),
                        3 * Math.min(Math.abs(secants[i - 1]), Math.abs(secants[i]))), slopes[i]);
            }
        }
        for (int v = 0; v < 256; v++) {
            float x = v / 255f;
            float y;
            if (x <= points[0].x) {
                y = points[0].y;
            } else if (x >= points[n - 1].x) {
                y = points[n - 1].y;
            } else {
                int k = 0;
                while (x > points[k + 1].x) {
                    k++;
                }
                float h = points[k + 1].x - points[k].x;
                float t = (x - points[k].x) / h;
                y = (2 * t * t * t - 3 * t * t + 1) * points[k].y + (t * t * t - 2 * t * t + t) * h * slopes[k]
                        + (-2 * t * t * t + 3 * t * t) * points[k + 1].y + (t * t * t - t * t) * h * slopes[k + 1];
            }
            tables[channel][v] = clamp(y * 255);
        }
    }

    /** The channel's curve at x, both on 0..1. */
    public float valueAt(int channel, float x) {
        return tables[channel][Math.round(x * 255)] / 255f;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        int[] all = tables[0];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = (p & 0xFF000000) | all[tables[1][(p >> 16) & 0xFF]] << 16
                    | all[tables[2][(p >> 8) & 0xFF]] << 8 | all[tables[3][p & 0xFF]];
        }
    }
}
