/*
 * Covers the Remote tab's extras other than key sending. These are the rating prompt on the fifth
 * OK press, and the rating dialog that shows about ten seconds after the tab opens unless
 * "buffer1" is stored in "haverate". They also include the review request made only when
 * ReviewManager reports one offered, and the disconnect and reconnect buttons, whose visibility
 * follows "buffer3" and "buffer4". Each test starts on a fresh MainActivity with a Vizio chosen,
 * and Screen.pass moves time forward so delayed dialogs can appear.
 */
package app.remote.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.connectsdk.service.config.ServiceDescription;
import com.google.android.play.core.review.ReviewManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.firetv.TvDeviceDetector;
import device.ConnectableDevice;
import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;

@RunWith(RobolectricTestRunner.class)
public class RemoteExtrasTest {
    private MainActivity activity;

    /** A TV of the given kind, as discovery describes it; nothing listens at its address. */
    static ConnectableDevice tv(String serviceId, String manufacturer) {
        ServiceDescription description = new ServiceDescription();
        description.setServiceID(serviceId);
        description.setManufacturer(manufacturer);
        description.setIpAddress("127.0.7.9");
        return new ConnectableDevice(description);
    }

    @Before
    public void openRemoteTab() {
        System.setProperty("tv.devices", "");
        System.setProperty("nsd.services", "");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TvDeviceDetector.getInstance(activity).setDevice(tv("Vizio", "VIZIO"));
    }

    @After
    public void noReviewOfferedNoTv() {
        ReviewManager.setReviewOffered(false);
        TvDeviceDetector.getInstance(activity).setDevice(null);
    }

    private SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Opens the Remote tab, lets millis pass and returns the latest dialog only while it is
     * showing, so null means nothing is up; a dialog that was shown and then dismissed also gives
     * null.
     */
    private Dialog ratingDialogAfter(long millis) {
        activity.findViewById(R.id.remote).performClick();
        Screen.pass(millis);
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void theFifthPressShowsTheRatingPromptAndLaterPressesNone() {
        // Presses 1 to 4: after them and 100 ms, getLatestDialog is still null, so no dialog of
        // any kind has been shown.
        activity.findViewById(R.id.remote).performClick();
        for (int press = 1; press <= 4; press++) {
            activity.findViewById(R.id.btn_ok).performClick();
        }
        Screen.pass(100);
        assertNull(ShadowDialog.getLatestDialog());
        // The fifth press brings the prompt, recognised by its "Rate this app" text.
        activity.findViewById(R.id.btn_ok).performClick();
        Screen.pass(100);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(Screen.text(prompt.getWindow().getDecorView()).contains("Rate this app"));
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screen.pass(100);
        // Presses 6 to 8 follow the negative button; the latest dialog is still the same dismissed
        // prompt, so no new prompt appeared.
        for (int press = 6; press <= 8; press++) {
            activity.findViewById(R.id.btn_ok).performClick();
        }
        Screen.pass(100);
        assertTrue(ShadowDialog.getLatestDialog() == prompt && !prompt.isShowing());
    }

    @Test
    public void afterTenSecondsTheDialogShowsAndLaterClosesItUnlessTheRatedFlagIsStored() {
        // At 9 s the dialog is not up yet; 1.5 s more, 10.5 s in all, and it shows.
        assertNull(ratingDialogAfter(9000));
        Screen.pass(1500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screen.text(dialog.getWindow().getDecorView()).contains("Is your Remote Working?"));
        // Rate-later closes the dialog without storing buffer1, so the dialog stays eligible for a
        // later opening.
        dialog.findViewById(R.id.dialog_rating_button_rate_later).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs("haverate").getBoolean("buffer1", false));

        // With buffer1 stored, opening the tab and waiting past the delay shows nothing.
        prefs("haverate").edit().putBoolean("buffer1", true).apply();
        assertNull(ratingDialogAfter(10500));
    }

    @Test
    public void theOtherButtonStoresTheFlagAndAsksForAReviewOnlyWhenOneIsOffered() {
        // The launch counter is static and may already be above zero, so each round checks only
        // the difference from this start value.
        int launches = ReviewManager.getLaunchCount();
        for (boolean offered : new boolean[] {false, true}) {
            ReviewManager.setReviewOffered(offered);
            // The flag is cleared each round so the dialog appears again.
            prefs("haverate").edit().putBoolean("buffer1", false).apply();
            Dialog dialog = ratingDialogAfter(10500);
            dialog.findViewById(R.id.dialog_rating_button_never_rate).performClick();
            Screen.pass(100);
            assertFalse(dialog.isShowing());
            assertTrue(prefs("haverate").getBoolean("buffer1", false));
            // Round false adds no launch and round true adds one, so the count ends at launches +
            // 1.
            assertEquals(launches + (offered ? 1 : 0), ReviewManager.getLaunchCount());
        }
    }

    @Test
    public void disconnectAndReconnectClearBothFlagsAndStartMainActivityTheFlagsPickWhichShows() {
        for (boolean connected : new boolean[] {false, true}) {
            // Both flags are set before tapping the tab so its layout reflects them: both false
            // shows Disconnect and hides Reconnect, both true the reverse.
            prefs("pairingdone").edit().putBoolean("buffer3", connected).apply();
            prefs("directconnect").edit().putBoolean("buffer4", connected).apply();
            activity.findViewById(R.id.remote).performClick();
            View disconnect = activity.findViewById(R.id.btn_disconnect);
            assertEquals(connected ? View.GONE : View.VISIBLE, disconnect.getVisibility());
            assertEquals(connected ? View.VISIBLE : View.GONE, activity.findViewById(R.id.btn_reconnect).getVisibility());

            // Both flags are forced true before the tap so the checks below prove that the tapped
            // button cleared them, whichever button it was.
            prefs("pairingdone").edit().putBoolean("buffer3", true).apply();
            prefs("directconnect").edit().putBoolean("buffer4", true).apply();
            (connected ? activity.findViewById(R.id.re_connect) : disconnect).performClick();
            assertFalse(prefs("pairingdone").getBoolean("buffer3", true));
            assertFalse(prefs("directconnect").getBoolean("buffer4", true));
            // Either button then starts MainActivity afresh.
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
