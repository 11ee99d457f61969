package shared.font.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.example.fontlibs.FontTextColorFunctionLayout;

import lib.poster.config.AppFlavorUtil;


/** The default arc: bend 50 (slider 150), offsets 0. */
public class BendingDefaultClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public BendingDefaultClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setBendingValue(50);
        layout.bendingSeekBar.setProgress(150);
        layout.bendingOffsetXSeekBar.setProgress(0);
        layout.bendingOffsetYSeekBar.setProgress(0);
        layout.currentSticker.setBendingOffsetXValue(0);
        layout.currentSticker.setBendingOffsetYValue(0);
        int selected = AppFlavorUtil.isPosterFlavor(v.getContext().getPackageName()) ? R.drawable.font_poster_bending_item_sel : R.drawable.font_bending_item_sel;
        layout.bendingNoneSelView.setBackgroundResource(0);
        layout.bendingDefaultSelView.setBackgroundResource(selected);
    }
}
