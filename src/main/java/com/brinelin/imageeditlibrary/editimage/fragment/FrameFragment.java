/*
 * Lets the user pick one of three frames, or none, shown on the frame layer over the picture, and
 * paints the chosen frame into the picture on commit. onShow resets the frame view to none and
 * places it on the rect from imageRect(); each button sets selectedFrame and redraws.
 * SaveFrameTask copies the picture and draws the frame layer's bitmap onto it through a
 * view-to-bitmap transform.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.editimage.view.FrameView;
import com.camera12.iphone12.R;

/** Frame page (8): a button puts its frame round the picture on the frame layer; the commit paints it in. */
public class FrameFragment extends BaseCommonFragment implements View.OnClickListener {
    public FrameView frameView;
    public SaveFrameTask saveTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.layout.editor_frame, this, R.id.editor_frame_none, R.id.editor_frame_1,
                R.id.editor_frame_2, R.id.editor_frame_3);
    }

    @Override
    public void onShow() {
        frameView = activity.frameView;
        frameView.selectedFrame = 0;
        frameView.rect = imageRect();
        frameView.setVisibility(View.VISIBLE);
        frameView.invalidate();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // frame_1 to frame_3 map to 1 to 3; the none button and any other id map to 0.
        frameView.selectedFrame = id == R.id.editor_frame_1 ? 1 : id == R.id.editor_frame_2 ? 2 : id == R.id.editor_frame_3 ? 3 : 0;
        frameView.invalidate();
    }

    @Override
    public void backToMain() {
        if (frameView != null) {
            frameView.setVisibility(View.GONE);
        }
        super.backToMain();
    }

    /** Paints the frame layer (drawn in the workspace) into the picture; imageMatrix places the picture there. */
    public final class SaveFrameTask extends ApplyTask {
        /**
         * Must be set before the task runs; it maps the shown drawable's bounds into view
         * coordinates.
         */
        public Matrix imageMatrix;
        /**
         * picture and shown are read when the task is built, so later changes to the editor's
         * picture don't reach a running task.
         */
        private final Bitmap picture = activity.previewState;
        private final Drawable shown = activity.drawViewLayout.getDrawable();

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            RectF rect = new RectF(0, 0, shown.getIntrinsicWidth(), shown.getIntrinsicHeight());
            imageMatrix.mapRect(rect);
            // The copy is mutable ARGB_8888 because Canvas can only draw into a mutable bitmap,
            // and the editor's picture is left as it was.
            Bitmap result = picture.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            canvas.concat(viewToBitmap(rect, result));
            canvas.drawBitmap(params[0], 0, 0, null);
            return result;
        }
    }
}
