package com.example.doodle;

import android.content.Context;
import android.view.View;

import com.camera12.iphone12.R;

import java.util.List;

/** The paint colours: a tap makes the swatch the brush colour and rings it. */
public class RvColorBtnAdapter extends PickAdapter {
    /** Told of picks; the adapter itself hands the colour to the doodle screen. */
    public interface ItemClickListener {
    }

    ItemClickListener listener;

    public RvColorBtnAdapter(Context context, List<Integer> colors) {
        super(context, colors, R.layout.doodle_color_item);
        if (context instanceof Cam12MappingActivity) {
            selected = colors.indexOf(((Cam12MappingActivity) context).paintColor);
        }
    }

    public void setOnRecyclerItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    void show(View content, int color) {
        content.setBackgroundColor(color);
    }

    @Override
    void pick(Cam12MappingActivity activity, int position) {
        activity.paintColor = items.get(position);
        activity.paintView.setPaintColor(activity.paintColor);
    }
}
