/*
 * Drives one tab's row of effect buttons and, on a tap, sets up the activity's shared slider
 * panel. Each row keeps its own selected flag and position. pick clears the flag on all six rows,
 * sets it on this row and redraws them all, so across tabs only one button is highlighted. A tap
 * on a new effect resets the view, shows one slider per label at its default, records the view's
 * history, closes the panel and decides from the effect's index over all tabs whether saving needs
 * an ad. A repeat tap on the current pick only toggles the panel.
 */
package com.example.effectlibrary;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.camera12.iphone12.R;

import java.util.List;

import app.effect.vague.VagueEffect;

/**
 * One tab's row of effect buttons on the vague screen. A tap picks the effect: its sliders, their
 * labels and defaults (the first undo step), the undo bar; the first tap leaves the slider panel
 * closed, another tap on the same button opens or closes it. In the ad flavour effects after the
 * ninth (counted over all tabs) need an ad to save. selected tells whether this row holds the pick.
 */
public class RvBtnAdapter extends RecyclerView.Adapter<EffectAdapter.Holder> {
    /**
     * Stays false for rows that do not hold the current pick, so their leftover selectedPosition
     * is ignored; it is unboxed in every bind.
     */
    public Boolean selected = false;
    private final Cam12VagueActivity activity;
    private final List<VagueEffect> items;
    /**
     * -1 until the first tap, so no button in a fresh row matches it.
     */
    private int selectedPosition = -1;

    public RvBtnAdapter(Cam12VagueActivity activity, List<VagueEffect> items) {
        this.activity = activity;
        this.items = items;
    }

    /** The slider labels of an effect type; their count is the number of sliders shown. */
    static String[] labels(int type) {
        // Label i names slider i, in the same order as the values the engine reads for that type.
        if (type == 11 || (type >= 26 && type <= 28)) {
            return new String[]{"Size", "Vertical", "Level", "Strength", "Filter"};
        } else if (type == 12) {
            return new String[]{"Strength"};
        } else if (type == 13) {
            return new String[]{"Distance", "Strength"};
        } else if (type == 31) {
            return new String[]{"Size", "Quantity", "Strength", "Filter"};
        } else if (type == 51) {
            return new String[]{"Vertical", "Level"};
        } else if (type == 52) {
            return new String[]{"Texture", "Twist"};
        } else if (type == 53) {
            return new String[]{"Vertical", "Level", "Twist"};
        } else if (type == 54 || type == 56) {
            return new String[]{"Size", "Vertical", "Level", "Rotate", "Filter"};
        } else if (type == 55) {
            return new String[]{"Size", "Vertical", "Level", "Deviation", "Filter"};
        }
        // The fallback covers the art overlays and store effects, which take only strength and
        // filter.
        return new String[]{"Strength", "Filter"};
    }

    /** The slider defaults of an effect type (the photo effect screen's). */
    static int[] defaults(int type) {
        switch (type) {
            case 11: return new int[]{50, 50, 50, 50, 100};
            // The vignette's slider default; the photo screen stores it as (100 - 70) / 5.
            case 12: return new int[]{70};
            case 13: return new int[]{100, 50};
            case 26: case 27: case 28: return new int[]{16, 60, 60, 100, 60};
            case 31: return new int[]{36, 50, 82, 60};
            case 51: return new int[]{50, 60};
            case 52: return new int[]{30, 30};
            case 53: return new int[]{50, 40, 60};
            case 54: return new int[]{50, 50, 50, 0, 75};
            case 55: return new int[]{75, 50, 50, 0, 60};
            case 56: return new int[]{48, 50, 60, 50, 75};
            // Each array has as many entries as labels gives for the same type, since pick reads
            // defaults[i] for every label.
            default: return new int[]{100, 60};
        }
    }

