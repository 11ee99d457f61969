package shared.font.listener;

import android.content.Context;

import com.camera12.iphone12.R;

import lib.poster.config.AppFlavorUtil;

/** The selected look of the colour panel's style and alignment items, by flavour. */
public class StyleItems {
    public static int selectedBackground(Context context) {
        return AppFlavorUtil.isPosterFlavor(context.getPackageName()) ? R.drawable.font_poster_shape_text_bold_selected : R.drawable.font_shape_text_bold_selected;
    }

    /** Marks the alignment icon of the given index (0 left, 1 centre, 2 right) as the chosen one. */
    public static void showAlignment(com.example.fontlibs.FontTextColorFunctionLayout layout, int index) {
        layout.alignLeftView.setImageResource(index == 0 ? R.drawable.font_ic_align_left_selected : R.drawable.font_ic_align_left);
        layout.alignCenterView.setImageResource(index == 1 ? R.drawable.font_ic_align_center_selected : R.drawable.font_ic_align_center);
        layout.alignRightView.setImageResource(index == 2 ? R.drawable.font_ic_align_right_selected : R.drawable.font_ic_align_right);
    }
}
