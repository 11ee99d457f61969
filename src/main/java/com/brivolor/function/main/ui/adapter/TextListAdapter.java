package com.brivolor.function.main.ui.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

/** A list of setting values shown as text; the chosen one is told to the click listener and drawn selected. */
public class TextListAdapter extends ListItemAdapter<String> {
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TextListAdapter(Context context, List<String> items) {
        super(context, items);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void chosen(View view, String item, int position) {
        if (listener != null) {
            listener.onItemClick(view, position);
        }
    }
}
