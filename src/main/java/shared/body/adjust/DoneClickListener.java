/*
 * After committing, the result and work pictures both follow the new base, and the UI returns to
 * the tool list.
 */
package shared.body.adjust;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.base.common.shapeview.ScaleRotateView;
import com.bramerel.adjustbody.AdjustLegActivity;

/** Commits the open tool: its preview, or the tattoos drawn onto the picture, becomes a new state. */
public class DoneClickListener implements View.OnClickListener {
    final AdjustLegActivity a;

    public DoneClickListener(AdjustLegActivity activity) {
        a = activity;
    }

    @Override
    public void onClick(View v) {
        Bitmap base = a.photoSurface.getBaseBitmap();
        if (base == null) {
            return;
        }
        if (a.stepIndex == 4) {
            RectF image = a.photoSurface.getImageRect();
            if (a.shapeLayout.getChildCount() > 0 && image != null) {
                // Draws onto a mutable copy, so the base bitmap itself is not changed.
                Bitmap baked = base.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(baked);
                // Maps view coordinates to bitmap pixels. For example, an image rect with left 40
                // and width 500 over a 1000-pixel bitmap gives a scale of 2, so a sticker at view
                // x 90 lands at (90 − 40) × 2 = 100.
                canvas.scale(baked.getWidth() / image.width(), baked.getHeight() / image.height());
                canvas.translate(-image.left, -image.top);
                for (int i = 0; i < a.shapeLayout.getChildCount(); i++) {
                    ScaleRotateView sticker = (ScaleRotateView) a.shapeLayout.getChildAt(i);
                    // Clears the selection and border flags so they are not drawn into the
                    // picture.
                    sticker.chosen = false;
                    sticker.drawBorder = false;
                    sticker.draw(canvas);
                }
                a.photoSurface.commit(baked);
            }
            a.shapeLayout.removeAllViews();
        } else if (a.photoSurface.getBitmap() != base) {
            a.photoSurface.commit(a.photoSurface.getBitmap());
        }
        a.resultBitmap = a.photoSurface.getBaseBitmap();
        a.workBitmap = a.resultBitmap;
        a.resetUiState();
        a.updateNavButtons();
    }
}
