/*
 * Keeps one set of integer values per vague effect, and effectValues returns the set for the
 * current effectType as five ints. It also records slider snapshots for undo and redo. resetEffect
 * restores the defaults, empties both history lists and redraws; the constructor runs it once,
 * before any picture size is known. setSourceBitmap stores the picture size, which only the
 * atmosphere default reads, so resetEffect must run again afterwards for that default to follow
 * the picture. saveHistory adds steps, canUndo and canRedo check the list sizes, and
 * applyHistoryState refreshes particles and the view after a step is restored.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import app.effect.vague.HistoryItem;
import app.effect.vague.VagueEffect;

/** The vague screen's picture: the effect engine under this screen's value names, with slider undo. */
public class VagueView extends EffectCanvasView {
    /**
     * Null unless the view was inflated with a Cam12VagueActivity as its context.
     */
    public Cam12VagueActivity activity;
    /**
     * Saved slider steps, newest last; resetEffect empties it.
     */
    public List<HistoryItem> undoList = new ArrayList<>();
    /**
     * Steps that were undone; every saveHistory and resetEffect empties it.
     */
    public List<HistoryItem> redoList = new ArrayList<>();
    /**
     * Size of the picture last passed to setSourceBitmap, 0 before that; only resetEffect reads
     * it, for the atmosphere default.
     */
    public int bitmapWidth;
    public int bitmapHeight;
    public int magnifierFirstValue;
    public int magnifierSecondValue;
    public int magnifierThirdValue;
    public int magnifierFourthValue;
    public int magnifierFifthValue;
    public int vignetteValue;
    public int phantomFirstValue;
    public int phantomSecondValue;
    public int overlayFirstValue;
    public int overlaySecondValue;
    public int haloFirstValue;
    public int haloSecondValue;
    public int haloThirdValue;
    public boolean atmosphereFirstChanging;
    public boolean atmosphereSecondChanging;
    public int atmosphereFirstValue;
    public int atmosphereSecondValue;
    public int atmosphereThirdValue;
    public int atmosphereFourthValue;
    public int effect41FirstValue;
    public float effect41SecondValue;
    public int effect42FirstValue;
    public int effect42SecondValue;
    public int effect43FirstValue;
    public int effect43SecondValue;
    public int effect51FirstValue;
    public int effect51SecondValue;
    public Boolean effect52FirstChanged = false;
    public int effect52FirstValue;
    public int effect52SecondValue;
    public int effect53FirstValue;
    public int effect53SecondValue;
    public int effect53ThirdValue;
    public Boolean effect53ThirdChanged = false;
    public int effect54FirstValue;
    public int effect54SecondValue;
    public int effect54ThirdValue;
    public int effect54FourthValue;
    public int effect54FifthValue;
    public int effect55FirstValue;
    public int effect55SecondValue;
    public int effect55ThirdValue;
    public int effect55FourthValue;
    public int effect55FifthValue;
    public int effect56FirstValue;
    public int effect56SecondValue;
    public int effect56ThirdValue;
    public int effect56FourthValue;
    public int effect56FifthValue;

