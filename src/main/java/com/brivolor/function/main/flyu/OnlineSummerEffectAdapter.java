package com.brivolor.function.main.flyu;

import android.content.Context;

/** The "summer" effect packs on the device. */
public class OnlineSummerEffectAdapter extends OnlineEffectAdapter {
    public OnlineSummerEffectAdapter(Context context) {
        super(context, "summer", 6);
    }
}
