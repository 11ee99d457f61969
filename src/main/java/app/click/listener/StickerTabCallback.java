package app.click.listener;

import android.view.View;

/** Told which sticker tab was chosen. */
public interface StickerTabCallback {
    void onTabClick(View view, int position, Object data);
}
