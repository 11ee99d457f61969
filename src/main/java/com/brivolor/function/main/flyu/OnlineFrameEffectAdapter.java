package com.brivolor.function.main.flyu;

import android.content.Context;

/** The "frame" effect packs on the device. */
public class OnlineFrameEffectAdapter extends OnlineEffectAdapter {
    public OnlineFrameEffectAdapter(Context context) {
        super(context, "frame", 4);
    }
}
