package lib.camera.engine.core.vision;

/** A source of detected faces for the face effects. */
public interface FaceDetectorSource {
}
