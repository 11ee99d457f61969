package core.camera.app.main.gl.effect.model;

/** A live effect: its name, kind, folder and shader, e.g. ("none", -1, "none", "passthrough"). */
public class EffectParams {
    public String effectName;
    public int type;
    public String fileName;
    public String shader;

    public EffectParams(String effectName, int type, String fileName, String shader) {
        this.effectName = effectName;
        this.type = type;
        this.fileName = fileName;
        this.shader = shader;
    }
}
