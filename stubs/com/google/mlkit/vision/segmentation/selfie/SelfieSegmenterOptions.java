// Stand-in for ML Kit's SelfieSegmenterOptions and its builder (detector mode 2: single images).
package com.google.mlkit.vision.segmentation.selfie;

public class SelfieSegmenterOptions {
    public final int detectorMode;

    SelfieSegmenterOptions(int detectorMode) {
        this.detectorMode = detectorMode;
    }

    public static class Builder {
        int detectorMode;

        public Builder setDetectorMode(int detectorMode) {
            this.detectorMode = detectorMode;
            return this;
        }

        public SelfieSegmenterOptions build() {
            return new SelfieSegmenterOptions(detectorMode);
        }
    }
}
