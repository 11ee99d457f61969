// Stand-in for ML Kit's Segmentation entry point, under the name the double-exposure code gives it.
package app.segment.client;

import com.google.mlkit.vision.segmentation.Segmenter;

import app.vision.model.selfie.mask.options.SegmenterOptions;

public class SegmentationHelper {
    public static Segmenter createSegmenter(SegmenterOptions options) {
        return new Segmenter();
    }
}
