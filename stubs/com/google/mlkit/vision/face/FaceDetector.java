// Stand-in for ML Kit's face detector (com.google.mlkit.vision.face): no detection model here, so
// every image is processed and reported as holding no face (unless a test sets facesForTests);
// a closed detector fails its work.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {
    /** Only a test sets this: the faces every detection then reports; null means none is found. */
    public static List<d.s.e.b.b.a> facesForTests;
    private boolean closed;

    public FaceDetector(d.s.e.b.b.c_2 options) {
    }

    /** The faces found in the image. */
    public Task<List<d.s.e.b.b.a>> process(d.s.e.b.a.a image) {
        if (closed) {
            return Task.forException(new IllegalStateException("detector closed"));
        }
        if (image == null || image.bitmap == null) {
            return Task.forException(new IllegalArgumentException("no image"));
        }
        return Task.forResult(facesForTests == null ? new ArrayList<d.s.e.b.b.a>() : new ArrayList<>(facesForTests));
    }

    public void close() {
        closed = true;
    }
}
