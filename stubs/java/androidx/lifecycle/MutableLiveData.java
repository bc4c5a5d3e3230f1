// Stands in for androidx.lifecycle.MutableLiveData under Robolectric: LiveData whose value anyone
// may set.
package androidx.lifecycle;

/**
 * There is no postValue here, unlike the real class.
 */
public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData(T value) {
        super(value);
    }

    public MutableLiveData() {
        super();
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
