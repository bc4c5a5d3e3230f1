package insignia.fire.tv.remote;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import tvstubs.StandInTvs;

/**
 * The start command (see README): starts the stand-in TVs, points discovery at them, opens
 * MainActivity under Robolectric, prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String tvs = StandInTvs.startAll();
        System.out.println("Stand-in TVs: " + tvs);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            Screen.pass(4000);
            MainActivity activity = controller.get();
            System.out.println("---- the screen shows ----");
            System.out.print(Screen.text(activity.getWindow().getDecorView()));
            System.out.println("--------------------------");
            System.out.println("Screenshot: " + Screen.shot(activity, "start").getAbsolutePath());
        } finally {
            StandInTvs.stopAll();
        }
    }
}
