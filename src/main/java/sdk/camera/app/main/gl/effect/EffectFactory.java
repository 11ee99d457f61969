package sdk.camera.app.main.gl.effect;

import core.camera.app.main.gl.effect.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/** The built-in live effects; the first is the original picture. */
public class EffectFactory {
    public static List<EffectParams> originalBitmap = new ArrayList<>();

    static {
        originalBitmap.add(new EffectParams("none", -1, "none", "passthrough"));
    }
}
