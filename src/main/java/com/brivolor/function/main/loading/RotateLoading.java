package com.brivolor.function.main.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A spinning loading ring: start() shows it turning, stop() hides it. */
public class RotateLoading extends View {
    public boolean started;

    public RotateLoading(Context context) {
        super(context);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
        setVisibility(VISIBLE);
        animate().rotationBy(360f).setDuration(1000L).start();
    }

    public void stop() {
        started = false;
        setVisibility(GONE);
    }
}
