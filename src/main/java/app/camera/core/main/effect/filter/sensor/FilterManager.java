// Stand-in for the preview's filter manager (OpenGL side, driven by the orientation sensor): it keeps
// its switches and hands out its output and filter list.
package app.camera.core.main.effect.filter.sensor;

import android.content.Context;
import android.view.OrientationEventListener;

import core.camera.app.main.gl.effect.model.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterManager {
    /** The live filters, the first one "none". */
    public static List<FilterBean> filterList = new ArrayList<>();
    public boolean enabled;
    public int mode;
    public OrientationEventListener orientationListener;
    public OrientationEventListener listener;
    private final List<Object> filters = new ArrayList<>();

    static {
        filterList.add(new FilterBean("none", -1, "none"));
    }

    public FilterManager(Context context, boolean enabled) {
        this.enabled = enabled;
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
            }
        };
        listener = orientationListener;
    }

    public Object getOutput() {
        return this;
    }

    public List<Object> getFilterList() {
        return filters;
    }
}
