/*
 * Drives a Samsung TV from the device list through PIN pairing, a first-time notice and key
 * presses, and checks which keys reach the TV and over which of its two channels. Each test calls
 * startTv with its own address and model. That starts a SamsungTv, which logs arrivals in received
 * or legacyReceived, and a ConnectSdkTv at the same address that answers the pairing. tapTvAndPair
 * then opens MainActivity and clicks through pairing. await polls a condition while the main
 * looper runs so that replies from other threads get delivered, and stopTv closes both servers
 * after each test.
 */
package firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.firetv.DeviceInfo;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.ConnectSdkTv;
import tvstubs.SamsungTv;

/** A Samsung TV tapped in the device list, paired with the PIN, and driven from the remote screens. */
@RunWith(RobolectricTestRunner.class)
public class SamsungDeviceListenerTest {
    /**
     * Set by startTv, which each test calls before anything else, and closed by stopTv.
     */
    private SamsungTv tv;
    private ConnectSdkTv pairing;

    // Each test has its own TV address, so its device id (and the stored notice flag) is its own.
    private void startTv(String ip, String model) throws Exception {
        tv = new SamsungTv(ip);
        tv.start();
        pairing = new ConnectSdkTv(ip, 8001, "1234");
        pairing.start();
        System.setProperty("tv.devices", "SamsungTV|Samsung|" + model + "|Samsung TV|" + ip);
        // Emptying the NSD list leaves the Samsung as the only row, which tapTvAndPair expects.
        System.setProperty("nsd.services", "");
    }

    @After
    public void stopTv() {
        tv.stop();
        pairing.stop();
    }

    private static void await(BooleanSupplier done) {
        // Up to 100 rounds of 100 ms, about 10 s of looper time, stopping as soon as the condition
        // holds.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Screen.pass(100);
        }
        // Checks once more, so a condition still false after the last round fails the test here.
        assertTrue(done.getAsBoolean());
    }

    /** Opens the app, taps the TV and answers the PIN dialog; returns with the device ready. */
    private MainActivity tapTvAndPair() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.recycler_devices);
        await(() -> list.getChildCount() == 1);
        // Clears earlier dialogs so the wait below ends only on one opened by this tap; on a
        // second call the previous PIN dialog would otherwise satisfy it at once.
        ShadowDialog.reset();
        list.getChildAt(0).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog pin = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) Shadows.shadowOf(pin).getView()).setText("1234");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pairing is finished once either a later dialog (the notice) replaces the PIN dialog or
        // the remote's buttons exist.
        await(() -> ShadowDialog.getLatestDialog() != pin || activity.findViewById(R.id.btn_up) != null);
        // Waits until the TV has heard something on either channel, so the connection is up before
        // any key is pressed.
        await(() -> tv.received.size() + tv.legacyReceived.size() > 0);
        Screen.pass(300);
        return activity;
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        Screen.pass(100);
    }

    private static void awaitLast(List<String> received, String what) {
        await(() -> !received.isEmpty() && received.get(received.size() - 1).equals(what));
    }

    @Test
    public void newSeriesTvIsDrivenOverTheWebSocket() throws Exception {
        startTv("127.0.5.4", "UN55TU7000");
        MainActivity activity = tapTvAndPair();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pass(100);
        click(activity, R.id.btn_up);
        click(activity, R.id.btn_home);
        click(activity, R.id.control);
        click(activity, R.id.btn_1);
        click(activity, R.id.btn_a);
        awaitLast(tv.received, "KEY_RED");
        // The connect line comes first, the control tab click sends nothing, and btn_a arrives as
        // KEY_RED.
        assertEquals(List.of("connect name=UniMote token=none matched=false", "KEY_UP", "KEY_HOME", "KEY_1", "KEY_RED"),
                tv.received);
        click(activity, R.id.settings);
        ((ViewGroup) activity.findViewById(R.id.recycler_settings)).getChildAt(1).performClick();
        awaitLast(tv.received, "disconnect");
        // This model never uses the legacy channel.
        assertTrue(tv.legacyReceived.isEmpty());
    }

    @Test
    public void oldSeriesTvIsDrivenOverTheLegacySocket() throws Exception {
        startTv("127.0.5.5", "UE40F6400");
        MainActivity activity = tapTvAndPair();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pass(100);
        click(activity, R.id.btn_up);
        click(activity, R.id.btn_home);
        click(activity, R.id.control);
        click(activity, R.id.btn_0);
        awaitLast(tv.legacyReceived, "KEY_0");
        // The handshake carries this phone's MAC address and name plus the app name, so the
        // expected text is built from DeviceInfo.
        assertEquals(List.of("handshake " + DeviceInfo.getMacAddress(true) + "|" + DeviceInfo.getDeviceName() + "|UniMote",
                "KEY_UP", "KEY_CONTENTS", "KEY_0"), tv.legacyReceived);
        click(activity, R.id.settings);
        ((ViewGroup) activity.findViewById(R.id.recycler_settings)).getChildAt(1).performClick();
        awaitLast(tv.legacyReceived, "disconnect");
        // This model never uses the websocket channel.
        assertTrue(tv.received.isEmpty());
    }

    @Test
    public void theNoticeShowsOnlyTheFirstTimeAndItsOkOpensTheRemote() throws Exception {
        startTv("127.0.5.6", "UN55TU7000");
        MainActivity first = tapTvAndPair();
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(Shadows.shadowOf(notice).getMessage().toString().contains("Allow"));
        assertNull(first.findViewById(R.id.btn_up));
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pass(100);
        assertNotNull(first.findViewById(R.id.btn_up));

        // Same address and so the same stored flag: the second pairing opens the remote without
        // the notice.
        MainActivity later = tapTvAndPair();
        assertNotNull(later.findViewById(R.id.btn_up));
        // The latest dialog is the dismissed PIN dialog, so no new notice was raised.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
