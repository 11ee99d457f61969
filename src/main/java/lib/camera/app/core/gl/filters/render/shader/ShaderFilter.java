// Stand-in for an OpenGL filter built from the files of a filter folder: it keeps its path and config.
package lib.camera.app.core.gl.filters.render.shader;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class ShaderFilter extends FilterRender {
    public final String path;
    public final ShaderConfig config;

    public ShaderFilter(String path, ShaderConfig config) {
        this.path = path;
        this.config = config;
    }
}
