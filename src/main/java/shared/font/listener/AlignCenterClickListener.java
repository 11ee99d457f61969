/*
 * With a sticker chosen, sets its alignment to ALIGN_CENTER and has StyleItems highlight only the
 * centre icon, index 1. With no sticker chosen, neither the text nor the icons change.
 */
package shared.font.listener;

import android.text.Layout;
import android.view.View;
import com.example.fontlibs.FontTextColorFunctionLayout;


/** Aligns the panel's sticker text centred. */
public class AlignCenterClickListener implements View.OnClickListener {
    public final FontTextColorFunctionLayout layout;

    public AlignCenterClickListener(FontTextColorFunctionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.currentSticker == null) {
            return;
        }
        layout.currentSticker.setAlignment(Layout.Alignment.ALIGN_CENTER);
        StyleItems.showAlignment(layout, 1);
    }
}
