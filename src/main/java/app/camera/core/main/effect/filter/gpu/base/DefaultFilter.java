// Stand-in for the camera preview's base OpenGL filter.
package app.camera.core.main.effect.filter.gpu.base;

import android.content.Context;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class DefaultFilter extends FilterRender {
    public DefaultFilter() {
    }

    public DefaultFilter(Context context) {
    }
}
