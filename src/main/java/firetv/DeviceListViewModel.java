/*
 * Only a read-only LiveData is handed out, and the MutableLiveData starts empty, so observers get
 * nothing until a value is set.
 */
package firetv;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the device list's status text for the activity, so it outlives the fragment's view.
 */
public class DeviceListViewModel extends ViewModel {
    private final MutableLiveData<CharSequence> status = new MutableLiveData<>();

    public LiveData<CharSequence> getStatus() {
        return status;
    }
}
