// Stand-in for an OpenGL filter group read from a filter folder: it keeps its path, data and filters.
package lib.camera.app.core.gl.filters.render.group;

import app.camera.core.main.effect.filter.gpu.group.FilterGroup;

public class FileFilterGroup extends FilterGroup {
    public final String path;
    public final FilterData data;

    public FileFilterGroup(String path, FilterData data) {
        this.path = path;
        this.data = data;
    }
}
