package shared.font.listener;

import com.example.fontlibs.FontTextColorFunctionLayout;

/** The default arc: bend 50 (slider 150), offsets 0, the "default" option marked. */
public class BendingDefaultClickListener extends BendingNoneClickListener {
    public BendingDefaultClickListener(FontTextColorFunctionLayout layout) {
        super(layout, 50);
    }
}
