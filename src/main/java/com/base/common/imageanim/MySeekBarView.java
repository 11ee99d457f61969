/*
 * A plain SeekBar subclass with only the XML inflation constructor; it adds no behaviour of its
 * own.
 */
package com.base.common.imageanim;

import android.content.Context;
import android.util.AttributeSet;

/** Doodle stroke-width slider. */
public class MySeekBarView extends android.widget.SeekBar {
    public MySeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
