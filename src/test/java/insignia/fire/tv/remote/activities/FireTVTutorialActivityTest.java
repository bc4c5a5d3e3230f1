/*
 * Checks FireTVTutorialActivity's timed animations. The step texts fade in as time passes, the
 * root view is shown after about eleven seconds, and replay restarts the whole sequence with new
 * animations. The go button then finishes the activity.
 */
package insignia.fire.tv.remote.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.animation.Animation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.Screen;

@RunWith(RobolectricTestRunner.class)
public class FireTVTutorialActivityTest {
    @Test
    public void opensAnimatedReplayRunsAgainAndGoFinishes() {
        // Frames come only as time passes, so the animations can be seen running.
        ShadowChoreographer.setPaused(true);
        FireTVTutorialActivity activity = Robolectric.buildActivity(FireTVTutorialActivity.class).setup().get();
        View root = activity.findViewById(R.id.constr);
        View step2 = activity.findViewById(R.id.tv_step_2);
        Animation arrow = activity.findViewById(R.id.arrow_2).getAnimation();
        // The second arrow's animation waits 8 s before it starts.
        assertEquals(8000, arrow.getStartOffset());
        Screen.pass(5000);
        // At 5 s the first step is already shown but the root is still transparent.
        assertEquals(1f, activity.findViewById(R.id.tv_step_1).getAlpha(), 0f);
        assertEquals(0f, root.getAlpha(), 0f);

        // At 11 s in total, past the 8 s offset, step two and the root are fully shown.
        Screen.pass(6000);
        assertEquals(1f, step2.getAlpha(), 0f);
        assertEquals(1f, root.getAlpha(), 0f);

        activity.findViewById(R.id.btn_reply).performClick();
        // Replay resets the alpha values at once, without waiting for a frame.
        assertEquals(0f, step2.getAlpha(), 0f);
        assertEquals(0f, root.getAlpha(), 0f);
        // A new Animation object is set on the arrow instead of the old one being restarted.
        assertNotSame(arrow, activity.findViewById(R.id.arrow_2).getAnimation());
        // Another 11 s brings the root back, so the replay follows the same timeline.
        Screen.pass(11000);
        assertEquals(1f, root.getAlpha(), 0f);

        activity.findViewById(R.id.btn_go).performClick();
        assertTrue(activity.isFinishing());
    }
}
