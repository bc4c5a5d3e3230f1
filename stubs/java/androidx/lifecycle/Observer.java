// Stands in for androidx.lifecycle.Observer under Robolectric.
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
