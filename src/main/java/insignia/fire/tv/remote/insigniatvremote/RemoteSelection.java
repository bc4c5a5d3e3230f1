/*
 * Hosts the IR remote screens. onCreate inflates the drawer layout through view binding and places
 * the card grid once. The static helper lets fragments show or hide the two app bar buttons while
 * holding only an Activity.
 */
package insignia.fire.tv.remote.insigniatvremote;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.remote.binding.ActivityRemoteSelectionBinding;
import app.remote.binding.AppBarBinding;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.ui.home.HomeFragment;

/**
 * The IR remotes: a drawer with the app bar, and HomeFragment's card grid in home_frame. The
 * keypads that the cards open replace the grid there, on the back stack.
 */
public class RemoteSelection extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityRemoteSelectionBinding binding = ActivityRemoteSelectionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Runs only on first creation. After a rotation the FragmentManager restores HomeFragment
        // and any keypad on the back stack itself, so adding the grid again would put a second one
        // on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_frame, new HomeFragment())
                    .commit();
        }
    }

    /**
     * Sets the visibility (View.VISIBLE or View.GONE) of the app bar buttons of the given
     * RemoteSelection activity.
     */
    public static void setAppBarButtonsVisibility(Activity activity, int visibility) {
        // Looks up the included app bar again on every call, so it works from any fragment that
        // has only the Activity.
        AppBarBinding appBar = AppBarBinding.bind(activity.findViewById(R.id.app_bar_remote_selection));
        appBar.fab.setVisibility(visibility);
        appBar.secondaryFab.setVisibility(visibility);
    }
}
