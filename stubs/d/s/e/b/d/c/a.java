// Stand-in for ML Kit's SelfieSegmenterOptions (obfuscated d.s.e.b.d.c.a) and its builder a_2,
// whose field a is the detector mode (2: single images).
package d.s.e.b.d.c;

public class a {
    public final int detectorMode;

    public a(a_2 builder) {
        this.detectorMode = builder.a;
    }

    public static class a_2 {
        public int a;
    }
}
