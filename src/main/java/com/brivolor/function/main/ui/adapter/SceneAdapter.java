/*
 * A TextListAdapter with nothing added: rows show the given strings, and a tap reaches its click
 * listener.
 */
package com.brivolor.function.main.ui.adapter;

import android.content.Context;

import java.util.List;

/** The pro mode's scene values. */
public class SceneAdapter extends TextListAdapter {
    public SceneAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
