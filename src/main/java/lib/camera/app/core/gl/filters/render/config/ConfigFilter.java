// Stand-in for an OpenGL filter built from the files of a filter folder: it keeps its path and config.
package lib.camera.app.core.gl.filters.render.config;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class ConfigFilter extends FilterRender {
    public final String path;
    public final FilterConfig config;

    public ConfigFilter(String path, FilterConfig config) {
        this.path = path;
        this.config = config;
    }
}
