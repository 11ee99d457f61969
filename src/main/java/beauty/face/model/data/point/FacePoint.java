package beauty.face.model.data.point;

import facekit.core.detect.beauty.points.FacePoints;

/** The home page's name for a face contour point: the beauty screen's FacePoints. */
public class FacePoint extends FacePoints {
    public FacePoint(float x, float y) {
        super(x, y);
    }
}
