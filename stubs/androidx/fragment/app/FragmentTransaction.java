// Stand-in for androidx.fragment's FragmentTransaction: adds, hides and shows fragments of one
// activity; commit carries the steps out at once, in order.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    final FragmentManager manager;
    final List<Runnable> steps = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerId, Fragment fragment) {
        steps.add(() -> manager.show(fragment, (ViewGroup) manager.activity.findViewById(containerId)));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        steps.add(() -> setVisibility(fragment, View.GONE));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        steps.add(() -> setVisibility(fragment, View.VISIBLE));
        return this;
    }

    static void setVisibility(Fragment fragment, int visibility) {
        if (fragment.getView() != null) {
            fragment.getView().setVisibility(visibility);
        }
    }

    public int commit() {
        for (Runnable step : steps) {
            step.run();
        }
        steps.clear();
        return 0;
    }
}
