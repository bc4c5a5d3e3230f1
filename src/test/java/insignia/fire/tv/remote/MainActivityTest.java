/*
 * Checks MainActivity's start: the list stays empty for the first second, then shows every TV
 * named by the tv.devices and nsd.services properties except one. The test also checks that the
 * control, remote and settings tabs each swap in their own screen. No servers run here, so only
 * what the screen shows is checked.
 */
package insignia.fire.tv.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void nameTvs() {
        // Six entries plus one NSD service; the DIAL entry is the one the list has to leave out.
        System.setProperty("tv.devices", "FireTV|Amazon|AFTMM|Fire TV|127.0.0.2"
                + ";AndroidTV|Google|Chromecast|Android TV|127.0.0.3"
                + ";SamsungTV|Samsung|UN55TU7000|Samsung TV|127.0.0.4"
                + ";webOS TV|LG Electronics|OLED55C1PUB|webOS TV|127.0.0.6"
                + ";Roku|Roku|3930X|Roku Express|127.0.0.7"
                + ";DIAL|Sony|KD-55X80J|Sony Bravia|127.0.0.8");
        System.setProperty("nsd.services", "_viziocast._tcp|Vizio TV|127.0.0.5|7345");
    }

    @Test
    public void startListsTheTvsThenTheTabsOpenTheirScreens() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        Screen.pass(1000);
        // Nothing is listed after one second, so rows show up only after a delay.
        assertFalse(Screen.text(activity.getWindow().getDecorView()).contains("Fire TV"));

        Screen.pass(2000);
        String screen = Screen.text(activity.getWindow().getDecorView());
        // Seven entries give six devices, because the DIAL one is not counted.
        assertEquals("6 devices found", title.getText().toString());
        for (String name : new String[] {"Fire TV", "Android TV", "Samsung TV", "webOS TV", "Roku Express", "Vizio TV"}) {
            assertTrue(name, screen.contains(name));
        }
        assertFalse(screen.contains("Sony Bravia"));

        // Each tab replaces the previous screen, so a button from the old screen is no longer
        // found.
        activity.findViewById(R.id.control).performClick();
        assertNotNull(activity.findViewById(R.id.btn_0));
        assertNull(activity.findViewById(R.id.tv_title));
        activity.findViewById(R.id.remote).performClick();
        assertNotNull(activity.findViewById(R.id.btn_ok));
        assertNull(activity.findViewById(R.id.btn_0));
        activity.findViewById(R.id.settings).performClick();
        assertNotNull(activity.findViewById(R.id.recycler_settings));
        assertNull(activity.findViewById(R.id.btn_ok));
    }
}
