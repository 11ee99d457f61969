/*
 * Previews a border around the picture. onShow gives the editor's BorderView the current
 * previewState and makes it visible; the colour buttons and width bar then change it live, and
 * backToMain hides it. onShow has to run before any button or bar event, because those use the
 * borderView field it sets.
 */
package com.brinelin.imageeditlibrary.editimage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.brinelin.imageeditlibrary.editimage.view.BorderView;
import com.camera12.iphone12.R;

/** Border page (13): a colour button and the width bar set the border round the picture, shown on the panel. */
public class BorderFragment extends BaseCommonFragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public BorderView borderView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = page(inflater, R.layout.editor_border, this, R.id.editor_border_white, R.id.editor_border_black,
                R.id.editor_border_red);
        ((SeekBar) root.findViewById(R.id.editor_border_width)).setOnSeekBarChangeListener(this);
        return root;
    }

    @Override
    public void onShow() {
        borderView = activity.borderView;
        borderView.setSource(activity.previewState);
        borderView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Black and red buttons pick their own colour; the white button, like any other id, gives
        // white.
        borderView.setBorderColor(id == R.id.editor_border_black ? Color.BLACK : id == R.id.editor_border_red ? Color.RED : Color.WHITE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's progress is passed on unchanged as the border percentage; BorderView turns it
        // into a size.
        borderView.setBorderPercent(progress);
    }

    @Override
    public void backToMain() {
        if (borderView != null) {
            borderView.setVisibility(View.GONE);
        }
        super.backToMain();
    }
}
