/*
 * Lets the user draw over the picture. onShow clears the editor's doodleView and shows its parent
 * layer, and the buttons set the stroke colour or undo. doodleResult paints the strokes into a
 * copy of previewState. backToMain clears the strokes and hides the layer, so strokes not already
 * painted in are discarded.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera12.iphone12.R;

/** Doodle page (6): strokes drawn on the doodle layer in the chosen colour; the commit paints them into the picture. */
public class DoodleFragment extends BaseCommonFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.layout.editor_doodle, this, R.id.editor_doodle_red, R.id.editor_doodle_green,
                R.id.editor_doodle_blue, R.id.editor_doodle_undo);
    }

    @Override
    public void onShow() {
        activity.doodleView.clear();
        ((View) activity.doodleView.getParent()).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editor_doodle_undo) {
            activity.doodleView.undo();
        } else {
            // Red and green buttons pick their own colour; the blue button, like any other
            // non-undo id, gives blue.
            activity.doodleView.color = id == R.id.editor_doodle_red ? Color.RED : id == R.id.editor_doodle_green ? Color.GREEN : Color.BLUE;
        }
    }

    /** The picture with the strokes painted in. */
    public Bitmap doodleResult() {
        // Drawing goes onto a mutable copy, so previewState itself is never painted on.
        Bitmap result = activity.previewState.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // Strokes are held in workspace coordinates; the concat maps them onto bitmap pixels, so a
        // stroke at the shown picture's centre lands at the bitmap's centre.
        canvas.concat(viewToBitmap(imageRect(), result));
        activity.doodleView.drawStrokes(canvas);
        return result;
    }

    @Override
    public void backToMain() {
        if (activity != null) {
            activity.doodleView.clear();
            ((View) activity.doodleView.getParent()).setVisibility(View.GONE);
        }
        super.backToMain();
    }
}
