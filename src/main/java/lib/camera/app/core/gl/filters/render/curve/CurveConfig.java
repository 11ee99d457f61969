package lib.camera.app.core.gl.filters.render.curve;

import org.json.JSONObject;

/** The parsed JSON description of a filter folder. */
public class CurveConfig {
    public final JSONObject json;

    public CurveConfig(JSONObject json) {
        this.json = json;
    }
}
