/*
 * Resets the effect adapter's selection list to match its items, sends item taps to the activity's
 * static selectEffect, and then redraws the grid.
 */
package lib.effect.data;

import android.view.View;

import com.example.effectlibrary.Cam12EffectActivity;
import com.example.effectlibrary.EffectAdapter;

/** Runs once the grid is attached: one unselected state per item ("None" selected) and taps go to selectEffect. */
public class EffectListTask implements Runnable {
    private final Cam12EffectActivity activity;

    public EffectListTask(Cam12EffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EffectAdapter adapter = activity.adapter;
        // Clearing first keeps selectedStates the same length as items even if this runs again;
        // otherwise states would pile up and positions would drift.
        adapter.selectedStates.clear();
        for (int i = 0; i < adapter.items.size(); i++) {
            // Only position 0 starts selected; with an empty item list the states stay empty.
            adapter.selectedStates.add(i == 0);
        }
        adapter.setOnRecyclerItemClickListener(new EffectAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position, String name) {
                Cam12EffectActivity.selectEffect(activity, position, name);
            }
        });
        adapter.notifyDataSetChanged();
    }
}
