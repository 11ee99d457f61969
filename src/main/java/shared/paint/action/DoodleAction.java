package shared.paint.action;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * One recorded doodle layer: a path drawn with its paint, or a sticker stamped at points. type is
 * the brush that made it (1 paint, 2 eraser, 3 dashes, 5 pattern, 7 sticker); the brushes drawn in
 * several layers record one action per layer: 4 then 41, and 61, 62, 63, so undo takes them together.
 */
public class DoodleAction {
    public int type;
    public final Path path = new Path();
    public final Paint paint;
    public Bitmap stamp;
    public float stampSize;
    public final List<float[]> stampPoints = new ArrayList<>();

    public DoodleAction(int type, Paint paint) {
        this.type = type;
        this.paint = paint;
    }

    public void draw(Canvas canvas) {
        if (stamp == null) {
            canvas.drawPath(path, paint);
            return;
        }
        float scale = stampSize / Math.max(stamp.getWidth(), stamp.getHeight());
        float halfW = stamp.getWidth() * scale / 2, halfH = stamp.getHeight() * scale / 2;
        for (float[] p : stampPoints) {
            canvas.drawBitmap(stamp, null, new RectF(p[0] - halfW, p[1] - halfH, p[0] + halfW, p[1] + halfH), paint);
        }
    }
}
