package com.brivolor.function.main.flyu;

import android.content.Context;

/** The "scenes" effect packs on the device. */
public class OnlineScenesEffectAdapter extends OnlineEffectAdapter {
    public OnlineScenesEffectAdapter(Context context) {
        super(context, "scenes", 3);
    }
}
