/*
 * setOnProgressChangedListener installs its own SeekBar change listener. That listener forwards
 * each progress change, together with this bar and the fromUser flag, to the TemperatureListener,
 * and ignores touch start and stop. Because it replaces the SeekBar's listener, a later call, or a
 * later setOnSeekBarChangeListener, drops the previous one.
 */
package com.brivolor.function.main.ui.module;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** The colour temperature bar; its listener hears each change. */
public class ColorTemperatureSeekBar extends SeekBar {
    public interface TemperatureListener {
        void onTemperatureChanged(ColorTemperatureSeekBar seekBar, int progress, boolean fromUser);
    }

    public ColorTemperatureSeekBar(Context context) {
        super(context);
    }

    public ColorTemperatureSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangedListener(TemperatureListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The listener passed in must not be null: it is called without a check on every
                // change, so a null one fails on the first change rather than when set.
                listener.onTemperatureChanged(ColorTemperatureSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
