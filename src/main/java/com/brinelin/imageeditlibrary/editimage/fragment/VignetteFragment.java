/*
 * Darkens the picture's edges by an amount from the seek bar, drawn by the editor's vignette view
 * over the workspace. onShow gives the view the current picture and shows it, and backToMain hides
 * it again.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.view.VignetteImageView;
import com.camera12.iphone12.R;

/** Vignette page (11): the bar sets how dark the picture's edges get; the panel shows the result the commit keeps. */
public class VignetteFragment extends BaseCommonFragment implements SeekBar.OnSeekBarChangeListener {
    public VignetteImageView vignetteView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.editor_vignette, null);
        ((SeekBar) root.findViewById(R.id.editor_vignette_strength)).setOnSeekBarChangeListener(this);
        return root;
    }

    @Override
    public void onShow() {
        vignetteView = activity.vignetteImageView;
        vignetteView.setSource(activity.previewState);
        vignetteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        vignetteView.setSource(activity.previewState);
        // Progress is scaled to a fraction, so 50 gives an alpha of 0.5. The source is set again
        // first so the view always works from the editor's current picture.
        vignetteView.setPaintAlpha(progress / 100f);
    }

    @Override
    public void backToMain() {
        if (vignetteView != null) {
            vignetteView.setVisibility(View.GONE);
        }
        super.backToMain();
    }
}
