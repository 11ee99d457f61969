// Stand-in for a camera helper (camera device).
package app.camera.core.main.listener;

public class CameraHelper {
}
