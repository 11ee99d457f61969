/*
 * Panel for a colour-brush tool: a scrolling row of the given colours, where each tap sets
 * hairAndLipView's colour. onOpen starts the brush overlay on the picture with the selected
 * colour, and onExit closes it, both through ToolFragment's shared brush helpers.
 */
package image.beauty.com.imagebeauty.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/** A colour brush tool (hair, lipstick): its palette sets the brush's colour. */
public class BrushFragment extends ToolFragment {
    public ColorAdapter colorAdapter;
    final int[] colors;

    BrushFragment(int[] colors) {
        this.colors = colors;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the host activity when the field is unset, since the colour listener built
        // next dereferences it.
        if (activity == null) {
            activity = (image.beauty.com.imagebeauty.Cam12BeautyActivity) getActivity();
        }
        colorAdapter = new ColorAdapter(colors, (index, color) -> activity.hairAndLipView.setColor(color));
        HorizontalScrollView scroll = new HorizontalScrollView(getContext());
        scroll.addView(colorAdapter.createView(getContext()));
        return scroll;
    }

    @Override
    public void onOpen() {
        // Needs onCreateView to have run first; selectedIndex is 0 until a swatch is tapped.
        openBrush(activity, colors[colorAdapter.selectedIndex]);
    }

    @Override
    public void onExit() {
        closeBrush(activity);
    }
}
