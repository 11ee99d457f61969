package app.effect.vague;

import lib.effect.data.EffectItem;

/** One effect button of the vague screen. */
public class VagueEffect extends EffectItem {
    public VagueEffect(int type, int sub, String name, int drawableId) {
        super(type, sub, name, drawableId);
    }
}
