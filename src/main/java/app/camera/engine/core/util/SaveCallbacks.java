/*
 * Holds OnSaved, the callback that is given the path of a saved file.
 */
package app.camera.engine.core.util;

public class SaveCallbacks {
    public interface OnSaved {
        void onSaved(String path);
    }
}
