/*
 * progress 12 gives spacing 1.2. Both progress 0 and progress 1 give 0.1, because 0 is replaced
 * rather than passed on. Programmatic progress changes apply too, since fromUser is not checked.
 */
package shared.font.listener;

import android.widget.SeekBar;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Line spacing = progress / 10, at least 0.1. */
public class LineSpacingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final FontTextColorFunctionLayout layout;

    public LineSpacingSeekBarListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (layout.currentSticker != null) {
            layout.currentSticker.setLineSpacing(progress == 0 ? 0.1f : progress / 10.0f);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
