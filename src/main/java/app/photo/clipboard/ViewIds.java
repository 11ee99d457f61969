/*
 * Collects the panel's view ids as constants: a tab and a label for each background kind, a
 * download id for each pack, the exit and commit buttons, and the list.
 */
package app.photo.clipboard;

import com.camera12.iphone12.R;

/** The background panel's view ids. */
public class ViewIds {
    /**
     * One tab for each background kind: colour, dream, graphic, light.
     */
    public static final int bg_color = R.id.bg_color;
    public static final int bg_dream = R.id.bg_dream;
    public static final int bg_graphic = R.id.bg_graphic;
    public static final int bg_light = R.id.bg_light;
    /**
     * Labels, in the same order as the tabs.
     */
    public static final int bg_color_text = R.id.bg_color_text;
    public static final int bg_dream_text = R.id.bg_dream_text;
    public static final int bg_graphic_text = R.id.bg_graphic_text;
    public static final int bg_light_text = R.id.bg_light_text;
    /**
     * One for each downloadable pack.
     */
    public static final int download_dream = R.id.download_dream;
    public static final int download_graphic = R.id.download_graphic;
    public static final int download_light = R.id.download_light;
    public static final int btn_exit = R.id.btn_exit;
    public static final int btn_commit = R.id.btn_commit;
    public static final int background_list = R.id.background_list;
}
