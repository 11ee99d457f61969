/*
 * Turns vignette slider progress into a strength and records it on the renderer. It then swaps a
 * freshly built vignette filter into the renderer's filter group, at the index the current
 * vignette holds in the active filter list.
 */
package app.click.listener;

import android.widget.SeekBar;

import com.brivolor.function.main.filter.helper.FilterType;
import com.brivolor.function.main.ui.MainCam12Activity;

import java.util.Objects;

import app.camera.core.feature.filter.gpu.effect.VignetteFilter;
import lib.app.core.config.AppConfigUtils;

public class VignetteSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final MainCam12Activity activity;

    public VignetteSeekListener(MainCam12Activity activity){
        this.activity=activity;
    }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Fails fast with a NullPointerException if the renderer is not set yet.
            Objects.requireNonNull(activity.glRender);
            VignetteFilter vignetteFilter = (VignetteFilter) AppConfigUtils.createFilter(FilterType.VIGNETTE_FILTER);
            // Progress 0 gives 0.1 and progress 9 gives 1.0. The +1 keeps the strength above zero.
            vignetteFilter.strength = ((float) (progress + 1)) / 10.0f;
            activity.glRender.vignetteStrength = vignetteFilter.strength;
            int indexOf = activity.glRender.activeFilters.indexOf(activity.glRender.currentVignette);
            // If the current vignette is not in the active list, only the stored strength changes
            // and the filter group is left as it is.
            if (indexOf != -1) {
                activity.glRender.filterGroup.updateFilter(vignetteFilter, indexOf);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
