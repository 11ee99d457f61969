// Stand-in for the photo saver of the camera pipeline.
package camera.feature.app.base.ui.photo;

public class PhotoSaver {
}
