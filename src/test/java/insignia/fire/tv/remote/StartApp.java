/*
 * Opens an activity against running TVs and reports what it shows. It is used as a launch command,
 * not a check, so it asserts nothing.
 */
package insignia.fire.tv.remote;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import tvstubs.StandInTvs;

/**
 * The start command (see README): starts the stand-in TVs, points discovery at them, opens the
 * activity that -Dactivity names as the manifest does (".activities.SearchActivity"; MainActivity by
 * default) under Robolectric, prints what the screen shows and writes target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * NATIVE graphics mode above lets Screen.shot draw real pixels into the bitmap.
     */
    @Test
    public void start() throws Exception {
        String tvs = StandInTvs.startAll();
        System.out.println("Stand-in TVs: " + tvs);
        try {
            // The property is appended straight to the package name, so it has to begin with a
            // dot; asSubclass throws for a class that is not an Activity.
            Class<? extends Activity> screen = Class.forName("insignia.fire.tv.remote"
                    + System.getProperty("activity", ".MainActivity")).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            // Four seconds lets discovery fill the list before the screen is read.
            Screen.pass(4000);
            Activity activity = controller.get();
            System.out.println("---- the screen shows ----");
            System.out.print(Screen.text(activity.getWindow().getDecorView()));
            System.out.println("--------------------------");
            System.out.println("Screenshot: " + Screen.shot(activity, "start").getAbsolutePath());
        } finally {
            // The servers are stopped even when the class lookup, setup or screenshot throws.
            StandInTvs.stopAll();
        }
    }
}
