/*
 * Holds one fixed string, set in the constructor, so observers receive "IR remote" as soon as they
 * subscribe. Only a read-only LiveData is exposed.
 */
package viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * View model of GalleryFragment: the text shown with its keypad.
 */
public class GalleryViewModel extends ViewModel {

    private final MutableLiveData<String> text;

    public GalleryViewModel() {
        text = new MutableLiveData<>();
        text.setValue("IR remote");
    }

    public LiveData<String> getText() {
        return text;
    }
}
