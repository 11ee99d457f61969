package lib.camera.app.core.gl.filters.render.lut;

import org.json.JSONObject;

/** The parsed JSON description of a filter folder. */
public class LutConfig {
    public final JSONObject json;

    public LutConfig(JSONObject json) {
        this.json = json;
    }
}
