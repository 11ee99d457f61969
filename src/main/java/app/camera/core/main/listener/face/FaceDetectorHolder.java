// Stand-in for the face detector that drives the face effects (ML Kit + OpenGL): it keeps the
// renderer and the effect or filter set on it.
package app.camera.core.main.listener.face;

import android.app.Activity;

import com.brivolor.function.main.glessential.GLRender;

import lib.camera.app.core.gl.filters.render.base.FilterRender;

public class FaceDetectorHolder {
    public GLRender render;
    public FilterRender effect;
    public final Controller controller = new Controller();

    public static class Controller {
        public boolean shutDown;

        public void shutdown() {
            shutDown = true;
        }
    }

    public FaceDetectorHolder(Activity activity, GLRender render) {
        this.render = render;
    }

    public void setEffect(FilterRender effect) {
        this.effect = effect;
    }

    public void setFilter(FilterRender filter) {
        this.effect = filter;
    }
}
