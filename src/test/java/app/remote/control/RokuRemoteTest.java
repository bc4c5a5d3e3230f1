/*
 * Drives the Roku remote against two local RokuTv stubs that record each request path in received.
 * openRemote stores a Roku description as the chosen device and opens the Remote tab. Buttons then
 * go through CommandQueue, whose shared state is reset before and after each test so pending keys
 * or a target from one test never reach another. Clicks send keypress requests, and arrows send
 * keydown on touch-down and keyup on release or cancel. A device without an address shows the
 * noroku toast.
 */
package app.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.connectsdk.service.config.ServiceDescription;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.firetv.CommandQueue;
import app.firetv.TvDeviceDetector;
import device.ConnectableDevice;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.RokuTv;

@RunWith(RobolectricTestRunner.class)
public class RokuRemoteTest {
    /**
     * Two stubs at different loopback addresses let the reconnect test show keys moving from one
     * Roku to the other.
     */
    private final RokuTv roku = new RokuTv("127.0.3.7");
    private final RokuTv otherRoku = new RokuTv("127.0.3.8");
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        roku.start();
        otherRoku.start();
        System.setProperty("tv.devices", "");
        System.setProperty("nsd.services", "");
        // Reset before the activity is built, so the queue starts without keys or a target from an
        // earlier test.
        CommandQueue.getInstance().reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stop() {
        CommandQueue.getInstance().reset();
        roku.stop();
        otherRoku.stop();
    }

    /** Stores a Roku at ip as the chosen device (what connecting it does) and taps the Remote tab. */
    private void openRemote(String ip) {
        ServiceDescription description = new ServiceDescription();
        description.setServiceID("Roku");
        description.setManufacturer("Roku");
        description.setIpAddress(ip);
        TvDeviceDetector.getInstance(activity).setDevice(new ConnectableDevice(description));
        activity.findViewById(R.id.remote).performClick();
        Screen.pass(100);
    }

    /** Waits until the Roku has received count requests, then returns them. */
    private static List<String> received(RokuTv tv, int count) {
        // Polls in 100 ms steps up to 50 times, about 5 s. It returns the list even if fewer
        // requests arrived, so the caller's assertion reports the shortfall.
        for (int i = 0; i < 50 && tv.received.size() < count; i++) {
            Screen.pass(100);
        }
        return tv.received;
    }

    @Test
    public void theRemoteTabOpensTheRokuRemote() {
        openRemote("127.0.3.7");
        assertNotNull(activity.findViewById(R.id.btn_refresh));
    }

    @Test
    public void eachButtonSendsItsKeyPress() throws InterruptedException {
        openRemote("127.0.3.7");
        int[] buttons = {R.id.btn_ok, R.id.btn_on_off, R.id.btn_back, R.id.btn_home, R.id.btn_refresh, R.id.btn_record,
                R.id.btn_star, R.id.btn_backward, R.id.btn_forward, R.id.btn_play, R.id.btn_volup, R.id.btn_voldown};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Waiting for each request before the next click keeps the recorded order equal to the
            // click order.
            received(roku, i + 1);
            if (i == 0) {
                Thread.sleep(1500); // a user's pause: the queue, idle a while, still sends the next key
            }
        }
        // btn_refresh maps to InstantReplay, btn_record to VolumeMute and btn_star to Info; the
        // list checks every mapping and its order.
        assertEquals(Arrays.asList("keypress/Select", "keypress/Power", "keypress/Back", "keypress/Home",
                "keypress/InstantReplay", "keypress/VolumeMute", "keypress/Info", "keypress/Rev", "keypress/Fwd",
                "keypress/Play", "keypress/VolumeUp", "keypress/VolumeDown"), roku.received);
    }

    @Test
    public void eachArrowSendsKeyDownOnPressAndKeyUpOnRelease() {
        openRemote("127.0.3.7");
        int[] arrows = {R.id.btn_up, R.id.btn_down, R.id.btn_left, R.id.btn_right};
        for (int i = 0; i < arrows.length; i++) {
            View arrow = activity.findViewById(arrows[i]);
            long now = SystemClock.uptimeMillis();
            // The down event alone must produce keydown, which is checked before the up is
            // dispatched.
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // Arrow i gives requests 2i+1 and 2i+2; for Left, i is 2, so keydown is the 5th
            // request and keyup the 6th.
            received(roku, 2 * i + 1);
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
            received(roku, 2 * i + 2);
        }
        assertEquals(Arrays.asList("keydown/Up", "keyup/Up", "keydown/Down", "keyup/Down",
                "keydown/Left", "keyup/Left", "keydown/Right", "keyup/Right"), roku.received);
    }

    @Test
    public void eachArrowSendsKeyUpWhenTheSystemCancelsThePress() {
        openRemote("127.0.3.7");
        long now = SystemClock.uptimeMillis();
        for (int id : new int[] {R.id.btn_up, R.id.btn_down, R.id.btn_left, R.id.btn_right}) {
            View arrow = activity.findViewById(id);
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
            // A cancel, as when the system takes the gesture away, must still release the key. All
            // eight events go out without waiting, so the order rests on the queue alone.
            arrow.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_CANCEL, 5, 5, 0));
        }
        assertEquals(Arrays.asList("keydown/Up", "keyup/Up", "keydown/Down", "keyup/Down",
                "keydown/Left", "keyup/Left", "keydown/Right", "keyup/Right"), received(roku, 8));
    }

    @Test
    public void aDeviceWithNoAddressShowsTheNoRokuToast() {
        // No address is set, so the click cannot reach a Roku and the noroku toast appears
        // instead.
        openRemote(null);
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(activity.getString(R.string.noroku), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reconnectResetsTheQueueSoTheNextRokuGetsTheKeys() {
        openRemote("127.0.3.7");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList("keypress/Select"), received(roku, 1));

        // Row 1 of Settings is reconnect; tapping it before choosing the second Roku is what must
        // reset the queue's target.
        activity.findViewById(R.id.settings).performClick();
        Screen.pass(100);
        RecyclerView settings = activity.findViewById(R.id.recycler_settings);
        settings.getChildAt(1).performClick();
        openRemote("127.0.3.8");
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals(Arrays.asList("keypress/Select"), received(otherRoku, 1));
        // The first Roku still has only its one Select, so the later press did not go to the old
        // address.
        assertEquals(1, roku.received.size());
    }
}
