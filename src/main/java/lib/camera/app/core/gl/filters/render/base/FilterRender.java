// Stand-in for one OpenGL filter of the preview chain: it holds its input, its filter list and its listener.
package lib.camera.app.core.gl.filters.render.base;

import app.camera.core.main.effect.filter.gpu.base.GLFilter;

import java.util.List;

public class FilterRender extends GLFilter {
    public Listener listener;
    public Object input;
    public List<?> filterList;

    /** Told when the filter has rendered. */
    public interface Listener {
    }

    public void setFilterList(List<?> list) {
        filterList = list;
    }

    public void setInput(Object input) {
        this.input = input;
    }
}
