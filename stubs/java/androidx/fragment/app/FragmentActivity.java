// Stands in for androidx.fragment.app.FragmentActivity under Robolectric: an android.app.Activity
// that owns a FragmentManager and drives its fragments through resume, pause and destroy; back
// pops the fragment back stack before it finishes the activity.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class FragmentActivity extends Activity implements ViewModelStoreOwner {
    private final FragmentManager fragments = new FragmentManager(this);
    private ViewModelStore viewModelStore;

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        // The store is lost when the activity is recreated and is never cleared in onDestroy,
        // unlike the real FragmentActivity's store, which survives configuration changes.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.stateSaved = false;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        fragments.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragments.stateSaved = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.stateSaved = true;
    }

    @Override
    protected void onDestroy() {
        fragments.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (!fragments.popBackStack()) {
            super.onBackPressed();
        }
    }
}
