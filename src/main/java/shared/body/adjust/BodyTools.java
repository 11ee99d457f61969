package shared.body.adjust;

import android.graphics.Bitmap;
import android.view.View;

import com.bramerel.adjustbody.AdjustLegActivity;

/** What the body tools share: opening a tool's step, and its preview from the sliders that are in use. */
public class BodyTools {

    /** Opens step (1 slim body, 2 plumper, 3 longer legs, 4 tattoos) with its panel and guides. */
    public static void enter(AdjustLegActivity a, int step, int title, View panel, View... overlays) {
        a.stepIndex = step;
        a.selectedKindLayout.setVisibility(View.GONE);
        a.compareView.setVisibility(View.GONE);
        a.doneOrCancelLayout.setVisibility(View.VISIBLE);
        a.selectedKindText.setText(title);
        a.backButton.setVisibility(View.VISIBLE);
        a.saveButton.setVisibility(View.VISIBLE);
        panel.setVisibility(View.VISIBLE);
        for (View overlay : overlays) {
            overlay.setVisibility(View.VISIBLE);
        }
        a.lastButton.setVisibility(View.VISIBLE);
        a.nextButton.setVisibility(View.VISIBLE);
        a.compareButton.setVisibility(View.VISIBLE);
        a.updateNavButtons();
    }

    /** Shows the open tool's warps of the newest committed picture, for the sliders in use. */
    public static void refresh(AdjustLegActivity a) {
        Bitmap bitmap = a.photoSurface.getBaseBitmap();
        if (bitmap == null) {
            return;
        }
        if (a.stepIndex == 1) {
            if (a.slimBodyActive) {
                bitmap = a.slimerWaistView.warp(bitmap, a.slimBodySeekBar.getProgress());
            }
            if (a.waistActive) {
                bitmap = a.smallWaistView.warp(bitmap, a.waistSeekBar.getProgress());
            }
        } else if (a.stepIndex == 2 && a.plumperActive) {
            bitmap = a.breastView.warp(bitmap, a.plumperSeekBar.getProgress());
        } else if (a.stepIndex == 3 && a.strengthActive) {
            bitmap = a.legView.warp(bitmap, a.strengthSeekBar.getProgress());
        }
        a.photoSurface.setBitmap(bitmap, false);
    }
}
