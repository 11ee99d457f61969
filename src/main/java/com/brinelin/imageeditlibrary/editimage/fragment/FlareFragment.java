/*
 * Shows the flare layer over the picture while this page is open and sets its radius from three
 * buttons. onShow hands the flare view the current picture and the rect from imageRect(), and
 * keeps the view in flareLayout so backToMain can hide it again.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinelin.imageeditlibrary.editimage.view.FlareView;
import com.camera12.iphone12.R;

/** Flare page (15): a size button puts a light flare on the picture (a touch moves it); the commit keeps flareLayout's picture part. */
public class FlareFragment extends BaseCommonFragment implements View.OnClickListener {
    public View flareLayout;
    public RectF imageRect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return page(inflater, R.layout.editor_flare, this, R.id.editor_flare_none, R.id.editor_flare_small, R.id.editor_flare_large);
    }

    @Override
    public void onShow() {
        FlareView flareView = activity.flareView;
        imageRect = imageRect();
        flareView.setPicture(activity.previewState, imageRect);
        flareView.setVisibility(View.VISIBLE);
        flareLayout = flareView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Small gives 0.25 and large gives 0.6; the none button, or any other id, gives 0.
        activity.flareView.setRadius(id == R.id.editor_flare_small ? 0.25f : id == R.id.editor_flare_large ? 0.6f : 0);
    }

    @Override
    public void backToMain() {
        // flareLayout stays null until onShow has run once.
        if (flareLayout != null) {
            flareLayout.setVisibility(View.GONE);
        }
        super.backToMain();
    }
}
