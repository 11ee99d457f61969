package app.effect.vague;

import lib.effect.data.EffectState;

/** One undo step of the vague screen: the five slider values. */
public class HistoryItem extends EffectState {
    public HistoryItem(int firstValue, int secondValue, int thirdValue, int fourthValue, int fifthValue) {
        super(firstValue, secondValue, thirdValue, fourthValue, fifthValue);
    }
}
