/*
 * Base for tools whose result is one whole-picture bitmap. refresh asks the subclass's compute for
 * a new result from previewState, previews it, recycles the previous result and shows value in
 * valueText. value is only displayed; compute reads the subclass's own widgets. onExit restores
 * the plain picture, frees the result and hides the value.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import image.beauty.com.imagebeauty.points.BlushKeyPoint;

/** A tool computing a whole new picture (resultBitmap) from the picture, previewed in its place. */
public abstract class SkinToolFragment extends ToolFragment {
    public Bitmap resultBitmap;

    abstract Bitmap compute(Bitmap source);

    /** The screen's text showing this tool's value. */
    abstract TextView valueText();

    void refresh(int value) {
        // Does nothing before activity is set or without a picture, e.g. when a widget reports
        // during view creation.
        if (activity == null || activity.previewState == null) {
            return;
        }
        Bitmap old = resultBitmap;
        resultBitmap = compute(activity.previewState);
        preview(resultBitmap);
        BlushKeyPoint.recycleBitmap(old);
        if (valueText() != null) {
            valueText().setVisibility(View.VISIBLE);
            valueText().setText(String.valueOf(value));
        }
    }

    @Override
    public void onExit() {
        preview(null);
        BlushKeyPoint.recycleBitmap(resultBitmap);
        resultBitmap = null;
        if (valueText() != null) {
            valueText().setVisibility(View.GONE);
        }
    }
}
