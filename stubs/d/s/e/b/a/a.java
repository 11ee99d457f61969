// Stand-in for ML Kit's InputImage (obfuscated d.s.e.b.a.a): a bitmap and its rotation in degrees.
package d.s.e.b.a;

import android.graphics.Bitmap;

public class a {
    public final Bitmap bitmap;
    public final int rotation;

    protected a(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public static a a(Bitmap bitmap, int rotation) {
        return new a(bitmap, rotation);
    }
}
