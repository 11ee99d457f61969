/*
 * For example, progress 0 gives size 1 and label "0%", progress 13 gives size 14 and "33%" (32.5
 * rounds up), and progress 40 gives size 41 and "100%". The label updates even with no sticker, as
 * long as the label view exists.
 */
package shared.font.listener;

import android.widget.SeekBar;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Text size = progress + 1; the label shows progress of the 0..40 range in %. */
public class TextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FontTextColorFunctionLayout layout;

    public TextSizeSeekBarListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentSticker != null) {
            layout.currentSticker.setTextSize(progress + 1);
        }
        if (layout.textSizePercentView != null) {
            layout.textSizePercentView.setText(Math.round(progress * 2.5f) + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
