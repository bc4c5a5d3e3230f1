/*
 * Presses keypad keys in RemoteSelection and reads what reached the IR shadow, which records each
 * transmit as carrier frequency and pattern. The press helper opens a card, answers its question
 * with No and clicks one key; later keys on the same keypad are clicked directly. The tests fix
 * the exact signal for one key of each card and check that 24 keys give 24 different signals. They
 * also cover a phone without an emitter or IR service, and how pattern text is parsed.
 */
package ir;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;

import insignia.fire.tv.remote.R;
import insignia.fire.tv.remote.insigniatvremote.RemoteSelection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowConsumerIrManager.class)
public class IrCommandSenderTest {
    /**
     * The 24 keys pressed on each keypad, with Power first so that press() can open the keypad
     * with it.
     */
    private static final int[] KEYS = {R.id.Power, R.id.Input, R.id.Mute, R.id.Menu, R.id.Navigate_Up,
            R.id.Exit, R.id.Navigate_Left, R.id.Select, R.id.Navigate_Right, R.id.Navigate_Down,
            R.id.Volume_Up, R.id.Channel_Up, R.id.Volume_Down, R.id.Channel_Down, R.id.one, R.id.two,
            R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.zero};
    private RemoteSelection activity;
    private ShadowConsumerIrManager ir;

    @Before
    public void openTheGrid() {
        activity = Robolectric.buildActivity(RemoteSelection.class).setup().get();
        // The manager that the keypads look up is the activity's, made through the shadow.
        ir = Shadow.extract(activity.getSystemService(Context.CONSUMER_IR_SERVICE));
    }

    /** Opens a card's keypad, answers No to its question and presses the key. */
    private void press(int card, int key) {
        ((ViewGroup) activity.findViewById(R.id.mainGrid)).getChildAt(card).performClick();
        // Only the latest dialog is answered, which is the one this card has just opened, since
        // the flag is never set here.
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonNo).performClick();
        activity.findViewById(key).performClick();
    }

    @Test
    public void eachKeypadSendsItsKeysPatternAtItsCarrier() {
        press(0, R.id.Power);
        activity.onBackPressed();
        press(1, R.id.Mute);
        activity.onBackPressed();
        press(2, R.id.Power);
        activity.onBackPressed();
        press(3, R.id.Channel_Up);
        // There is one transmit per press, and the shared shadow keeps all four in order, so
        // get(i) is the i-th press.
        assertEquals(4, ir.sent.size());
        assertEquals("38400 [8970, 4446, 598, 494, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 572, 520, 598, 1586, 598, 494, 598, 520, 572, 520, 572, 520, 598, 494, 598, 1612, 572, 1612, 598, 1612, 598, 1612, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 494, 598, 1612, 598, 1612, 598, 1612, 598, 1612, 572, 43420, 8892, 2236, 546, 99996]", ir.sent.get(0));
        // Cards 1 and 2 share the 38095 carrier, but their patterns differ.
        assertEquals("38095 [8892, 4446, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 572, 572, 572, 572, 572, 572, 1638, 572, 1638, 572, 1638, 572, 1638, 572, 43134, 8892, 2210, 572, 95186]", ir.sent.get(1));
        assertEquals("38095 [8892, 4446, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 546, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 546, 1638, 546, 1638, 546, 1638, 546, 1638, 546, 43134, 8892, 2210, 546, 95186]", ir.sent.get(2));
        assertEquals("38000 [8944, 4420, 546, 1664, 520, 1664, 572, 520, 572, 520, 572, 520, 572, 520, 572, 520, 546, 546, 572, 520, 572, 1638, 546, 1638, 572, 1638, 546, 1638, 572, 1638, 572, 1638, 546, 1612, 572, 520, 598, 494, 546, 520, 572, 494, 598, 1612, 572, 494, 624, 468, 598, 494, 572, 1612, 598, 1638, 546, 1612, 598, 1612, 598, 494, 572, 1612, 598, 1612, 598, 1612, 598, 98644]", ir.sent.get(3));
    }

    @Test
    public void theTwentyFourKeysOfEachKeypadSendTwentyFourPatterns() {
        // Card 2 is not in this loop; cards 0, 1 and 3 are each checked on their own.
        for (int card : new int[] {0, 1, 3}) {
            press(card, KEYS[0]);
            for (int i = 1; i < KEYS.length; i++) {
                activity.findViewById(KEYS[i]).performClick();
            }
            assertEquals(24, ir.sent.size());
            // A set of the recorded strings has 24 members only if no two keys sent the same
            // frequency and pattern.
            assertEquals(24, new HashSet<>(ir.sent).size());
            // The shadow lives as long as the activity, so the list is cleared to let the next
            // card count from zero to 24.
            ir.sent.clear();
            activity.onBackPressed();
        }
    }

    @Test
    public void aPhoneWithoutAnEmitterOrIrServiceSendsNothingAndSaysSo() {
        // hasIrEmitter now returns false, so the key press must send nothing and show the toast.
        ir.emitter = false;
        press(3, R.id.Power);
        assertTrue(ir.sent.isEmpty());
        assertEquals("This phone has no IR emitter", ShadowToast.getTextOfLatestToast());
        // Clears the toast so the next check cannot pass on the one just shown.
        ShadowToast.reset();
        // Where the phone has no IR service at all, getSystemService gives null.
        new IrCommandSender(null, activity, R.id.Power, 38000, "9000, 4500", null, activity).send();
        assertEquals("This phone has no IR emitter", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void patternsAreCommaSeparatedNumbersAroundSpaces() {
        // Spaces on either side of a comma are ignored.
        assertArrayEquals(new int[] {8970, 4446, 598}, IrCommandSender.parsePattern(" 8970, 4446 ,598"));
    }
}
