/*
 * Checks, for five kinds of TV, which Control-tab buttons are shown. For each row it stores the TV
 * as the chosen device through TvDeviceDetector, then taps the Control tab so the tab lays itself
 * out for that device. It then reads the visibility of the four colour buttons and of btn_min and
 * btn_pre. One activity serves every row, so each row's tap must come after that row's setDevice
 * call.
 */
package app.remote.control;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.firetv.TvDeviceDetector;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;

@RunWith(RobolectricTestRunner.class)
public class ControlVisibilityTest {

    @Test
    public void colourButtonsHideForFireAndroidAndGenericTvsTtxAndBackOnAndroidTv() {
        System.setProperty("tv.devices", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // service id and maker; the colours shown; ttx and back shown
        Object[][] kinds = {
                {"FireTV", "Amazon", false, true},
                {"AndroidTV", "Google", false, false},
                {"Vizio", "VIZIO", false, true},
                {"SamsungTV", "Samsung", true, true},
                {"webOS TV", "LG Electronics", true, true},
        };
        for (Object[] kind : kinds) {
            TvDeviceDetector.getInstance(activity).setDevice(RemoteExtrasTest.tv((String) kind[0], (String) kind[1]));
            activity.findViewById(R.id.control).performClick();
            // Example: the FireTV row holds false and true, so the colour buttons must be GONE
            // while btn_min and btn_pre stay VISIBLE.
            int colours = (Boolean) kind[2] ? View.VISIBLE : View.GONE;
            int ttxAndBack = (Boolean) kind[3] ? View.VISIBLE : View.GONE;
            for (int id : new int[] {R.id.btn_a, R.id.btn_b, R.id.btn_c, R.id.btn_d}) {
                assertEquals((String) kind[0], colours, activity.findViewById(id).getVisibility());
            }
            assertEquals((String) kind[0], ttxAndBack, activity.findViewById(R.id.btn_min).getVisibility());
            assertEquals((String) kind[0], ttxAndBack, activity.findViewById(R.id.btn_pre).getVisibility());
        }
        // Clears the chosen device so a later test does not start with the last row's TV.
        TvDeviceDetector.getInstance(activity).setDevice(null);
    }
}
