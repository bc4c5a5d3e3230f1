/*
 * Runs VisioTvTestActivity under Robolectric against a ConnectSdkTv that is started before every
 * test and stopped after it. For the span of each test, the "vizio.test.ip" property holds that
 * TV's address. The single test first writes a device into DeviceStore. It then drives the
 * activity's buttons in order: connect, PIN send, then the check button. Afterwards it reads what
 * the TV recorded and what the activity logged.
 */
package insignia.fire.tv.remote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.connectsdk.service.config.ServiceDescription;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import device.ConnectableDevice;
import device.DeviceStore;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;
import tvstubs.ConnectSdkTv;

@RunWith(RobolectricTestRunner.class)
public class VisioTvTestActivityTest {
    private final ConnectSdkTv vizio = new ConnectSdkTv("127.0.9.5", 7345, "4321");

    @Before
    public void pointAtStandIn() throws Exception {
        System.setProperty("vizio.test.ip", "127.0.9.5");
        vizio.start();
    }

    @After
    public void stopTv() {
        System.clearProperty("vizio.test.ip");
        vizio.stop();
    }

    @Test
    public void connectPinAndVolumeUpReachTheSetVizioAndTheStoreIsRead() {
        ServiceDescription stored = new ServiceDescription();
        // This address differs from the TV's; the only check on this device is its friendly name,
        // in the log at the end.
        stored.setIpAddress("127.0.9.6");
        stored.setFriendlyName("Stored webOS");
        new DeviceStore(RuntimeEnvironment.getApplication()).addDevice(new ConnectableDevice(stored));

        VisioTvTestActivity activity = Robolectric.buildActivity(VisioTvTestActivity.class).setup().get();
        activity.findViewById(R.id.connect).performClick();
        ((EditText) activity.findViewById(R.id.text)).setText(" 4321 ");
        activity.findViewById(R.id.send).performClick();
        activity.findViewById(R.id.check_button).performClick();
        Screen.pass(1000);

        assertEquals(Arrays.asList("/connect NONE", "/pair 4321", "/universal VOLUME_UP"), vizio.requests);
        assertTrue(vizio.paired);
        assertTrue(ShadowLog.getLogsForTag(">>>Visioget").get(0).msg.contains("Stored webOS"));
    }
}
