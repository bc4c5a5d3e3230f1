// Stands in for androidx.lifecycle.LiveData under Robolectric: observe() hands over the current
// value, if one was set, and every later setValue until the observer's owner is destroyed.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private Object data = NOT_SET;
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();

    public LiveData(T value) {
        data = value;
    }

    public LiveData() {
    }

    @SuppressWarnings("unchecked")
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        observers.put(observer, owner);
        // The value is sent whatever the owner's state, while the real LiveData waits until the
        // owner is at least STARTED.
        if (data != NOT_SET) {
            observer.onChanged((T) data);
        }
    }

    protected void setValue(T value) {
        data = value;
        for (Map.Entry<Observer<? super T>, LifecycleOwner> entry : new ArrayList<>(observers.entrySet())) {
            if (entry.getValue().getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                observers.remove(entry.getKey());
            } else {
                entry.getKey().onChanged(value);
            }
        }
    }
}
