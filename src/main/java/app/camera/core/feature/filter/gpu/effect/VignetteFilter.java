// Stand-in for the GPU vignette filter (OpenGL): it holds its strength.
package app.camera.core.feature.filter.gpu.effect;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class VignetteFilter extends FilterRender {
    public float strength;
}
