// Stand-in for the collage preview overlay (OpenGL): it shows the last shot cell for a while.
package app.camera.engine.core.widget;

import android.graphics.Bitmap;

public class CollageLayout {
    public Bitmap preview;
    public long shownFor;

    public void setPreviewBitmap(Bitmap bitmap) {
        preview = bitmap;
    }

    public void showFor(long ms) {
        shownFor = ms;
    }
}
