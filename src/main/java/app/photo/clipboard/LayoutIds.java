/*
 * Holds the clipboard background panel's layout resource id as a constant.
 */
package app.photo.clipboard;

import com.camera12.iphone12.R;

public class LayoutIds {
    public static final int fragment_clipboard_background = R.layout.fragment_clipboard_background;
}
