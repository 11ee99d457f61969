// Stand-in for camera device utilities.
package camera.feature.app.base.util;

public class CameraUtil {
}
