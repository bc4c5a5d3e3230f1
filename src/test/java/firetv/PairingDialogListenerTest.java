/*
 * Checks how tapping a webOS, Vizio or Android TV row ends either in a PIN dialog and pairing or
 * in a direct connect, and then on the remote screen. Before each test, four ConnectSdkTv and
 * AdbDaemon servers start and two system properties name the TVs for discovery. tap opens
 * MainActivity, lets the list fill and clicks a row, and pairWebOs builds on tap to answer the PIN
 * dialog. Each ConnectSdkTv records the requests it receives, and the tests compare these as a
 * string. After each test the servers stop, so the next test starts from nothing.
 */
package firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import app.firetv.TvDeviceDetector;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.AdbDaemon;
import tvstubs.ConnectSdkTv;

/** webOS, Vizio and Android TV from the device list: PIN pairing and connecting through PairingDialogListener. */
@RunWith(RobolectricTestRunner.class)
public class PairingDialogListenerTest {
    /**
     * Each server gets an address, a port and the PIN it accepts; its address matches the last
     * field of a discovery entry below.
     */
    public final ConnectSdkTv webOs = new ConnectSdkTv("127.0.6.6", 3000, "1234");
    public final ConnectSdkTv vizio = new ConnectSdkTv("127.0.6.5", 7345, "1234");
    public final ConnectSdkTv androidTv = new ConnectSdkTv("127.0.6.3", 1925, "1234");
    /**
     * Listens on the same address as the Android TV server.
     */
    public final AdbDaemon androidTvAdb = new AdbDaemon("127.0.6.3");

    @Before
    public void startTvs() throws Exception {
        webOs.start();
        vizio.start();
        androidTv.start();
        androidTvAdb.start();
        // Entries are split by ';' and fields by '|'. The fourth field is the name the row shows,
        // and the last is the address the detector later reports.
        System.setProperty("tv.devices", "webOS TV|LG Electronics|OLED55C1PUB|LG webOS TV|127.0.6.6"
                + ";AndroidTV|Google|Chromecast|Android TV|127.0.6.3");
        // The Vizio comes through the NSD list instead of tv.devices, so that path is covered as
        // well; its entry has the port after the address.
        System.setProperty("nsd.services", "_viziocast._tcp|Vizio TV|127.0.6.5|7345");
    }

    @After
    public void stopTvs() {
        webOs.stop();
        vizio.stop();
        androidTv.stop();
        androidTvAdb.stop();
    }

    /** Opens MainActivity, waits for the list and taps the row showing the name. */
    public static MainActivity tap(String name) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits 2.5 s because rows appear only after a delay (MainActivityTest sees none at one
        // second).
        Screen.pass(2500);
        RecyclerView list = activity.findViewById(R.id.recycler_devices);
        // Only rows laid out as children are searched, so a device scrolled out of view is
        // reported as not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Screen.text(row).contains(name)) {
                row.performClick();
                Screen.pass(1000);
                return activity;
            }
        }
        throw new AssertionError(name + " not listed: " + Screen.text(list));
    }

    /** Taps the webOS TV and answers its PIN dialog with the code. */
    public static MainActivity pairWebOs(String code) {
        MainActivity activity = tap("LG webOS TV");
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(pin.isShowing());
        ((EditText) Shadows.shadowOf(pin).getView()).setText(code);
        // Submitting sends the pair request; the pause lets the reply arrive and the screen
        // change.
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pass(1000);
        return activity;
    }

    @Test
    public void theRightPinOpensTheWebOsRemote() {
        // The spaces around the code are trimmed before sending, as the "/pair 1234" request below
        // shows.
        MainActivity activity = pairWebOs(" 1234 ");
        assertEquals("[/connect PIN_CODE, /pair 1234]", webOs.requests.toString());
        assertNotNull(activity.findViewById(R.id.btn_ok));
        assertEquals("127.0.6.6", TvDeviceDetector.getInstance(activity).getDevice().getIpAddress());
    }

    @Test
    public void aWrongPinGetsNoRemote() {
        MainActivity activity = pairWebOs("9999");
        assertEquals("[/connect PIN_CODE, /pair 9999]", webOs.requests.toString());
        // A rejected PIN leaves the TV unpaired and the app on the device list, not the remote.
        assertFalse(webOs.paired);
        assertNull(activity.findViewById(R.id.btn_ok));
        assertNotNull(activity.findViewById(R.id.recycler_devices));
    }

    @Test
    public void aWebOsWhoseIdListsDlnaFirstAsksForThePinToo() {
        // Replaces the @Before list with an id that starts with DLNA; the PIN dialog must still
        // appear even though webOS is not the id's first name.
        System.setProperty("tv.devices", "DLNA, webOS TV|LG Electronics|OLED55C1PUB|LG webOS TV|127.0.6.6");
        tap("LG webOS TV");
        // Only the connect request is made, because the dialog is left unanswered.
        assertEquals("[/connect PIN_CODE]", webOs.requests.toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingTheVizioFoundOverNsdConnectsAndOpensTheRemote() {
        MainActivity activity = tap("Vizio TV");
        // Connects with NONE instead of PIN_CODE, so no dialog is answered before the remote
        // opens.
        assertEquals("[/connect NONE]", vizio.requests.toString());
        assertNotNull(activity.findViewById(R.id.btn_ok));
        assertTrue(TvDeviceDetector.getInstance(activity).supportsUniversalKeys());
    }

    @Test
    public void tappingTheAndroidTvOpensTheRemote() {
        MainActivity activity = tap("Android TV");
        assertEquals("[/connect NONE]", androidTv.requests.toString());
        assertNotNull(activity.findViewById(R.id.btn_ok));
        assertTrue(TvDeviceDetector.getInstance(activity).isAndroidTv());
    }
}
