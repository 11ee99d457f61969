// Stand-in for an OpenGL filter of the preview.
package app.camera.core.main.effect.filter.gpu.base;

public class GLFilter {
}
