/*
 * Shows a confirmation dialog when a sticker's delete control is tapped, and on confirmation
 * removes that sticker's file and its list entry. The listener captures the adapter and the row
 * position when it is created, so that position must still index the adapter's sticker list when
 * Delete is pressed. A confirmed delete removes the file from the sticker directory, drops the
 * entry, refreshes the adapter and closes the dialog. It then sends package-scoped broadcasts so
 * other components can refresh.
 */
package app.click.listener;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.camera12.iphone12.R;
import com.brivolor.function.main.ui.ManageStickerAdapter;

import java.io.File;

import app.camera.core.feature.storage.path.FilterPathUtil;
import lib.util.common.helper.FileDeleter;
import app.display.metrics.DensityUtils;
import app.ui.ViewTintUtil;

public class StickerDeleteListener implements View.OnClickListener {
    public final ManageStickerAdapter adapter;
    public final int position;

    public StickerDeleteListener(ManageStickerAdapter adapter, int position) {
        this.adapter=adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        View dialogView = View.inflate(adapter.context, R.layout.dialog_delete, null);
        TextView messageView = (TextView) dialogView.findViewById(R.id.delete_msg);
        TextView cancelView = (TextView) dialogView.findViewById(R.id.cancel);
        TextView deleteView = (TextView) dialogView.findViewById(R.id.delete);
        ViewTintUtil.setTextColor(adapter.context, R.color.s10_accent_color, cancelView);
        deleteView.setTextColor(adapter.context.getResources().getColor(R.color.s10_accent_color));
        messageView.setText("Delete the selected sticker?");
        final Dialog dialog = new Dialog(adapter.context);
        dialog.setContentView(dialogView);
        dialog.getWindow().setBackgroundDrawableResource(
            android.R.color.transparent);
        // Looks up the platform title divider by name at run time. The lookup may find nothing, so
        // the result is null-checked before the divider is made transparent.
        View titleDivider =
            dialog.findViewById(adapter.context
                .getResources()
                .getIdentifier(
                    "android:id/titleDivider",
                    null,
                    null
                ));
        if (titleDivider != null) {
            titleDivider.setBackgroundColor(Color.TRANSPARENT);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty list skips the delete entirely. Any other failure, such as a
                    // position that no longer indexes the list, falls to the catch, which only
                    // closes the dialog.
                    if (adapter.stickers.size() > 0) {
                        // The path is the sticker directory joined with the list entry, so each
                        // entry is a file name relative to that directory.
                        FileDeleter.delete(new File(FilterPathUtil.getStickerDirectory() + File.separator + adapter.stickers.get(position)));
                        adapter.stickers.remove(position);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // An extra broadcast is sent only when the last sticker is gone. The state
                        // broadcast below goes out after every successful delete.
                        if (adapter.stickers.size() == 0) {
                            adapter.context.sendBroadcast(new Intent("update_download_stickers").setPackage(adapter.context.getPackageName()));
                        }
                        adapter.context.sendBroadcast(new Intent("update_sticker_state").setPackage(adapter.context.getPackageName()));
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                }
            }
        });
        // Showing and sizing share one try, so any exception while showing is swallowed and the
        // dialog is not resized.
        try {
            dialog.show();
            // Size is applied after show(): 330dp wide, as high as its content, centred vertically.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = Math.round(DensityUtils.dpToPx(adapter.context, 330.0f));
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER_VERTICAL;
            dialog.setCancelable(true);
            // The back key can close the dialog, but a touch outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(attributes);
        } catch (Exception ignored) {
        }
    }
}
