// Stand-in for a device helper of the camera preview.
package app.camera.core.main.util;

public class DeviceHelper {
}
