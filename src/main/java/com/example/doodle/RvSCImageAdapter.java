package com.example.doodle;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.camera12.iphone12.R;

import java.util.List;

/**
 * The sticker brushes: a tap makes that sticker the brush (its 1-based index, also the one the
 * sticker tab and the paint button come back to) and rings it.
 */
public class RvSCImageAdapter extends PickAdapter {
    /** Told of picks; the adapter itself hands the sticker to the doodle screen. */
    public interface ItemClickListener {
    }

    ItemClickListener listener;

    public RvSCImageAdapter(Context context, List<Integer> drawableIds) {
        super(context, drawableIds, R.layout.doodle_sticker_item);
    }

    public void setOnRecyclerItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void show(View content, int drawableId) {
        ((ImageView) content).setImageResource(drawableId);
    }

    @Override
    void pick(Cam12MappingActivity activity, int position) {
        activity.defaultStyle = position + 1;
        activity.paintView.stickerIndex = position + 1;
        activity.paintView.setMode(7);
        activity.paintView.applySticker();
    }
}
