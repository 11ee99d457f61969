/*
 * A TextListAdapter with nothing added: rows show the given strings, and a tap reaches its click
 * listener.
 */
package com.brivolor.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's focus values. */
public class FocusAdapter extends TextListAdapter {
    public FocusAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
