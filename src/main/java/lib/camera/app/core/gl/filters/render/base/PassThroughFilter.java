// Stand-in for the pass-through OpenGL filter.
package lib.camera.app.core.gl.filters.render.base;

public class PassThroughFilter extends FilterRender {
}
