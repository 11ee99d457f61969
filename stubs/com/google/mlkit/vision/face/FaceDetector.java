// Stand-in for ML Kit's face detector (com.google.mlkit.vision.face): no detection model here, so
// every image is processed and reported as holding no face; a closed detector fails its work.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    private boolean closed;

    public FaceDetector(d.s.e.b.b.c_2 options) {
    }

    /** process(InputImage): the faces found in the image. */
    public Task<List<d.s.e.b.b.a>> a(d.s.e.b.a.a image) {
        if (closed) {
            return Task.forException(new IllegalStateException("detector closed"));
        }
        if (image == null || image.bitmap == null) {
            return Task.forException(new IllegalArgumentException("no image"));
        }
        return Task.forResult(new ArrayList<d.s.e.b.b.a>());
    }

    public void close() {
        closed = true;
    }
}
