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

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Adds the fragment's view to the container: onActivityCreated, then onResume if the host is resumed. */
    void add(int containerId, Fragment fragment) {
        if (fragments.contains(fragment)) {
            return;
        }
        show(fragment, (ViewGroup) activity.findViewById(containerId));
        fragment.onActivityCreated(null);
        if (activity.resumed) {
            fragment.onResume();
        }
    }

    /** Takes the fragment's view out and ends it (onDestroyView); a later add makes it afresh. */
    void remove(Fragment fragment) {
        if (!fragments.remove(fragment)) {
            return;
        }
        View view = fragment.getView();
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragment.onDestroyView();
        fragment.view = null;
        fragment.host = null;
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

    /** Commits run on the main thread's next turn; none is run early here. */
    public boolean executePendingTransactions() {
        return false;
    }

    void resume() {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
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
