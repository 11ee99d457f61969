package facekit.core.detect.beauty.points;

/** One point of a detected face's contours, in the coordinates of the view showing the picture. */
public class FacePoints {
    public float x;
    public float y;

    public FacePoints(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
