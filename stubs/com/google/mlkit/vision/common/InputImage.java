// Stand-in for ML Kit's InputImage: a bitmap and its rotation in degrees.
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage extends d.s.e.b.a.a {
    InputImage(Bitmap bitmap, int rotation) {
        super(bitmap, rotation);
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotation) {
        return new InputImage(bitmap, rotation);
    }
}
