/*
 * Italic is read only from the skew: exactly -0.25 counts as on, and any other skew counts as off,
 * so a tap then sets -0.25. Turning italic off writes -0.0. The button background follows the new
 * state.
 */
package shared.font.listener;

import android.view.View;

import com.camera12.iphone12.R;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Turns italic (a -0.25 skew) on or off on the panel's sticker. */
public class ItalicClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public ItalicClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        boolean on = !(layout.currentSticker.getSkewX() == -0.25F);
        layout.currentSticker.setSkewX(on ? -0.25F : -0.0F);
        v.setBackgroundResource(on ? StyleItems.selectedBackground(v.getContext()) : R.drawable.font_shape_text_bold_unselected);
    }
}
