// Stand-in for androidx.recyclerview's RecyclerView: a scrolling ViewGroup that makes and binds one
// view holder per item of its adapter (no recycling) and lays them out with its LinearLayoutManager or
// GridLayoutManager. Dragging or scrollBy/scrollToPosition scroll it, and scroll listeners hear of it.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private final ItemAnimator itemAnimator = new SimpleItemAnimator();
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private int contentLength;
    private float lastTouch;
    private boolean dragging;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attached.remove(this);
        }
        this.adapter = adapter;
        removeAllViews();
        holders.clear();
        if (adapter != null) {
            adapter.attached.add(this);
        }
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /**
     * Empty here; the library uses it to skip full relayouts when adapter changes cannot alter the
     * list's size.
     */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    /** Every item keeps its own holder here (nothing is recycled), so there is no cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    /** The decorations' offsets space the items along the list. */
    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        requestLayout();
    }

    public int getItemDecorationCount() {
        return decorations.size();
    }

    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Off-screen positions still give a holder here; the library gives null for items it has
        // not laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    /** The lists scroll their own content, so the horizontal offset is the view's scroll. */
    public int computeHorizontalScrollOffset() {
        return getScrollX();
    }

    /** The positions of the items whose bounds overlap the shown part, first and last; -1 when none. */
    int[] visibleRange() {
        int first = -1;
        int last = -1;
        int from = vertical() ? getScrollY() : getScrollX();
        int to = from + (vertical() ? getHeight() : getWidth());
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            int start = vertical() ? child.getTop() : child.getLeft();
            int end = vertical() ? child.getBottom() : child.getRight();
            if (end > from && start < to) {
                first = first < 0 ? i : first;
                last = i;
            }
        }
        return new int[]{first, last};
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Binds every item again; the holders already made are kept and rebound. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    void dataChanged() {
        // Binds at once, inside the notify call; the library marks the items invalid and rebinds
        // them in its next layout pass.
        int count = adapter == null ? 0 : adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                // viewType is always 0; the library passes the adapter's getItemViewType for the
                // position.
                holders.add(adapter.onCreateViewHolder(this, 0));
                addView(holders.get(i).itemView, i);
            }
            ViewHolder holder = holders.get(i);
            holder.position = i;
            ((Adapter) adapter).onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            removeView(holders.remove(holders.size() - 1).itemView);
        }
        requestLayout();
        invalidate();
    }

    private boolean vertical() {
        return layoutManager == null || layoutManager.orientation == VERTICAL;
    }

    private int spans() {
        return layoutManager == null ? 1 : layoutManager.spanCount();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        int spans = spans();
        int line = 0;
        contentLength = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            LayoutParams lp = child.getLayoutParams();
            int cross = vertical() ? width / spans : height / spans;
            int crossLp = vertical() ? lp.width : lp.height;
            int crossSpec = MeasureSpec.makeMeasureSpec(crossLp >= 0 && spans == 1 ? crossLp : cross,
                    crossLp == LayoutParams.WRAP_CONTENT && spans == 1 ? MeasureSpec.AT_MOST : MeasureSpec.EXACTLY);
            int along = vertical() ? lp.height : lp.width;
            int alongSpec = along >= 0 ? MeasureSpec.makeMeasureSpec(along, MeasureSpec.EXACTLY)
                    : along == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(vertical() ? height : width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            if (vertical()) {
                child.measure(crossSpec, alongSpec);
                line = Math.max(line, child.getMeasuredHeight());
            } else {
                child.measure(alongSpec, crossSpec);
                line = Math.max(line, child.getMeasuredWidth());
            }
            if (i % spans == spans - 1 || i == holders.size() - 1) {
                contentLength += line;
                line = 0;
            }
        }
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && vertical()) {
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentLength) : contentLength;
        }
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY && !vertical()) {
            width = MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST ? Math.min(width, contentLength) : contentLength;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int spans = spans();
        int cross = (vertical() ? r - l : b - t) / spans;
        int offset = 0;
        int line = 0;
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            int start = (i % spans) * cross;
            android.graphics.Rect outRect = new android.graphics.Rect();
            // All decorations share one Rect, so each side keeps the last value written, and state
            // is null; the library sums the offsets of every decoration and passes a State.
            for (ItemDecoration decoration : decorations) {
                decoration.getItemOffsets(outRect, child, this, null);
            }
            offset += vertical() ? outRect.top : outRect.left;
            if (vertical()) {
                child.layout(start, offset, start + child.getMeasuredWidth(), offset + child.getMeasuredHeight());
                line = Math.max(line, child.getMeasuredHeight());
            } else {
                child.layout(offset, start, offset + child.getMeasuredWidth(), start + child.getMeasuredHeight());
                line = Math.max(line, child.getMeasuredWidth());
            }
            line += vertical() ? outRect.bottom : outRect.right;
            if (i % spans == spans - 1) {
                offset += line;
                line = 0;
            }
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        int max = Math.max(0, contentLength - (vertical() ? getHeight() : getWidth()));
        int from = vertical() ? getScrollY() : getScrollX();
        int to = Math.max(0, Math.min(max, from + (vertical() ? y : x)));
        // Moves the View's own scroll; the library keeps getScrollX and getScrollY at 0, moves its
        // children instead, and ignores scrollTo.
        if (vertical()) {
            scrollTo(0, to);
        } else {
            scrollTo(to, 0);
        }
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, vertical() ? 0 : to - from, vertical() ? to - from : 0);
        }
    }

    public void scrollToPosition(int position) {
        if (position >= 0 && position < holders.size()) {
            ViewHolder holder = holders.get(position);
            // Puts the item's start at the top or left, clamped at the end; the library's
            // LinearLayoutManager scrolls only as far as needed to show the item.
            scrollBy(holder.itemView.getLeft() - getScrollX(), holder.itemView.getTop() - getScrollY());
        }
    }

    private void scrollState(int state) {
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrollStateChanged(this, state);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return onTouchEvent(event) && dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = vertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch = position;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(position - lastTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    scrollState(SCROLL_STATE_DRAGGING);
                }
                if (dragging) {
                    int delta = Math.round(lastTouch - position);
                    scrollBy(delta, delta);
                    lastTouch = position;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // No fling: lifting the finger goes straight to idle, while the library flings
                // with the release speed and reports SCROLL_STATE_SETTLING first.
                if (dragging) {
                    dragging = false;
                    scrollState(SCROLL_STATE_IDLE);
                }
                return true;
            default:
                return false;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> attached = new ArrayList<>();
        // the adapter's data observable, under the name the app's code reaches it by
        public final DataObservable notifier = new DataObservable();

        public final class DataObservable {
            public void notifyChanged() {
                notifyDataSetChanged();
            }
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(attached)) {
                view.dataChanged();
            }
        }

        /**
         * Rebinds every item; the library rebinds only this one.
         */
        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        /**
         * Also a full rebind; the library binds only the new item.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        int orientation = VERTICAL;
        RecyclerView recyclerView;

        int spanCount() {
            return 1;
        }
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }
}
