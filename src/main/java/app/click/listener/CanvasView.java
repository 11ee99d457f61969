// Stand-in for the preview's drawing surface (OpenGL): holds its draw task and handler.
package app.click.listener;

import android.os.Handler;
import android.os.Looper;

public class CanvasView {
    public Handler handler = new Handler(Looper.getMainLooper());
    public Runnable drawTask;
}
