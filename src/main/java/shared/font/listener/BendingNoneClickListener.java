package shared.font.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.example.fontlibs.FontTextColorFunctionLayout;

import lib.poster.config.AppFlavorUtil;


/** Straight text: no bend, offsets back to 0. */
public class BendingNoneClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public BendingNoneClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setBendingValue(0);
        layout.bendingSeekBar.setProgress(100);
        layout.bendingOffsetXSeekBar.setProgress(0);
        layout.bendingOffsetYSeekBar.setProgress(0);
        layout.currentSticker.setBendingOffsetXValue(0);
        layout.currentSticker.setBendingOffsetYValue(0);
        int selected = AppFlavorUtil.isPosterFlavor(v.getContext().getPackageName()) ? R.drawable.font_poster_bending_item_sel : R.drawable.font_bending_item_sel;
        layout.bendingNoneSelView.setBackgroundResource(selected);
        layout.bendingDefaultSelView.setBackgroundResource(0);
    }
}
