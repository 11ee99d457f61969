// Stand-in for the preview frame buffer (camera).
package lib.camera.app.core.media;

public class PreviewBuffer {
}
