// Stand-in for an OpenGL filter that leaves the picture as it is.
package lib.camera.app.core.gl.filters.render.curve;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class EmptyFilter extends FilterRender {
}