    @Override
    public EffectAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EffectAdapter.Holder.make(activity, parent);
    }

    @Override
    public void onBindViewHolder(final EffectAdapter.Holder holder, int position) {
        VagueEffect item = items.get(position);
        // The drawable is set without a check, so every item here needs a packaged thumbnail.
        holder.image.setImageResource(item.drawableId);
        holder.name.setText(item.name);
        // Both checks are needed, because a row that lost the pick still holds its old
        // selectedPosition.
        holder.itemView.setBackgroundResource(selected && position == selectedPosition ? R.color.accent_color : android.R.color.transparent);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on a cell that is being removed has no position and is ignored.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                pick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    void pick(int position) {
        VagueEffect item = items.get(position);
        VagueView view = activity.vagueView;
        // Computed before the flags below change, since a repeat tap on the current pick only
        // toggles the panel.
        boolean again = selected && position == selectedPosition;
        RvBtnAdapter[] rows = {activity.basicAdapter, activity.haloAdapter, activity.atmosphereAdapter,
                activity.chromatismAdapter, activity.dvAdapter, activity.materialAdapter};
        List<?>[] lists = {activity.basicEffects, activity.haloEffects, activity.atmosphereEffects,
                activity.glitchEffects, activity.dvEffects, activity.materialEffects};
        // A 1-based index over all tabs, made by adding the sizes of the lists before this row's
        // own list; for example, with 5 basic and 6 halo effects, the third halo button gets 3 + 5
        // = 8.
        int index = position + 1;
        // Stops at the first list that is this row's own list, compared by reference rather than
        // by contents.
        for (int i = 0; i < rows.length && lists[i] != items; i++) {
            index += lists[i].size();
        }
        for (RvBtnAdapter row : rows) {
            row.selected = false;
        }
        selected = true;
        selectedPosition = position;
        for (RvBtnAdapter row : rows) {
            // Every row is redrawn, since the highlight may move from another tab's row to this
            // one.
            row.notifyDataSetChanged();
        }
        activity.undoLayout.setVisibility(View.VISIBLE);
        activity.hasEffectSelected = true;
        view.effectType = item.type;
        view.invalidate();
        if (again) {
            // On a repeat tap the panel opens when closed and closes when open, and the arrow icon
            // follows its state.
            if (activity.allSeekbarLayout.getVisibility() == View.GONE) {
                activity.openButton.setImageResource(R.drawable.ic_effect_down);
                activity.allSeekbarLayout.setVisibility(View.VISIBLE);
            } else {
                activity.openButton.setImageResource(R.drawable.ic_effect_up);
                activity.allSeekbarLayout.setVisibility(View.GONE);
            }
        } else {
            view.subEffect = item.sub;
            view.resetEffect();
            activity.hideSeekBars();
            if (item.type == 31) {
                view.updateAtmosphere();
            } else if (item.type == 52 || item.type == 53) {
                view.prepare();
            }
            LinearLayout[] rowsL = {activity.firstSeekbarLayout, activity.secondSeekbarLayout, activity.thirdSeekbarLayout,
                    activity.fourthSeekbarLayout, activity.fifthSeekbarLayout};
            SeekBar[] bars = {activity.firstSeekBar, activity.secondSeekBar, activity.thirdSeekBar, activity.fourthSeekBar,
                    activity.fifthSeekBar};
            TextView[] texts = {activity.firstText, activity.secondText, activity.thirdText, activity.fourthText,
                    activity.fifthText};
            String[] labels = labels(item.type);
            int[] defaults = defaults(item.type);
            // Only the first labels.length rows are shown and filled; for example, type 13 shows
            // two rows, Distance at 100 and Strength at 50.
            for (int i = 0; i < labels.length; i++) {
                rowsL[i].setVisibility(View.VISIBLE);
                bars[i].setProgress(defaults[i]);
                texts[i].setText(labels[i]);
            }
            view.saveHistory();
            activity.updateUndoRedoState();
            // After a new pick the panel starts closed, and a second tap on the same button opens
            // it.
            activity.allSeekbarLayout.setVisibility(View.GONE);
            // Effects past the ninth across all tabs need an ad; index 10 sets needAd, and index 9
            // does not.
            activity.needAd = index > 9;
            activity.lastEffectType = item.type;
        }
        // Hidden on every tap, whether it is a new pick or a repeat.
        activity.seekbarNumText.setVisibility(View.GONE);
    }
}
