// Stand-in for ML Kit's Segmentation entry point (obfuscated d.r.b.o): makes a segmenter client.
package d.r.b;

import com.google.mlkit.vision.segmentation.Segmenter;

public class o {
    public static Segmenter g(d.s.e.b.d.c.a options) {
        return new Segmenter();
    }
}
