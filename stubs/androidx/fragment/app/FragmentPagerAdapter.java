// Stand-in for androidx.fragment's FragmentPagerAdapter: hands out one fragment per page;
// instantiateItem has the FragmentManager show the page's fragment in the pager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

public abstract class FragmentPagerAdapter {
    private final FragmentManager fragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    public abstract int getCount();

    /** Shows page position's fragment inside container and returns its view. */
    public View instantiateItem(ViewGroup container, int position) {
        return fragmentManager.show(getItem(position), container);
    }
}
