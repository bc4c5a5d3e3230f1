// Stands in for androidx.fragment.app.Fragment under Robolectric. Its FragmentManager inflates the
// view through onCreateView into the container, then calls onViewCreated and, while the activity
// is resumed, onResume; on removal it calls onPause and onDestroyView and takes the view out.
// Beside the real names it keeps the short accessor B() = requireActivity(), which the app's
// screens call in some 450 places.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

/**
 * Only the view callbacks, onResume and onPause run here, and the fragment has no lifecycle of its
 * own; the real Fragment also calls onAttach, onCreate, onStart, onStop, onDestroy and onDetach.
 */
public class Fragment implements ViewModelStoreOwner {
    FragmentActivity host;
    int containerId;
    private View view;
    private boolean resumed;
    private Lifecycle viewLifecycle;
    private LifecycleOwner viewLifecycleOwner;
    private ViewModelStore viewModelStore;

    public Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final String getString(int resId) {
        return requireContext().getResources().getString(resId);
    }

    public LifecycleOwner getViewLifecycleOwner() {
        if (viewLifecycleOwner == null) {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null");
        }
        return viewLifecycleOwner;
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The store is made even when the fragment is detached and is never cleared; the real
        // Fragment throws when detached and clears its store once destroyed.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    public final FragmentActivity B() {
        return requireActivity();
    }

    void createView(LayoutInflater inflater, ViewGroup container) {
        final Lifecycle lifecycle = new Lifecycle();
        viewLifecycle = lifecycle;
        viewLifecycleOwner = () -> lifecycle;
        view = onCreateView(inflater, container, null);
        if (view == null) {
            viewLifecycleOwner = null;
            return;
        }
        container.addView(view);
        onViewCreated(view, null);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    void resume() {
        if (!resumed) {
            resumed = true;
            onResume();
            viewLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        }
    }

    void pause() {
        if (resumed) {
            resumed = false;
            viewLifecycle.setCurrentState(Lifecycle.State.STARTED);
            onPause();
        }
    }

    void destroyView() {
        pause();
        onDestroyView();
        // The view lifecycle reaches DESTROYED only after onDestroyView here; the real Fragment
        // moves it there before calling onDestroyView.
        viewLifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        viewLifecycleOwner = null;
    }
}
