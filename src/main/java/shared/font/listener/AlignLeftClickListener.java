/*
 * With a sticker chosen, sets ALIGN_NORMAL, which is the left edge for left-to-right text, and has
 * StyleItems highlight only icon 0. Without a sticker the tap is ignored.
 */
package shared.font.listener;

import android.text.Layout;
import android.view.View;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Aligns the panel's sticker text left. */
public class AlignLeftClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public AlignLeftClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        StyleItems.showAlignment(layout, 0);
    }
}
