// Stand-in for an OpenGL filter built from the files of a filter folder: it keeps its path and config.
package lib.camera.app.core.gl.filters.render.lut;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class LutFilter extends FilterRender {
    public final String path;
    public final LutConfig config;

    public LutFilter(String path, LutConfig config) {
        this.path = path;
        this.config = config;
    }
}
