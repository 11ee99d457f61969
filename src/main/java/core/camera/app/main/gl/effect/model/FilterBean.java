package core.camera.app.main.gl.effect.model;

/** A live filter: its name, kind and folder. */
public class FilterBean {
    public String name;
    public int type;
    public String fileName;

    public FilterBean(String name, int type, String fileName) {
        this.name = name;
        this.type = type;
        this.fileName = fileName;
    }
}
