/*
 * Checks CustomEditText as inflated from the pairing dialog's layout. The tests cover how its
 * drawing puts the text into four underlined slots, how a click moves the cursor while still
 * reaching an outside listener, and its refusal of a selection callback. JUnit builds a new
 * instance per test, so each test gets a freshly inflated view.
 */
package insignia.fire.tv.remote.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;

import insignia.fire.tv.remote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomEditTextTest {
    private final CustomEditText pin = LayoutInflater.from(RuntimeEnvironment.getApplication())
            .inflate(R.layout.dialog_pairing, null).findViewById(R.id.custom_edit_text);

    @Test
    public void theTypedDigitsAreDrawnOneASlotOverFourLines() {
        pin.setPadding(0, 0, 0, 0);
        // Zero padding and a 472 by 56 layout make the slot positions exact; each underline is
        // drawn at the bottom edge, y 56.
        pin.layout(0, 0, 472, 56);
        pin.setText("12");
        List<String> drawn = new ArrayList<>();
        pin.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                drawn.add("line " + (int) startX + "-" + (int) stopX + " at " + (int) startY);
            }

            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                // Slots start 124 px apart (100 px of slot plus 24 of gap), so x / 124 names the
                // slot; for example, x 130 gives slot 1.
                drawn.add(text.subSequence(start, end) + " in slot " + (int) (x / 124));
            }
        });
        // 24 px between slots leave 4 slots of (472 - 72) / 4 = 100 px.
        assertEquals(List.of("line 0-100 at 56", "1 in slot 0", "line 124-224 at 56", "2 in slot 1",
                "line 248-348 at 56", "line 372-472 at 56"), drawn);
    }

    @Test
    public void aTapPutsTheCursorAtTheEndAndReachesTheOutsideListener() {
        List<View> tapped = new ArrayList<>();
        pin.setOnClickListener(tapped::add);
        pin.setText("123");
        // The cursor is moved away from the end first, so the jump to 3, the text's length, can be
        // seen.
        pin.setSelection(1);
        pin.performClick();
        assertEquals(3, pin.getSelectionStart());
        assertEquals(List.of(pin), tapped);
    }

    @Test
    public void aSelectionCallbackIsRefused() {
        assertThrows(RuntimeException.class, () -> pin.setCustomSelectionActionModeCallback(null));
    }
}
