package lib.camera.app.core.gl.filters.render.config;

import org.json.JSONObject;

/** The parsed JSON description of a filter folder. */
public class FilterConfig {
    public final JSONObject json;

    public FilterConfig(JSONObject json) {
        this.json = json;
    }
}
