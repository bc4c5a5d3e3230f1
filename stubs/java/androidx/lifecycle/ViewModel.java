// Stands in for androidx.lifecycle.ViewModel under Robolectric: the base of the objects that
// ViewModelProvider keeps once per owner.
package androidx.lifecycle;

/**
 * There is no onCleared here, unlike the real ViewModel.
 */
public abstract class ViewModel {
}
