// Stand-in for ML Kit's FaceContour (obfuscated d.s.e.b.b.b): the points of one contour of a face.
package d.s.e.b.b;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class b {
    public List<PointF> b = new ArrayList<>();
}
