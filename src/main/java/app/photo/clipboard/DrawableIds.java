/*
 * Keeps the background panel's drawable resource ids in one place: a normal tab background, three
 * selected-tab variants and a transparent background.
 */
package app.photo.clipboard;

import com.camera12.iphone12.R;

/** The background panel's drawables. */
public class DrawableIds {
    public static final int item_tab_bg = R.drawable.item_tab_bg;
    public static final int item_tab_select_bg = R.drawable.item_tab_select_bg;
    public static final int art_item_tab_select_bg = R.drawable.art_item_tab_select_bg;
    public static final int poster_item_tab_select_bg = R.drawable.poster_item_tab_select_bg;
    public static final int ic_transparent_bg = R.drawable.ic_transparent_bg;
}
