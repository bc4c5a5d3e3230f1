// Stands in for androidx.lifecycle.ViewModelStore under Robolectric: the view models of one owner,
// by key.
package androidx.lifecycle;

import java.util.HashMap;

public class ViewModelStore {
    /**
     * There is no clear() here, unlike the real store.
     */
    final HashMap<String, ViewModel> map = new HashMap<>();
}
