package app.camera.core.main.effect.state.holder;

import android.app.Application;

/** The effect state shared with the renderer while the camera is open. */
public class SharedStateHolder {
    public static SharedStateHolder instance;
    public Application application;
    public Object state;
}
