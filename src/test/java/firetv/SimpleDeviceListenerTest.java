/*
 * Checks the plain path for a TV that needs no PIN. A Roku named in tv.devices is tapped, the app
 * sends one connect request to the ConnectSdkTv at its address and switches to the remote, and the
 * detector keeps that address. The server starts before each test and stops after it, and emptying
 * nsd.services keeps the Roku the only row.
 */
package firetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.firetv.TvDeviceDetector;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.ConnectSdkTv;

@RunWith(RobolectricTestRunner.class)
public class SimpleDeviceListenerTest {
    private final ConnectSdkTv roku = new ConnectSdkTv("127.0.3.7", 1925, "1234");

    @Before
    public void start() throws Exception {
        roku.start();
        System.setProperty("tv.devices", "Roku|Roku|3930X|Roku Express|127.0.3.7");
        System.setProperty("nsd.services", "");
    }

    @After
    public void stop() {
        roku.stop();
    }

    @Test
    public void tappingTheRokuConnectsItAndOpensItsRemote() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.pass(2500);
        RecyclerView list = activity.findViewById(R.id.recycler_devices);
        // Row 0 can only be the Roku, since it is the sole device listed.
        View row = list.getChildAt(0);
        assertTrue(Screen.text(row).contains("Roku Express"));

        row.performClick();
        Screen.pass(1000);
        assertEquals("[/connect NONE]", roku.requests.toString());
        assertEquals("127.0.3.7", TvDeviceDetector.getInstance(activity).getDevice().getIpAddress());
        // The refresh button is looked up to show that the remote screen has replaced the list.
        assertNotNull(activity.findViewById(R.id.btn_refresh));
    }
}
