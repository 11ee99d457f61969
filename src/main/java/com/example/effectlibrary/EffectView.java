/*
 * Feeds the effect engine its five per-effect values from named fields, one group of fields for
 * each effect type, and holds the screen's own state: the owning activity, the image size and
 * undo/redo stacks of slider values. resetEffect sets every field to the value that its default
 * slider position maps to and empties both stacks. The constructor calls it before any bitmap
 * exists, so the image size is 0 at that point. createEffectItem records each item's art with the
 * engine and appends its type and sub-effect to the activity's lists, in the order the items are
 * made. getResultBitmap renders at full size from the same values the preview draws with.
 */
package com.example.effectlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import lib.effect.data.EffectItem;
import lib.effect.data.EffectState;

/** The photo effect screen's picture: the effect engine under this screen's value names, with slider undo. */
public class EffectView extends EffectCanvasView {
    /**
     * Null when the view is not hosted by that activity, and then createEffectItem skips the list
     * updates.
     */
    public Cam12EffectActivity activity;
    public List<EffectState> undoStack = new ArrayList<>();
    public List<EffectState> redoStack = new ArrayList<>();
    /**
     * Set by setBitmap; resetEffect derives particleSize from the larger of the two sizes, so it
     * gets 0 before a bitmap is set.
     */
    public int imageWidth;
    public int imageHeight;
    public int magnifierSize;
    public int magnifierVertical;
    public int magnifierLevel;
    public int magnifierStrength;
    public int magnifierFilter;
    public int vignetteStrength;
    public int phantomDistance;
    public int phantomStrength;
    public int overlayStrength;
    public int overlaySize;
    public int overlayFilter;
    public int overlayVertical;
    public int overlayLevel;
    public boolean particleSizeChanging;
    public boolean particleCountChanging;
    public int particleSize;
    public int particleCount;
    public int atmosphereStrength;
    public int atmosphereFilter;
    public int glitchVertical;
    public int glitchLevel;
    public boolean textureChanged;
    public int glitchTexture;
    public int glitchTwist;
    public int glitch3Vertical;
    public int glitch3Level;
    public int glitch3Twist;
    public boolean glitch3TwistChanged;
    public int chromaSize;
    public int chromaVertical;
    public int chromaLevel;
    public int chromaRotate;
    public int chromaFilter;
    public int chroma2Size;
    public int chroma2Vertical;
    public int chroma2Level;
    public int chroma2Deviation;
    public int chroma2Filter;
    public int chroma3Size;
    public int chroma3Vertical;
    public int chroma3Level;
    public int chroma3Rotate;
    public int chroma3Filter;

