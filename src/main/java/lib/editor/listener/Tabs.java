/*
 * Keeps the editor's bottom controls exclusive: select walks the four strips and their tab texts
 * as parallel arrays, and brush flips the art view between erase and restore with matching icon
 * and text states.
 */
package lib.editor.listener;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.solidcolorart.Cam12SolidColorArtActivity;
import com.camera12.iphone12.R;

/** Shows one of the colour, gradient, light and shape strips and lights its tab's text. */
class Tabs {
    static void select(Cam12SolidColorArtActivity activity, RecyclerView strip, TextView text) {
        // Both arrays must keep the same order so index i pairs a strip with its own tab text; a
        // strip that is none of the four leaves all of them hidden.
        RecyclerView[] strips = {activity.singleColorRecycler, activity.gradientRecycler, activity.lightRecycler, activity.shapeRecycler};
        TextView[] texts = {activity.colorText, activity.gradientText, activity.lightText, activity.shapeText};
        for (int i = 0; i < strips.length; i++) {
            strips[i].setVisibility(strips[i] == strip ? View.VISIBLE : View.GONE);
            // Views are compared by reference, so only the activity's own text views can be lit.
            texts[i].setTextColor(activity.getResources().getColor(texts[i] == text ? R.color.accent_color : R.color.solid_text_color));
        }
    }

    /** Erase or restore brush, its icon and text lit. */
    static void brush(Cam12SolidColorArtActivity activity, boolean restore) {
        // restoreMode false means erase; the icons and texts are always set opposite each other,
        // so exactly one of the two is lit.
        activity.solidColorArtView.restoreMode = restore;
        activity.eraseIcon.setSelected(!restore);
        activity.restoreIcon.setSelected(restore);
        activity.eraseText.setTextColor(activity.getResources().getColor(restore ? R.color.solid_text_color : R.color.accent_color));
        activity.restoreText.setTextColor(activity.getResources().getColor(restore ? R.color.accent_color : R.color.solid_text_color));
    }
}
