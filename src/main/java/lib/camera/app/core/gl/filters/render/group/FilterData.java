package lib.camera.app.core.gl.filters.render.group;

import org.json.JSONObject;

/** The parsed JSON description of a filter group folder. */
public class FilterData {
    public final JSONObject json;

    public FilterData(JSONObject json) {
        this.json = json;
    }
}
