// Stands in for androidx.fragment.app.FragmentTransaction under Robolectric: records add/replace
// operations and whether to go on the back stack; commit hands it to the FragmentManager.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    final List<Fragment> fragments = new ArrayList<>();
    final List<Integer> containerIds = new ArrayList<>();
    final List<Boolean> replaces = new ArrayList<>();
    /** Filled when run, so that popping the back stack can undo it. */
    final List<Fragment> added = new ArrayList<>();
    final List<Fragment> removed = new ArrayList<>();
    boolean addToBackStack;
    private final FragmentManager manager;

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return op(containerViewId, fragment, false);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return op(containerViewId, fragment, true);
    }

    private FragmentTransaction op(int containerViewId, Fragment fragment, boolean replace) {
        containerIds.add(containerViewId);
        fragments.add(fragment);
        replaces.add(replace);
        return this;
    }

    /**
     * The name is dropped, while the real transaction keeps it for popping by name.
     */
    public FragmentTransaction addToBackStack(String name) {
        addToBackStack = true;
        return this;
    }

    /**
     * Committing twice runs the transaction twice, where the real one throws
     * IllegalStateException.
     */
    public int commit() {
        return manager.commit(this, false);
    }

    public int commitAllowingStateLoss() {
        return manager.commit(this, true);
    }
}
