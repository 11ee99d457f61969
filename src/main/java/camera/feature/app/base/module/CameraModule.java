// Stand-in for the camera module (camera device); the screen only keeps a reference.
package camera.feature.app.base.module;

public class CameraModule {
}
