/*
 * Checks SearchActivity in four ways. Discovered TVs appear only after a delay, and only some
 * service types are listed. Tapping a Vizio sends it one connect request, and close finishes the
 * activity. A TV reported after the activity is destroyed is not added. The tv.devices and
 * nsd.services properties name the TVs, and a ConnectSdkTv at the Vizio's address records
 * requests, starting before each test and stopping after it.
 */
package insignia.fire.tv.remote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.config.ServiceDescription;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.ConnectSdkTv;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    /**
     * Only the Vizio has a server; the Roku and the Fire TV are listed but never tapped.
     */
    private final ConnectSdkTv vizio = new ConnectSdkTv("127.0.9.5", 7345, "1234");

    @Before
    public void nameTvs() throws Exception {
        System.setProperty("tv.devices", "Roku|Roku|3930X|Roku Express|127.0.9.7");
        // The googlecast service must be left out, so one tv.devices entry plus two NSD services
        // give three rows.
        System.setProperty("nsd.services", "_amzn-wplay._tcp|Fire TV Stick|127.0.9.2|8009"
                + ";_viziocast._tcp|Vizio TV|127.0.9.5|7345;_googlecast._tcp|Chromecast|127.0.9.3|8009");
        vizio.start();
    }

    @After
    public void stopTv() {
        vizio.stop();
    }

    @Test
    public void listsFoundTvsAfterTheDelayTapConnectsTheVizioAndCloseFinishes() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        ViewGroup list = activity.findViewById(R.id.recycler_devices);
        Screen.pass(1000);
        // At one second the title still says it is searching and no row exists.
        assertEquals("Searching for devices…", title.getText().toString());
        assertEquals(0, list.getChildCount());

        Screen.pass(2000);
        assertEquals("3 devices found", title.getText().toString());
        String rows = Screen.text(list);
        for (String name : new String[] {"Roku Express", "Fire TV Stick", "Vizio TV"}) {
            assertTrue(name, rows.contains(name));
        }
        // The Chromecast is discovered but filtered out of the rows.
        assertFalse(rows.contains("Chromecast"));

        // Every row that shows the name is tapped, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screen.text(list.getChildAt(i)).contains("Vizio TV")) {
                list.getChildAt(i).performClick();
            }
        }
        Screen.pass(1000);
        // Compared as a list here, so exactly one request must have been made.
        assertEquals(Arrays.asList("/connect NONE"), vizio.requests);

        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTappedCastVizioConnectsThroughItsDeviceSoTheListenerHearsItIsReady() {
        // Replaces both properties so that a single device with a Vizio cast id, at the server's
        // address, is the only row.
        System.setProperty("tv.devices", "._viziocast._tcp|Vizio|V505|Den TV|127.0.9.5");
        System.setProperty("nsd.services", "");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        Screen.pass(2500);
        ((ViewGroup) activity.findViewById(R.id.recycler_devices)).getChildAt(0).performClick();
        Screen.pass(1000);
        assertEquals(Arrays.asList("/connect NONE"), vizio.requests);
        // Finds the log line that the connection went through the device object and reached the
        // listener.
        assertTrue(ShadowLog.getLogsForTag(">>>>>checkItem").stream().anyMatch(log -> log.msg.equals("onDeviceReady")));
    }

    @Test
    public void aTvFoundAfterLeavingIsNotListed() {
        // Keeps the controller so the activity can later be taken through pause, stop and destroy.
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        TextView title = controller.get().findViewById(R.id.tv_title);
        Screen.pass(2500);
        assertEquals("3 devices found", title.getText().toString());

        // After destroy, a fifth TV is reported directly to DiscoveryManager, with null as the
        // first argument.
        controller.pause().stop().destroy();
        ServiceDescription later = new ServiceDescription();
        later.setServiceID("Roku");
        later.setFriendlyName("Hall Roku");
        later.setIpAddress("127.0.9.8");
        DiscoveryManager.getInstance().onServiceAdded(null, later);
        Screen.pass(2500);
        // The count stays at three, so the destroyed activity adds no row for the late TV.
        assertEquals("3 devices found", title.getText().toString());
    }
}
