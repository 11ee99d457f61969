package lib.camera.app.core.gl.filters.render.shader;

import org.json.JSONObject;

/** The parsed JSON description of a filter folder. */
public class ShaderConfig {
    public final JSONObject json;

    public ShaderConfig(JSONObject json) {
        this.json = json;
    }
}
