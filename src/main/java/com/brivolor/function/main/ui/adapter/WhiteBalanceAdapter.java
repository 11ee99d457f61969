package com.brivolor.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's white balance values. */
public class WhiteBalanceAdapter extends TextListAdapter {
    public WhiteBalanceAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
