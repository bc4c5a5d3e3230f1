/*
 * Shows a bottom navigation bar and swaps fragments in a single container. On creation it loads
 * the layout, registers itself as the item listener and adds a device-list fragment as the first
 * content. Each later tab tap replaces whatever the container holds. The remote tab picks between
 * two remote fragments, depending on whether the detector reports a Roku device.
 */
package insignia.fire.tv.remote;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import firetv.DeviceListFragment;

import app.firetv.TvDeviceDetector;

import app.remote.control.ControlFragment;
import app.remote.control.RemoteFragment;
import app.remote.control.RemoteFragment2;
import app.remote.control.SettingsFragment;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView bottomNavigation;
    private FrameLayout container;

    private void showFragment(Fragment fragment) {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // replace removes any fragment already in the container, including the first device
            // list, before adding the new one.
            ft.replace(R.id.container_a, fragment);
            // Any exception from the transaction is swallowed, so a failed commit leaves the
            // previous fragment on screen.
            ft.commit();
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.control:
                showFragment(ControlFragment.newInstance());
                return true;
            case R.id.remote:
                showFragment(TvDeviceDetector.getInstance(this).isRoku() ? RemoteFragment2.newInstance() : RemoteFragment.newInstance());
                return true;
            case R.id.settings:
                showFragment(SettingsFragment.newInstance());
                return true;
        }
        // An unknown item id returns false, so the navigation view does not mark that item as
        // selected.
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        container = findViewById(R.id.container_a);
        bottomNavigation = findViewById(R.id.bottom_view);
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.setItemBackgroundResource(R.drawable.bg_transparent);
        DeviceListFragment deviceListFragment = new DeviceListFragment();
        // Added directly instead of through showFragment, so this commit has no exception
        // handling; the first tab selection replaces it.
        getSupportFragmentManager().beginTransaction().add(R.id.container_a, deviceListFragment).commit();
    }

}
