package lib.effect.data;

/** One entry of the effect grid: the effect type, its sub-effect number, name and thumbnail (-1: the store's file). */
public class EffectItem {
    public final int type;
    public final int sub;
    public final String name;
    public final int drawableId;

    public EffectItem(int type, int sub, String name, int drawableId) {
        this.type = type;
        this.sub = sub;
        this.name = name;
        this.drawableId = drawableId;
    }
}
