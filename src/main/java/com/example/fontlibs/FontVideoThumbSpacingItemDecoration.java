package com.example.fontlibs;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Gaps of a one-row list: spacing between items, edgeSpacing before the first and after the last. */
public class FontVideoThumbSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int edgeSpacing;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        outRect.left = position == 0 ? edgeSpacing : spacing / 2;
        outRect.right = position == count - 1 ? edgeSpacing : spacing / 2;
    }
}
