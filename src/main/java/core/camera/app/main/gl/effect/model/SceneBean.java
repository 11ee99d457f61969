package core.camera.app.main.gl.effect.model;

/** A scene preset of the pro mode. */
public class SceneBean {
    public String name;
}
