// Stand-in for the ML Kit face detector of the preview: it holds the effect chosen and its state; no face is found here.
package lib.camera.engine.core.vision.mlkit;

import com.google.mlkit.vision.face.FaceDetector;

import lib.camera.engine.core.vision.FaceDetectorSource;

public class MlKitFaceDetector implements FaceDetectorSource {
    public int effectIndex = -1;
    public int effectId = -1;
    public Object effectResource;
    public FaceDetector detector;
    public final Object lock = new Object();
    public boolean running, pendingStart, faceDetectEnabled;
    public Object listener;
}
