package com.brivolor.function.main.flyu;

import android.content.Context;

/** The "glasses" effect packs on the device. */
public class OnlineGlassesEffectAdapter extends OnlineEffectAdapter {
    public OnlineGlassesEffectAdapter(Context context) {
        super(context, "glasses", 2);
    }
}
