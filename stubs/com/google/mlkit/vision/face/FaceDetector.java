// Stand-in for ML Kit's face detector: no model here; it only holds whether it was closed.
package com.google.mlkit.vision.face;

public class FaceDetector {
    public boolean closed;

    public void close() {
        closed = true;
    }
}
