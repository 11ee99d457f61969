/*
 * Sets a text sticker's arc from the colour panel. bending is 0 here and 50 in
 * BendingDefaultClickListener. onClick writes it to the sticker, zeroes both offsets on the
 * sticker and their sliders, and marks the matching option. Nothing happens without a chosen
 * sticker.
 */
package shared.font.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.example.fontlibs.FontTextColorFunctionLayout;

import lib.poster.config.AppFlavorUtil;

/** Straight text: no bend (slider 100), offsets back to 0, the "none" option marked. */
public class BendingNoneClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;
    public final int bending;

    public BendingNoneClickListener(FontTextColorFunctionLayout layout) {
        this(layout, 0);
    }

    protected BendingNoneClickListener(FontTextColorFunctionLayout layout, int bending) {
        this.layout = layout;
        this.bending = bending;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setBendingValue(bending);
        // The slider holds bend + 100, so a bend of 0 gives 100 and a bend of 50 gives 150.
        layout.bendingSeekBar.setProgress(100 + bending);
        layout.bendingOffsetXSeekBar.setProgress(0);
        layout.bendingOffsetYSeekBar.setProgress(0);
        layout.currentSticker.setBendingOffsetXValue(0);
        layout.currentSticker.setBendingOffsetYValue(0);
        int selected = AppFlavorUtil.isPosterFlavor(v.getContext().getPackageName()) ? R.drawable.font_poster_bending_item_sel : R.drawable.font_bending_item_sel;
        // Background 0 clears the option that was not chosen. The selected drawable depends on the
        // flavour read from the package name.
        layout.bendingNoneSelView.setBackgroundResource(bending == 0 ? selected : 0);
        layout.bendingDefaultSelView.setBackgroundResource(bending == 0 ? 0 : selected);
    }
}
