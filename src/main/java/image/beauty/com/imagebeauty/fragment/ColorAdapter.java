/*
 * A row of colour swatches with single selection. createView builds one square, clickable view per
 * colour, and select records the index, dims every other swatch to half opacity and reports index
 * and colour to the listener. createView must run before select, because select walks the row it
 * builds.
 */
package image.beauty.com.imagebeauty.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A row of colour swatches; tapping one selects it (selectedIndex) and reports its colour. */
public class ColorAdapter {
    public interface Listener {
        void onColor(int index, int color);
    }

    public final int[] colors;
    public int selectedIndex;
    final Listener listener;
    LinearLayout row;

    public ColorAdapter(int[] colors, Listener listener) {
        this.colors = colors;
        this.listener = listener;
    }

    public LinearLayout createView(Context context) {
        row = new LinearLayout(context);
        // 40 dp in pixels, e.g. 80 px at density 2, with margins of an eighth of that (10 px).
        int size = Math.round(40 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < colors.length; i++) {
            final int index = i;
            View swatch = new View(context);
            swatch.setBackgroundColor(colors[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
            swatch.setOnClickListener(v -> select(index));
        }
        // Marks the initial selection and fires the listener once while building, before any tap.
        select(selectedIndex);
        return row;
    }

    public void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setAlpha(i == index ? 1.0F : 0.5F);
        }
        listener.onColor(index, colors[index]);
    }
}
