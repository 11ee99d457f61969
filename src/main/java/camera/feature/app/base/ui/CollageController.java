// Stand-in for the collage capture controller (camera).
package camera.feature.app.base.ui;

public class CollageController {
}
