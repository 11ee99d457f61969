package com.brivolor.function.main.flyu;

import android.content.Context;

/** The "new" effect packs on the device. */
public class OnlineNewEffectAdapter extends OnlineEffectAdapter {
    public OnlineNewEffectAdapter(Context context) {
        super(context, "new", 5);
    }
}
