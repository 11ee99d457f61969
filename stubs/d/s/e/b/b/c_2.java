// Stand-in for ML Kit's FaceDetectorOptions (obfuscated d.s.e.b.b.c): the detector's modes, which
// the stand-in detector does not use.
package d.s.e.b.b;

import java.util.concurrent.Executor;

public class c_2 {
    public c_2(int landmarkMode, int contourMode, int classificationMode, int performanceMode, boolean tracking, float minFaceSize, Executor executor) {
    }
}
