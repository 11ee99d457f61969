/*
 * Every progress change, whether from the user or from setProgress, sets the chosen sticker's
 * letter spacing; for example, progress 5 gives 0.5. Without a sticker nothing changes, and the
 * touch start and stop callbacks do nothing.
 */
package shared.font.listener;

import android.widget.SeekBar;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Letter spacing = progress / 10. */
public class CharSpacingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FontTextColorFunctionLayout layout;

    public CharSpacingSeekBarListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentSticker != null) {
            layout.currentSticker.setCharSpacing(progress / 10.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
