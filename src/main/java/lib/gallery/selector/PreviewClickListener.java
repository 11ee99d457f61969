package lib.gallery.selector;

import android.view.View;

import com.lanbetec.imageselector.Cam12ImageSelectorActivity;
import com.lanbetec.imageselector.entry.Image;

/**
 * A tap on a thumbnail of the preview strip drops that pick from all three selection lists and
 * refreshes the strip, the grid and the confirm button.
 */
public class PreviewClickListener implements View.OnClickListener {
    private final Cam12ImageSelectorActivity.ImagePreViewAdapter adapter;
    private final int position;

    public PreviewClickListener(Cam12ImageSelectorActivity.ImagePreViewAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Cam12ImageSelectorActivity activity = adapter.activity;
        if (position >= activity.selectedList.size()) {
            return;
        }
        Image image = activity.selectedList.remove(position);
        Cam12ImageSelectorActivity.selectedImages.remove(image);
        activity.imageAdapter.selectedImages.remove(image);
        activity.imageAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        activity.updateConfirmButton(activity.imageAdapter.selectedImages.size());
    }
}
