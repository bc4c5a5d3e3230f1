/*
 * Exercises RemoteSelection, the card grid reached from MainActivity's IR button, with
 * ShadowConsumerIrManager installed so the keypads can find an IR manager. Each test sets the
 * "tv.devices" and "nsd.services" properties before any activity is built. It then opens the grid,
 * clicks cards by their position in mainGrid and uses Back to return. The tests check that a
 * keypad replaces the grid, that Back from the grid finishes the activity, that every keypad asks
 * until the "tt" flag is stored, and how the fab and fag visibility follows the lifecycle.
 */
package insignia.fire.tv.remote.insigniatvremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import insignia.fire.tv.remote.MainActivity;
import insignia.fire.tv.remote.R;
import ir.ShadowConsumerIrManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class RemoteSelectionTest {
    private ActivityController<RemoteSelection> controller;
    private RemoteSelection activity;

    @Before
    public void noTvs() {
        System.setProperty("tv.devices", "");
        System.setProperty("nsd.services", "");
    }

    /**
     * Builds the activity through create, start and resume, and keeps the controller so a test can
     * pause and resume it later.
     */
    private void open() {
        controller = Robolectric.buildActivity(RemoteSelection.class).setup();
        activity = controller.get();
    }

    /**
     * Clicks the card at that position; findViewById gives null when a keypad has replaced the
     * grid, so calling this then throws a NullPointerException.
     */
    private void card(int index) {
        ViewGroup grid = activity.findViewById(R.id.mainGrid);
        grid.getChildAt(index).performClick();
    }

    /**
     * Asserts that fab and fag always share one visibility, so each check made through this covers
     * both buttons.
     */
    private int fab() {
        assertEquals(activity.findViewById(R.id.fab).getVisibility(), activity.findViewById(R.id.fag).getVisibility());
        return activity.findViewById(R.id.fab).getVisibility();
    }

    @Test
    public void irButtonOpensTheCardGridInTheDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_ir).performClick();
        // Robolectric records the started intent instead of launching it; the activity is then
        // built from that same intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteSelection.class.getName(), started.getComponent().getClassName());

        activity = Robolectric.buildActivity(RemoteSelection.class, started).setup().get();
        assertTrue(activity.findViewById(R.id.drawer_layout) instanceof DrawerLayout);
        assertNotNull(activity.findViewById(R.id.nav_view));
        assertNotNull(activity.findViewById(R.id.toolbar));
        ViewGroup frame = activity.findViewById(R.id.home_frame);
        assertEquals(4, ((ViewGroup) frame.findViewById(R.id.mainGrid)).getChildCount());
    }

    @Test
    public void eachCardOpensItsKeypadAndBackReturnsToTheGrid() {
        open();
        // Cards 1 and 2 are the Sharp keypad (with its Back key), 0 and 3 the other one.
        boolean[] sharp = {false, true, true, false};
        for (int i = 0; i < 4; i++) {
            card(i);
            // The grid is gone and a Power key is present, so the keypad has taken the grid's
            // place.
            assertNull(activity.findViewById(R.id.mainGrid));
            assertNotNull(activity.findViewById(R.id.Power));
            assertEquals(sharp[i], activity.findViewById(R.id.Back) != null);
            activity.onBackPressed();
            assertNotNull(activity.findViewById(R.id.mainGrid));
            assertNull(activity.findViewById(R.id.Power));
        }
        // Back with the grid showing, and no keypad left, finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void keypadsAskUntilTheFlagIsSetOkOpensMainActivityNoCloses() {
        open();
        for (int i = 0; i < 4; i++) {
            card(i);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.buttonOk).performClick();
            assertEquals(MainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            dialog.findViewById(R.id.buttonNo).performClick();
            assertFalse(dialog.isShowing());
            activity.onBackPressed();
        }
        // commit() writes at once, so the flag is in place before the next card clicks.
        activity.getSharedPreferences("checkbox", Context.MODE_PRIVATE).edit().putBoolean("tt", true).commit();
        // No keypad opened after the flag shows a dialog, so the latest dialog stays this one
        // through the loop.
        Dialog last = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 4; i++) {
            card(i);
            assertEquals(last, ShadowDialog.getLatestDialog());
            activity.onBackPressed();
        }
    }

    @Test
    public void appBarButtonsHideWhileAKeypadIsBuiltAndShowAsTheCodeSays() {
        open();
        assertEquals(View.GONE, fab()); // the grid hides them too
        card(0);
        assertEquals(View.VISIBLE, fab()); // the gallery keypad shows them again on resume
        activity.onBackPressed();
        assertEquals(View.GONE, fab());
        for (int i = 1; i < 4; i++) {
            card(i);
            assertEquals(View.GONE, fab()); // the others only when they pause
            controller.pause();
            assertEquals(View.VISIBLE, fab());
            controller.resume();
            activity.onBackPressed();
            assertEquals(View.GONE, fab());
        }
    }
}
