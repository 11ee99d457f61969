package app.sticker.core;

import android.content.Intent;

import com.bramerel.sticker.StickerView;

/** Asks the editor to copy the selected sticker (it listens for copy_sticker). */
public class CopyIconEvent implements StickerIconEvent {
    @Override
    public void onActionUp(StickerView view) {
        Intent intent = new Intent("copy_sticker");
        intent.setPackage(view.getContext().getPackageName());
        view.getContext().sendBroadcast(intent);
    }
}
