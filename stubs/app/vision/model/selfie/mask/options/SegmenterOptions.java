// Stand-in for ML Kit's SelfieSegmenterOptions, under the name the double-exposure code gives it.
package app.vision.model.selfie.mask.options;

public class SegmenterOptions {
    public final int detectorMode;

    public SegmenterOptions(SegmenterOptionsBuilder builder) {
        this.detectorMode = builder.detectorMode;
    }

    public static class SegmenterOptionsBuilder {
        public int detectorMode;
    }
}
