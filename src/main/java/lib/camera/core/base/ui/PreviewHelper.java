// Stand-in for a preview helper (camera).
package lib.camera.core.base.ui;

public class PreviewHelper {
}
