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

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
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

    void destroy() {
        for (Fragment fragment : fragments) {
            fragment.onDestroyView();
            fragment.host = null;
        }
        fragments.clear();
    }
}
