/*
 * Each loader reads config.json inside the given folder as UTF-8, parses it as a JSON object and
 * wraps it in one config type; the loaders differ only in that wrapper. A missing file throws
 * IOException and text that is not a JSON object throws JSONException, and both reach the caller.
 */
package lib.camera.app.core.gl.filters.render.base;

import lib.camera.app.core.gl.filters.render.config.FilterConfig;
import lib.camera.app.core.gl.filters.render.curve.CurveConfig;
import lib.camera.app.core.gl.filters.render.group.FilterData;
import lib.camera.app.core.gl.filters.render.lut.LutConfig;
import lib.camera.app.core.gl.filters.render.shader.ShaderConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Reads a filter folder's config.json. */
public class FilterLoader {
    private static JSONObject read(String path) throws IOException, JSONException {
        // The path names a folder, so "a/b" reads "a/b/config.json". The whole file is read into
        // memory at once.
        return new JSONObject(new String(Files.readAllBytes(new File(path, "config.json").toPath()), StandardCharsets.UTF_8));
    }

    public static FilterConfig loadConfig(String path) throws IOException, JSONException {
        return new FilterConfig(read(path));
    }

    public static LutConfig loadLut(String path) throws IOException, JSONException {
        return new LutConfig(read(path));
    }

    public static CurveConfig loadCurve(String path) throws IOException, JSONException {
        return new CurveConfig(read(path));
    }

    public static FilterData loadData(String path) throws IOException, JSONException {
        return new FilterData(read(path));
    }

    public static ShaderConfig loadShader(String path) throws IOException, JSONException {
        return new ShaderConfig(read(path));
    }
}
