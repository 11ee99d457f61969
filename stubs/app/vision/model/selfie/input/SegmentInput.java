// Stand-in for ML Kit's InputImage, under the name the double-exposure code gives it.
package app.vision.model.selfie.input;

import android.graphics.Bitmap;

public class SegmentInput extends d.s.e.b.a.a {
    SegmentInput(Bitmap bitmap, int rotation) {
        super(bitmap, rotation);
    }

    public static SegmentInput fromBitmap(Bitmap bitmap, int rotation) {
        return new SegmentInput(bitmap, rotation);
    }
}
