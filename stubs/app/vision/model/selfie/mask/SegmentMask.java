// Stand-in for ML Kit's SegmentationMask: one float a pixel, row by row, how sure it is that the
// pixel belongs to the subject (0 to 1).
package app.vision.model.selfie.mask;

import java.nio.ByteBuffer;

public class SegmentMask {
    public final ByteBuffer buffer;
    public final int width;
    public final int height;

    public SegmentMask(ByteBuffer buffer, int width, int height) {
        this.buffer = buffer;
        this.width = width;
        this.height = height;
    }
}
