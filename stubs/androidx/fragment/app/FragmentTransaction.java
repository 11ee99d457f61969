// Stand-in for androidx.fragment's FragmentTransaction: adds or removes fragments at commit.
package androidx.fragment.app;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(final int containerId, final Fragment fragment, final String tag) {
        ops.add(() -> {
            fragment.tag = tag;
            manager.show(fragment, (ViewGroup) manager.activity.findViewById(containerId));
        });
        return this;
    }

    public FragmentTransaction remove(final Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    public int commitAllowingStateLoss() {
        for (Runnable op : ops) {
            op.run();
        }
        ops.clear();
        return 0;
    }

    public int commit() {
        return commitAllowingStateLoss();
    }
}
