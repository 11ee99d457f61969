/*
 * Holds one snapshot of five integer values in public, mutable fields; nothing checks their
 * ranges, so callers fill and read it field by field.
 */
package lib.effect.data;

/** One undo step: the five slider values. */
public class EffectState {
    public int firstValue;
    public int secondValue;
    public int thirdValue;
    public int fourthValue;
    public int fifthValue;

    public EffectState(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue) {
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.fifthValue = fifthValue;
    }
}
