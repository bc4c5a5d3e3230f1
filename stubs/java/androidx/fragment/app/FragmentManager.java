// Stands in for androidx.fragment.app.FragmentManager under Robolectric. A committed transaction
// runs at once on the main thread (from another thread it is posted to the main looper): the
// fragment's view goes into the container found by id in the activity, replaced fragments are
// paused, torn down and their views removed. A back-stack transaction is undone by the activity's
// back press. commit() after the activity's state is saved throws IllegalStateException.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> added = new ArrayList<>();
    private final List<FragmentTransaction> backStack = new ArrayList<>();
    boolean resumed;
    boolean stateSaved;
    boolean destroyed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    int commit(final FragmentTransaction transaction, boolean allowStateLoss) {
        if (!allowStateLoss && (stateSaved || destroyed)) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
        // On the main thread the transaction is done before commit returns, while the real
        // FragmentManager always queues a commit and runs it later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run(transaction);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> run(transaction));
        }
        return transaction.addToBackStack ? backStack.indexOf(transaction) : -1;
    }

    private void run(FragmentTransaction transaction) {
        if (destroyed) {
            return;
        }
        for (int i = 0; i < transaction.fragments.size(); i++) {
            int containerId = transaction.containerIds.get(i);
            if (transaction.replaces.get(i)) {
                for (Fragment old : new ArrayList<>(added)) {
                    if (old.containerId == containerId) {
                        remove(old, transaction.addToBackStack);
                        transaction.removed.add(old);
                    }
                }
            }
            add(containerId, transaction.fragments.get(i));
            transaction.added.add(transaction.fragments.get(i));
        }
        if (transaction.addToBackStack) {
            backStack.add(transaction);
        }
    }

    private void add(int containerId, Fragment fragment) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        fragment.host = activity;
        fragment.containerId = containerId;
        added.add(fragment);
        fragment.createView(activity.getLayoutInflater(), container);
        if (resumed) {
            fragment.resume();
        }
    }

    /** A fragment kept for the back stack stays attached to the activity without a view. */
    private void remove(Fragment fragment, boolean keep) {
        added.remove(fragment);
        fragment.destroyView();
        if (!keep) {
            fragment.host = null;
        }
    }

    /**
     * Pops at once and reports whether anything was popped, like the real popBackStackImmediate;
     * the real public popBackStack only queues the pop.
     */
    boolean popBackStack() {
        if (backStack.isEmpty()) {
            return false;
        }
        FragmentTransaction transaction = backStack.remove(backStack.size() - 1);
        for (Fragment fragment : transaction.added) {
            if (added.contains(fragment)) {
                remove(fragment, false);
            }
        }
        for (Fragment fragment : transaction.removed) {
            add(fragment.containerId, fragment);
        }
        return true;
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.resume();
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.pause();
        }
    }

    void dispatchDestroy() {
        destroyed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            remove(fragment, false);
        }
    }
}
