package com.brivolor.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's "More" setting values. */
public class MoreAdapter extends TextListAdapter {
    public MoreAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
