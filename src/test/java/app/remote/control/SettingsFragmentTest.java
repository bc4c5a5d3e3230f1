/*
 * Taps rows of the Settings list and checks the result of each. Row 1 disconnects a connected
 * Android TV and restarts MainActivity, and row 2 clears the pairing flags. Rows 3 and 4 open
 * email choosers, row 5 a share chooser and row 6 the store page. tapRow opens the Settings tab
 * and clicks a child of recycler_settings by position, so these tests depend on row order. Started
 * intents are read from the Robolectric shadow, one per call.
 */
package app.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.firetv.TvDeviceDetector;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.AdbDaemon;
import tvstubs.ConnectSdkTv;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    private MainActivity activity;
    private AdbDaemon adb;
    private ConnectSdkTv tv;

    @Before
    public void noTvs() {
        // Set before open() builds the activity; a test that wants a TV overwrites tv.devices
        // before calling open().
        System.setProperty("tv.devices", "");
        System.setProperty("nsd.services", "");
    }

    @After
    public void stopTvs() {
        // tv.devices is cleared because the reconnect test sets it; the stubs exist only when that
        // test created them, hence the null check.
        System.clearProperty("tv.devices");
        if (adb != null) {
            adb.stop();
            tv.stop();
        }
    }

    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tapRow(int position) {
        activity.findViewById(R.id.settings).performClick();
        // Lets the Settings tab lay out its rows before a child is looked up by position.
        Screen.pass(100);
        ((ViewGroup) activity.findViewById(R.id.recycler_settings)).getChildAt(position).performClick();
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent chosen() {
        // Fails unless the started intent is a chooser, then returns the intent the chooser wraps.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void reconnectDisconnectsTheAndroidTvForgetsItAndStartsMainActivity() throws Exception {
        adb = new AdbDaemon("127.0.7.3");
        adb.start();
        tv = new ConnectSdkTv("127.0.7.3", 1925, "0000");
        tv.start();
        System.setProperty("tv.devices", "AndroidTV|Google|Chromecast|Android TV|127.0.7.3");
        open();
        // 2.5 s lets the seeded Android TV appear in the device list before its first row is
        // tapped.
        Screen.pass(2500);
        ((ViewGroup) activity.findViewById(R.id.recycler_devices)).getChildAt(0).performClick();
        // Waits up to 500 steps of 100 ms, 50 s of screen time, for the remote to replace the
        // list.
        for (int i = 0; i < 500 && activity.findViewById(R.id.btn_ok) == null; i++) {
            Screen.pass(100);
        }
        activity.findViewById(R.id.btn_ok).performClick();
        // A key arriving proves the ADB link is up; open counts the connections held on the stub,
        // here one.
        for (int i = 0; i < 500 && !adb.received.contains("input keyevent 23"); i++) {
            Screen.pass(100);
        }
        assertEquals(1, adb.open.get());

        tapRow(1);
        // Waits until both the ADB connection has closed and the TV stub has seen /disconnect.
        for (int i = 0; i < 500 && (adb.open.get() > 0 || !tv.requests.contains("/disconnect")); i++) {
            Screen.pass(100);
        }
        assertEquals(0, adb.open.get());
        assertTrue(tv.requests.contains("/disconnect"));
        // Reconnect also forgets the chosen device and starts MainActivity again.
        assertNull(TvDeviceDetector.getInstance(activity).getDevice());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void restorePurchaseResetsPairing() {
        open();
        prefs("pairingdone").edit().putBoolean("buffer3", true).apply();
        prefs("directconnect").edit().putBoolean("buffer4", true).apply();
        tapRow(2);
        assertFalse(prefs("pairingdone").getBoolean("buffer3", true));
        assertFalse(prefs("directconnect").getBoolean("buffer4", true));
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void contactAndFeatureRequestOpenAnEmailChooser() {
        open();
        tapRow(3);
        Intent contact = chosen();
        assertEquals(Intent.ACTION_SENDTO, contact.getAction());
        assertEquals(Uri.parse("mailto:"), contact.getData());
        // Only the subject's ending is fixed; the version in it is the one the test build reports.
        assertTrue(contact.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(App Version: 1.0)"));
        tapRow(4);
        Intent feature = chosen();
        assertEquals(Intent.ACTION_SENDTO, feature.getAction());
        assertEquals("Remote Feature Request", feature.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareOpensAShareChooserWithTheShareText() {
        open();
        tapRow(5);
        Intent share = chosen();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(activity.getString(R.string.sharetext), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheStorePageAndAMissingHandlerShowsAToast() {
        open();
        tapRow(6);
        Intent page = started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The store link carries the package name as its id query parameter.
        assertEquals(activity.getPackageName(), page.getData().getQueryParameter("id"));

        // With checkActivities on, an intent no installed activity can handle is not started, so
        // the second tap starts nothing and a toast appears instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        tapRow(6);
        assertNull(started());
        assertEquals("You don't have an app installed to open this URL.", ShadowToast.getTextOfLatestToast());
    }
}
