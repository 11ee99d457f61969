package com.base.common.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Colour picker loupe over the picture; tells its listener the colour picked. */
public class AbsorbColorView extends View {
    /** Hears picked colours; the editor hands one in and needs no callback from it. */
    public interface AbsorbColorListener {
    }

    public AbsorbColorListener listener;

    public AbsorbColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAbsorColorListener(AbsorbColorListener listener) {
        this.listener = listener;
    }
}
