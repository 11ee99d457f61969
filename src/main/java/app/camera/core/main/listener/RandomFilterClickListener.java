/*
 * Puts a filter drawn at random from the filter grid on the preview, selects it in the grid and
 * records it on the activity.
 */
package app.camera.core.main.listener;

import android.view.View;

import com.brivolor.function.main.ui.MainCam12Activity;
import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.ui.FilterAdapter;

/** Puts on a filter chosen at random from the grid. */
public class RandomFilterClickListener implements View.OnClickListener {
    private final MainCam12Activity activity;

    public RandomFilterClickListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FilterAdapter adapter = activity.filterAdapter;
        // Draws an index from 1 to count - 1, never 0. With 10 items, nextInt(9) gives 0 to 8, and
        // adding one gives 1 to 9. nextInt throws unless the grid holds at least 2 items.
        int index = 1 + new java.util.Random().nextInt(adapter.getItemCount() - 1);
        FilterType type = adapter.getFilterType(index);
        adapter.selectedIndex = index;
        adapter.notifyDataSetChanged();
        activity.glRender.setFilter(FilterAdapter.nameOf(type), type);
        activity.currentFilterType = type;
        activity.filterApplied = true;
    }
}
