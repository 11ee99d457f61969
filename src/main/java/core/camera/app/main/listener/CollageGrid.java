// Stand-in for the collage grid drawn over the preview (OpenGL): it keeps the layout chosen (1..6).
package core.camera.app.main.listener;

public class CollageGrid {
    public int layout;

    public void selectLayout(int layout) {
        this.layout = layout;
    }
}