    public EffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Cam12EffectActivity) {
            activity = (Cam12EffectActivity) context;
        }
        resetEffect();
    }

    /** A grid item; its type and sub-effect also go to the activity's lists, in grid order. */
    public EffectItem createEffectItem(int type, int sub, String name, int drawableId) {
        remember(type, sub, drawableId);
        if (activity != null) {
            activity.effectList.add(type);
            activity.subEffectList.add(sub);
        }
        return new EffectItem(type, sub, name, drawableId);
    }

    /**
     * Each effect's values back to what its default slider positions give (a slider already at
     * its default fires no change), and no undo steps.
     */
    public void resetEffect() {
        magnifierSize = 50;
        magnifierVertical = 50;
        magnifierLevel = 50;
        magnifierStrength = 50;
        magnifierFilter = 100;
        // The default slider position 70 maps to (100 - 70) / 5 = 6 on the engine's scale, where 0
        // is strongest and 20 is none.
        vignetteStrength = (100 - 70) / 5;
        phantomDistance = 100;
        phantomStrength = 50;
        overlayStrength = 100;
        overlayFilter = 60;
        overlaySize = 16;
        overlayVertical = 60;
        overlayLevel = 60;
        // Integer steps for a 4000x3000 picture: 4000 / 10 = 400, 400 * 36 = 14400, and 14400 /
        // 100 = 144 source pixels.
        particleSize = (Math.max(imageWidth, imageHeight) / 10 * 36) / 100;
        // The quantity slider's default of 50 halves to 25 particles.
        particleCount = 50 / 2;
        atmosphereStrength = 82;
        atmosphereFilter = 60;
        glitchVertical = 0;
        // The glitch sliders are centred on 50, giving -50..50; for example, a default of 60 gives
        // 10.
        glitchLevel = 60 - 50;
        glitchTexture = 30;
        glitchTwist = 30;
        glitch3Vertical = 0;
        glitch3Level = 40 - 50;
        glitch3Twist = 60;
        chromaSize = 50;
        chromaVertical = 50;
        chromaLevel = 50;
        chromaRotate = 0;
        chromaFilter = 75;
        chroma2Size = 75;
        chroma2Vertical = 50;
        chroma2Level = 50;
        chroma2Deviation = 0;
        chroma2Filter = 60;
        chroma3Size = 48;
        chroma3Vertical = 50;
        chroma3Level = 60;
        chroma3Rotate = 50;
        chroma3Filter = 75;
        // Dropping both stacks means no undo step can bring back values that belong to an earlier
        // effect.
        undoStack.clear();
        redoStack.clear();
        invalidate();
    }

    public void setSCNum(int num) {
        subEffect = num;
    }

    public void rebuildParticles() {
        makeParticles(particleCount);
    }

    public void prepareGlitch() {
        prepareNoise();
    }

    /** One undo step of the five slider values; a new step drops what could be redone. */
    public void saveState() {
        // Stores the engine's generic firstValue to fifthValue, not the named fields that
        // effectValues reads.
        undoStack.add(new EffectState(firstValue, secondValue, thirdValue, fourthValue, fifthValue));
        redoStack.clear();
    }

    public boolean canUndo() {
        // Two entries are needed because the oldest one is the state to return to, not a step to
        // undo.
        return undoStack.size() >= 2;
    }

    public boolean canRedo() {
        return redoStack.size() >= 1;
    }

    /** After undo/redo put the sliders back: particles follow the restored quantity. */
    public void applyHistoryState() {
        // Particle places depend on the count, so they are made again for the restored quantity;
        // the random seed is subEffect, so the same count gives the same places.
        if (effectType == 31) {
            rebuildParticles();
        }
        invalidate();
    }

    /** The effect on the full-size picture. */
    public Bitmap getResultBitmap() {
        // Renders source itself at scale 1, so particle sizes given in source pixels apply
        // unchanged; source must already be set, because render reads its size.
        return render(source, 1.0f);
    }

    public void setBitmap(Bitmap bitmap) {
        // The size is stored before setSource so that a later resetEffect can size particles from
        // it.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        setSource(bitmap);
    }

    @Override
    Bitmap storeArt() {
        // The file is decoded on each call, but the engine keeps the result per type until
        // remember clears it for a new store pick.
        return Cam12EffectActivity.kitPath == null ? null : BitmapFactory.decodeFile(Cam12EffectActivity.kitPath);
    }

    @Override
    int[] effectValues() {
        // Each branch returns five values in the order the matching engine method reads them, with
        // unused slots set to 0.
        int t = effectType;
        if (t == 11) {
            return new int[]{magnifierSize, magnifierVertical, magnifierLevel, magnifierStrength, magnifierFilter};
        } else if (t == 12) {
            return new int[]{vignetteStrength, 0, 0, 0, 0};
        } else if (t == 13) {
            return new int[]{phantomDistance, phantomStrength, 0, 0, 0};
        } else if ((t >= 26 && t <= 28) || t == 90) {
            return new int[]{overlaySize, overlayVertical, overlayLevel, overlayStrength, overlayFilter};
        } else if (t == 31) {
            return new int[]{particleSize, particleCount, atmosphereStrength, atmosphereFilter, 0};
        } else if (t == 51) {
            return new int[]{glitchVertical, glitchLevel, 0, 0, 0};
        } else if (t == 52) {
            return new int[]{glitchTexture, glitchTwist, 0, 0, 0};
        } else if (t == 53) {
            return new int[]{glitch3Vertical, glitch3Level, glitch3Twist, 0, 0};
        } else if (t == 54) {
            return new int[]{chromaSize, chromaVertical, chromaLevel, chromaRotate, chromaFilter};
        } else if (t == 55) {
            return new int[]{chroma2Size, chroma2Vertical, chroma2Level, chroma2Deviation, chroma2Filter};
        } else if (t == 56) {
            return new int[]{chroma3Size, chroma3Vertical, chroma3Level, chroma3Rotate, chroma3Filter};
        }
        // Every other type, including the art overlays and store effect 80, uses strength then
        // filter.
        return new int[]{overlayStrength, overlayFilter, 0, 0, 0};
    }
}
