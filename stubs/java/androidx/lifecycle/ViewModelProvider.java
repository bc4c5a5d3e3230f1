// Stands in for androidx.lifecycle.ViewModelProvider under Robolectric: get(Class) makes one
// instance per owner through the class's no-argument constructor and hands that same one back
// afterwards.
package androidx.lifecycle;

public class ViewModelProvider {
    private final ViewModelStore store;

    public ViewModelProvider(ViewModelStoreOwner owner) {
        store = owner.getViewModelStore();
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        // Any class is accepted here, while the real get rejects local and anonymous classes with
        // IllegalArgumentException.
        String key = modelClass.getName();
        ViewModel model = store.map.get(key);
        if (!modelClass.isInstance(model)) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot create an instance of " + modelClass, e);
            }
            store.map.put(key, model);
        }
        return modelClass.cast(model);
    }
}
