package facekit.core.detect.beauty;

/** Whoever asked Cam12BeautyActivity.runFaceDetect for a picture's face points. */
public interface FaceDetectListener {
}
