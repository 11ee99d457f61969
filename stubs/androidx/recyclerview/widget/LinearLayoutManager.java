// Stand-in for androidx.recyclerview's LinearLayoutManager: one row or column of items.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // reverseLayout is ignored; the library lays items out from the end.
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.visibleRange()[0];
    }

    public int findLastVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.visibleRange()[1];
    }
}
