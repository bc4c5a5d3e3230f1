// Stands in for androidx.lifecycle.LifecycleOwner under Robolectric.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
