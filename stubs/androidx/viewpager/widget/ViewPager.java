// Stand-in for androidx.viewpager's ViewPager: shows one page of its adapter at a time, full size.
// A horizontal swipe (or setCurrentItem) moves to the next or previous page; the listener hears
// onPageSelected. Only the shown page is instantiated; the one left is destroyed.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int currentItem;
    private Object currentPage;
    private float downX;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        removePage();
        this.adapter = adapter;
        currentItem = 0;
        showPage();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    /** Pages other than the shown one are not kept here, whatever the limit. */
    public void setOffscreenPageLimit(int limit) {
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // With no adapter the item is stored here, unlike ViewPager, which ignores the call;
        // setAdapter resets it to 0 anyway.
        if (adapter == null) {
            currentItem = item;
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem) {
            return;
        }
        removePage();
        currentItem = target;
        showPage();
        // Only onPageSelected is heard here; ViewPager also reports onPageScrolled and
        // onPageScrollStateChanged as the page moves.
        if (listener != null) {
            listener.onPageSelected(currentItem);
        }
    }

    /**
     * Only instantiateItem is called; ViewPager also calls startUpdate, setPrimaryItem and
     * finishUpdate around it.
     */
    private void showPage() {
        if (adapter != null && currentItem < adapter.getCount()) {
            currentPage = adapter.instantiateItem(this, currentItem);
        }
    }

    private void removePage() {
        if (adapter != null && currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentPage = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        // A fixed 24 px starts the drag here, where ViewPager uses the system paging touch slop.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(event.getX() - downX) > 24;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                // A quarter of the width flips the page; ViewPager drags the page with the finger
                // and also weighs fling speed.
                if (Math.abs(dx) > getWidth() / 4f) {
                    setCurrentItem(currentItem + (dx < 0 ? 1 : -1));
                }
                return true;
            default:
                return true;
        }
    }
}
