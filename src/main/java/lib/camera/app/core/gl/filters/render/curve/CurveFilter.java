// Stand-in for an OpenGL filter built from the files of a filter folder: it keeps its path and config.
package lib.camera.app.core.gl.filters.render.curve;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class CurveFilter extends FilterRender {
    public final String path;
    public final CurveConfig config;

    public CurveFilter(String path, CurveConfig config) {
        this.path = path;
        this.config = config;
    }
}
