// Stand-in for androidx.fragment's FragmentManager: keeps the fragments of one activity and
// puts a fragment's view into a container the first time it is shown there.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final FragmentActivity activity;
    final List<Fragment> fragments = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** Creates the fragment's view on first use and adds it to container; returns that view. */
    View show(Fragment fragment, ViewGroup container) {
        if (!fragments.contains(fragment)) {
            fragments.add(fragment);
            fragment.create(activity, container);
        }
        View view = fragment.getView();
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    /** The fragment added under tag, or null. */
    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) {
                return fragment;
            }
        }
        return null;
    }

    /** The fragment whose view sits in the container with this id, or null. */
    public Fragment findFragmentById(int id) {
        for (Fragment fragment : fragments) {
            View view = fragment.getView();
            if (view != null && view.getParent() instanceof View && ((View) view.getParent()).getId() == id) {
                return fragment;
            }
        }
        return null;
    }

    /** Transactions run at once, so nothing is ever pending. */
    public boolean executePendingTransactions() {
        return false;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    void remove(Fragment fragment) {
        if (fragments.remove(fragment)) {
            View view = fragment.getView();
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            fragment.onDestroyView();
            fragment.host = null;
        }
    }

    void destroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroyView();
            fragment.host = null;
        }
        fragments.clear();
    }
}
