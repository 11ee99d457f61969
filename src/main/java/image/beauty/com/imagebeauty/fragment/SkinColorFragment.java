/*
 * Skin-colour tool: a row of five tones. Each tap runs SkinToolFragment.refresh, which blends skin
 * pixels halfway toward the chosen tone shaded by each pixel's lightness. offsetSizeSeekBar shows
 * the tone's 1-based position.
 */
package image.beauty.com.imagebeauty.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import image.beauty.com.imagebeauty.util.BeautyPixels;

/** Skin colour: tints the skin toward the chosen tone. */
public class SkinColorFragment extends SkinToolFragment {
    public ColorAdapter colorAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        colorAdapter = new ColorAdapter(new int[]{0xFFF3D3BD, 0xFFE8B995, 0xFFD69E6F, 0xFFB07448, 0xFF7C4A2A},
                (index, color) -> refresh(index + 1));
        return colorAdapter.createView(getContext());
    }

    @Override
    public void onOpen() {
        // The report made while the row was built can come before activity is set, and refresh
        // ignores it then. This call applies the selected tone, the first on a fresh panel.
        refresh(colorAdapter.selectedIndex + 1);
    }

    @Override
    Bitmap compute(Bitmap source) {
        return BeautyPixels.toneSkin(source, colorAdapter.colors[colorAdapter.selectedIndex], 0.5F);
    }

    @Override
    TextView valueText() {
        return activity.offsetSizeSeekBar;
    }
}
