/*
 * Hosts a FragmentPagerAdapter's pages as children and shows the chosen one by hiding the rest;
 * setAdapter drops the old children and opens page 0.
 */
package image.beauty.com.imagebeauty.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentPagerAdapter;

/** The tool panel: shows one page (a fragment) at a time; pages change only in code, not by swiping. */
public class CustomViewPager extends FrameLayout {
    FragmentPagerAdapter adapter;
    /**
     * Stays -1 until a valid page has been shown.
     */
    int currentItem = -1;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(FragmentPagerAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        setCurrentItem(0);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        // With no adapter, or an index out of range, the call does nothing and the current page
        // stays.
        if (adapter == null || item < 0 || item >= adapter.getCount()) {
            return;
        }
        currentItem = item;
        View page = adapter.instantiateItem(this, item);
        for (int i = 0; i < getChildCount(); i++) {
            // Other children are GONE, not INVISIBLE, so they take no space in the frame.
            getChildAt(i).setVisibility(getChildAt(i) == page ? VISIBLE : GONE);
        }
    }
}
