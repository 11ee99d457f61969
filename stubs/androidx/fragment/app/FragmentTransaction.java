// Stand-in for androidx.fragment's FragmentTransaction: adds, removes, hides and shows that the commit runs
// together on the main thread's next turn, as the real one does.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    final FragmentManager manager;
    final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment) {
        ops.add(() -> manager.add(containerId, fragment));
        return this;
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment, final String tag) {
        fragment.tag = tag;
        return add(containerId, fragment);
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public FragmentTransaction hide(final Fragment fragment) {
        // Only sets the view GONE; the library also marks the fragment hidden.
        ops.add(() -> setVisibility(fragment, View.GONE));
        return this;
    }

    public FragmentTransaction show(final Fragment fragment) {
        ops.add(() -> setVisibility(fragment, View.VISIBLE));
        return this;
    }

    static void setVisibility(Fragment fragment, int visibility) {
        if (fragment.getView() != null) {
            fragment.getView().setVisibility(visibility);
        }
    }

    public int commit() {
        new Handler(Looper.getMainLooper()).post(() -> {
            for (Runnable op : ops) {
                op.run();
            }
        });
        // Always 0; the library returns the back-stack id, or a negative number without
        // addToBackStack.
        return 0;
    }

    public int commitAllowingStateLoss() {
        return commit();
    }
}
