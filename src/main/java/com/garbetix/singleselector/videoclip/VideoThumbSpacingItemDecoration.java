package com.garbetix.singleselector.videoclip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Space before the first thumbnail and after the last, so the strip lines up with the handles. */
public class VideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int startSpacing;
    public int endSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = startSpacing;
        }
        if (parent.getAdapter() != null && position == parent.getAdapter().getItemCount() - 1) {
            outRect.right = endSpacing;
        }
    }
}
