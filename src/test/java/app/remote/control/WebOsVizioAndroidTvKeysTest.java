/*
 * Checks the wire form of keys sent to webOS, Vizio and Android TV, using the TV stubs and pairing
 * helpers of PairingDialogListenerTest. Each test pairs with or taps one TV, clears or reads that
 * stub's request list and presses buttons. It then waits with await for the expected count and
 * compares the whole list as one string, so both contents and order count.
 */
package app.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import app.firetv.TvDeviceDetector;
import firetv.PairingDialogListenerTest;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;

/** The remote's and the Control tab's keys to webOS, Vizio and Android TV, and Settings' reconnect. */
@RunWith(RobolectricTestRunner.class)
public class WebOsVizioAndroidTvKeysTest {
    /**
     * Holds the started stubs; its startTvs and stopTvs bracket every test here.
     */
    private final PairingDialogListenerTest tvs = new PairingDialogListenerTest();

    @Before
    public void startTvs() throws Exception {
        tvs.startTvs();
    }

    @After
    public void stopTvs() {
        tvs.stopTvs();
    }

    private static void press(MainActivity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
    }

    /** Lets time pass until the list holds n entries (ADB signs in first), at most ten seconds. */
    private static List<String> await(List<String> list, int n) {
        // Steps of 200 ms, stopping at n entries or after 10000 ms. The list is returned either
        // way, so the string comparison shows what did arrive.
        for (int waited = 0; list.size() < n && waited < 10000; waited += 200) {
            Screen.pass(200);
        }
        return list;
    }

    @Test
    public void webOsButtonsGoOutAsKeyMouseVolumeTvAndPowerCalls() {
        MainActivity activity = PairingDialogListenerTest.pairWebOs("1234");
        // Pairing itself makes requests, so the list is cleared to leave only the presses.
        tvs.webOs.requests.clear();
        press(activity, R.id.btn_up, R.id.btn_ok, R.id.btn_menu, R.id.btn_volup, R.id.btn_chdown, R.id.btn_onoff);
        // OK and Menu go out as mouse calls rather than key calls, and power is sent as OFF.
        assertEquals("[/key UP, /mouse ENTER, /mouse MENU, /volume UP, /channel DOWN, /power OFF]",
                await(tvs.webOs.requests, 6).toString());
    }

    @Test
    public void webOsControlDigitsGoOutAsMouseButtons() {
        MainActivity activity = PairingDialogListenerTest.pairWebOs("1234");
        tvs.webOs.requests.clear();
        // The Control tab must open before its digits exist; tapping it adds no request, so
        // exactly two are expected.
        press(activity, R.id.control, R.id.btn_7, R.id.btn_0);
        assertEquals("[/mouse 7, /mouse 0]", await(tvs.webOs.requests, 2).toString());
    }

    @Test
    public void vizioPowerAlternatesAndKeysGoOutAsUniversalCodes() {
        MainActivity activity = PairingDialogListenerTest.tap("Vizio TV");
        tvs.vizio.requests.clear();
        // Three power presses give POWER, POWER_ON, POWER in turn, so consecutive presses differ;
        // HDMI then goes out as KEY_HDMI.
        press(activity, R.id.btn_onoff, R.id.btn_onoff, R.id.btn_onoff, R.id.btn_hdmi);
        assertEquals("[/universal POWER, /universal POWER_ON, /universal POWER, /universal KEY_HDMI]",
                await(tvs.vizio.requests, 4).toString());
    }

    @Test
    public void androidTvButtonsSendKeyEventsOverAdb() {
        MainActivity activity = PairingDialogListenerTest.tap("Android TV");
        press(activity, R.id.btn_ok, R.id.btn_up, R.id.btn_mute);
        // On this path OK sends keyevent 23, up 19 and mute 164.
        assertEquals("[input keyevent 23, input keyevent 19, input keyevent 164]",
                await(tvs.androidTvAdb.received, 3).toString());
    }

    @Test
    public void androidTvDigitsAreSevenAboveTheirValue() {
        MainActivity activity = PairingDialogListenerTest.tap("Android TV");
        press(activity, R.id.control, R.id.btn_9, R.id.btn_0);
        // Example: 9 + 7 = 16 and 0 + 7 = 7.
        assertEquals("[input keyevent 16, input keyevent 7]", await(tvs.androidTvAdb.received, 2).toString());
    }

    @Test
    public void settingsReconnectDisconnectsTheAndroidTv() {
        MainActivity activity = PairingDialogListenerTest.tap("Android TV");
        press(activity, R.id.btn_home);
        // Home is pressed first so the ADB connection is open before reconnect, which makes its
        // closing observable.
        await(tvs.androidTvAdb.received, 1);
        assertEquals(1, tvs.androidTvAdb.open.get());

        press(activity, R.id.settings);
        Screen.pass(100);
        RecyclerView settings = activity.findViewById(R.id.recycler_settings);
        settings.getChildAt(1).performClick();
        // One second covers the disconnect; the TV stub must have seen exactly a connect followed
        // by a disconnect.
        Screen.pass(1000);
        assertEquals("[/connect NONE, /disconnect]", tvs.androidTv.requests.toString());
        assertEquals(0, tvs.androidTvAdb.open.get());
        assertNull(TvDeviceDetector.getInstance(activity).getDevice());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
