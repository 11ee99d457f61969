package app.camera.core.feature.callback.activity;

/** The camera controller's link back to its activity. */
public interface ActivityCallback {
}
