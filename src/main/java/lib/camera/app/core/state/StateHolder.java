// Stand-in for the preview's render state (OpenGL).
package lib.camera.app.core.state;

public class StateHolder {
}
