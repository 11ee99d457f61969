// Stand-in for androidx.recyclerview's StaggeredGridLayoutManager: items in rows of spanCount columns,
// laid out as the grid lays them out (each row as tall as its tallest item).
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount) {
        this.spanCount = spanCount;
    }

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    @Override
    int spanCount() {
        return spanCount;
    }
}
