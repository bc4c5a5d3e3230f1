package viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * View model of HomeFragment's card grid, which keeps no state of its own.
 */
public class HomeViewModel extends ViewModel {
}