    public VagueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Cam12VagueActivity) {
            activity = (Cam12VagueActivity) context;
        }
        // Runs while bitmapWidth and bitmapHeight are still 0, so atmosphereFirstValue starts at
        // 0.
        resetEffect();
    }

    public VagueEffect createEffect(int type, int sub, String name, int drawableId) {
        // remember runs before the effect object is built, with the same type, sub and drawable
        // id.
        remember(type, sub, drawableId);
        return new VagueEffect(type, sub, name, drawableId);
    }

    /**
     * Each effect's values back to what its default slider positions give (a slider already at
     * its default fires no change), and no undo steps.
     */
    public void resetEffect() {
        // Only the fields assigned here change; the effect41 to effect43 values and the Changed /
        // Changing flags keep what they held.
        magnifierFirstValue = 50;
        magnifierSecondValue = 50;
        magnifierThirdValue = 50;
        magnifierFourthValue = 50;
        magnifierFifthValue = 100;
        // The arithmetic stays in its source form: (100 - 70) / 5 = 6; likewise below 50 / 2 = 25,
        // 60 - 50 = 10 and 40 - 50 = -10.
        vignetteValue = (100 - 70) / 5;
        phantomFirstValue = 100;
        phantomSecondValue = 50;
        overlayFirstValue = 100;
        overlaySecondValue = 60;
        haloFirstValue = 16;
        haloSecondValue = 60;
        haloThirdValue = 60;
        // Scales with the longer side and divides by 10 first with integer truncation: 4000 x 3000
        // gives 4000 / 10 * 36 = 14400, then / 100 = 144; a 0 x 0 size gives 0.
        atmosphereFirstValue = (Math.max(bitmapWidth, bitmapHeight) / 10 * 36) / 100;
        atmosphereSecondValue = 50 / 2;
        atmosphereThirdValue = 82;
        atmosphereFourthValue = 60;
        effect51FirstValue = 0;
        effect51SecondValue = 60 - 50;
        effect52FirstValue = 30;
        effect52SecondValue = 30;
        effect53FirstValue = 0;
        effect53SecondValue = 40 - 50;
        effect53ThirdValue = 60;
        effect54FirstValue = 50;
        effect54SecondValue = 50;
        effect54ThirdValue = 50;
        effect54FourthValue = 0;
        effect54FifthValue = 75;
        effect55FirstValue = 75;
        effect55SecondValue = 50;
        effect55ThirdValue = 50;
        effect55FourthValue = 0;
        effect55FifthValue = 60;
        effect56FirstValue = 48;
        effect56SecondValue = 50;
        effect56ThirdValue = 60;
        effect56FourthValue = 50;
        effect56FifthValue = 75;
        // With both lists empty, canUndo and canRedo return false until new steps are saved.
        undoList.clear();
        redoList.clear();
        invalidate();
    }

    public void updateAtmosphere() {
        makeParticles(atmosphereSecondValue);
    }

    public void prepare() {
        prepareNoise();
    }

    /** One undo step of the five slider values; a new step drops what could be redone. */
    public void saveHistory() {
        // Snapshots the five inherited slider fields firstValue to fifthValue, not the per-effect
        // fields of this class.
        undoList.add(new HistoryItem(firstValue, secondValue, thirdValue, fourthValue, fifthValue));
        redoList.clear();
    }

    public boolean canUndo() {
        // Needs two saved steps: the newest matches the sliders as they were saved, so undo needs
        // an earlier step to go back to; with one step or none it returns false.
        return undoList.size() >= 2;
    }

    public boolean canRedo() {
        return redoList.size() >= 1;
    }

    /** After undo/redo put the sliders back: particles follow the restored quantity. */
    public void applyHistoryState() {
        // Type 31 is the type that effectValues maps to the atmosphere fields; every other type
        // only redraws.
        if (effectType == 31) {
            updateAtmosphere();
        }
        invalidate();
    }

    /** The effect on the full-size picture. */
    public Bitmap getResultBitmap() {
        return render(source, 1.0f);
    }

    public void setSourceBitmap(Bitmap bitmap) {
        // The size is recorded before setSource; call resetEffect afterwards if
        // atmosphereFirstValue should follow this picture.
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        setSource(bitmap);
    }

    @Override
    int[] effectValues() {
        // Picks the value set by effectType through a fixed order of checks; slots an effect has
        // no value for are 0, and every branch returns five ints.
        int t = effectType;
        if (t == 11) {
            return new int[]{magnifierFirstValue, magnifierSecondValue, magnifierThirdValue, magnifierFourthValue, magnifierFifthValue};
        } else if (t == 12) {
            return new int[]{vignetteValue, 0, 0, 0, 0};
        } else if (t == 13) {
            return new int[]{phantomFirstValue, phantomSecondValue, 0, 0, 0};
        } else if (t >= 26 && t <= 28) {
            return new int[]{haloFirstValue, haloSecondValue, haloThirdValue, overlayFirstValue, overlaySecondValue};
        } else if (t == 31) {
            return new int[]{atmosphereFirstValue, atmosphereSecondValue, atmosphereThirdValue, atmosphereFourthValue, 0};
        } else if (t == 51) {
            return new int[]{effect51FirstValue, effect51SecondValue, 0, 0, 0};
        } else if (t == 52) {
            return new int[]{effect52FirstValue, effect52SecondValue, 0, 0, 0};
        } else if (t == 53) {
            return new int[]{effect53FirstValue, effect53SecondValue, effect53ThirdValue, 0, 0};
        } else if (t == 54) {
            return new int[]{effect54FirstValue, effect54SecondValue, effect54ThirdValue, effect54FourthValue, effect54FifthValue};
        } else if (t == 55) {
            return new int[]{effect55FirstValue, effect55SecondValue, effect55ThirdValue, effect55FourthValue, effect55FifthValue};
        } else if (t == 56) {
            return new int[]{effect56FirstValue, effect56SecondValue, effect56ThirdValue, effect56FourthValue, effect56FifthValue};
        }
        // Any type not matched above, 41 to 43 included, gets the overlay pair.
        return new int[]{overlayFirstValue, overlaySecondValue, 0, 0, 0};
    }
}
