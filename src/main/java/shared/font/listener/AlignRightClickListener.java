/*
 * With a sticker chosen, sets ALIGN_OPPOSITE, which is the right edge for left-to-right text, and
 * has StyleItems highlight only icon 2. Without a sticker nothing changes.
 */
package shared.font.listener;

import android.text.Layout;
import android.view.View;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Aligns the panel's sticker text right. */
public class AlignRightClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public AlignRightClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE);
        StyleItems.showAlignment(layout, 2);
    }
}
