/*
 * Lists built-in EffectParams by effectName and reports a tap to the listener with the item and
 * its position. Unlike the other lists, it starts with position 0 selected and resets back to that
 * position.
 */
package com.brivolor.function.main.flyu;

import android.content.Context;
import android.view.View;

import com.brivolor.function.main.ui.adapter.ListItemAdapter;

import core.camera.app.main.gl.effect.model.EffectParams;

import java.util.List;

/** The built-in live effects; a tap chooses one. */
public class EffectAdapter extends ListItemAdapter<EffectParams> {
    public OnEffectChangeListener listener;

    public interface OnEffectChangeListener {
        void onEffectChanged(EffectParams effect, int position);
    }

    public EffectAdapter(Context context, List<EffectParams> items) {
        super(context, items);
        // selectedPosition belongs to ListItemAdapter; setting it here marks the first row as
        // selected before any tap.
        selectedPosition = 0;
    }

    public void setOnEffectChangeListener(OnEffectChangeListener listener) {
        this.listener = listener;
    }

    /** Back to the first item, the original picture. */
    public void resetSelection() {
        selectedPosition = 0;
        // A full refresh is needed because changing the field alone does not redraw the rows.
        notifyDataSetChanged();
    }

    @Override
    protected String label(EffectParams item) {
        return item.effectName;
    }

    @Override
    protected void chosen(View view, EffectParams item, int position) {
        if (listener != null) {
            listener.onEffectChanged(item, position);
        }
    }
}
