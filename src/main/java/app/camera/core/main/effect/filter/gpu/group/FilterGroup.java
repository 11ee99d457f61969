// Stand-in for a chain of OpenGL filters: it keeps the filters in order.
package app.camera.core.main.effect.filter.gpu.group;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends FilterRender {
    public final List<FilterRender> filters = new ArrayList<>();

    public void addFilter(FilterRender filter) {
        filters.add(filter);
    }

    /**
     * Replaces the filter at index when one exists there; any index past the end appends instead.
     * With two filters, setFilter(f, 5) puts f at index 2.
     */
    public void setFilter(FilterRender filter, int index) {
        if (index < filters.size()) {
            filters.set(index, filter);
        } else {
            filters.add(filter);
        }
    }

    /**
     * Same result as setFilter.
     */
    public void updateFilter(FilterRender filter, int index) {
        setFilter(filter, index);
    }
}
