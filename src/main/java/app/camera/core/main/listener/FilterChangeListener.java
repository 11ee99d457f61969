/*
 * Applies a filter chosen in the grid to the preview renderer and records its name and type on the
 * activity.
 */
package app.camera.core.main.listener;

import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.ui.FilterAdapter;

import com.brivolor.function.main.ui.MainCam12Activity;

/** A filter chosen in the grid goes on the preview. */
public class FilterChangeListener implements FilterAdapter.OnFilterChangeListener {
    private final MainCam12Activity activity;

    public FilterChangeListener(MainCam12Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterChanged(FilterType type, int position) {
        String name = FilterAdapter.nameOf(type);
        activity.glRender.setFilter(name, type);
        activity.currentFilterName = name;
        activity.currentFilterType = type;
        // Any type other than NONE counts as applied. The stored type is the one
        // CompareTouchListener puts back after a compare.
        activity.filterApplied = type != FilterType.NONE;
    }
}
