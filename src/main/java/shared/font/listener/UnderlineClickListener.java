/*
 * Reads underLine from the sticker, flips it through setUnderLine, and sets the tapped button to
 * the flavour's selected background or the shared unselected drawable to match.
 */
package shared.font.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Turns underline on or off on the panel's sticker. */
public class UnderlineClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public UnderlineClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // With no sticker chosen, the tap changes nothing.
        if (layout.currentSticker == null) {
            return;
        }
        boolean on = !layout.currentSticker.underLine;
        layout.currentSticker.setUnderLine(on);
        v.setBackgroundResource(on ? StyleItems.selectedBackground(v.getContext()) : R.drawable.font_shape_text_bold_unselected);
    }
}
