// Stands in for androidx.lifecycle.ViewModelStoreOwner under Robolectric (FragmentActivity and
// Fragment are owners).
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
