package com.clipboard.lib;

/** Hears the border panel's strips: a fill picture's path, or a colour as hex without '#'. */
public interface ClipboardBorderListener {
    void onBgOptionClick(int position, String path);

    void onBorderOptionClick(int position, String hex);
}
