package app.camera.core.main.effect.resource;

import core.camera.app.main.gl.effect.model.EffectParams;

import java.util.ArrayList;
import java.util.List;

/** The built-in face effects shown in the effect list. */
public class EffectRepository {
    public static List<EffectParams> effects = new ArrayList<>();


    public static void load() {
        effects = new ArrayList<>();
        effects.add(new EffectParams("none", -1, "none", "passthrough"));
    }
}
