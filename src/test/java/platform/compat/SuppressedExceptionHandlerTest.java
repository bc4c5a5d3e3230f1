/*
 * Checks that SuppressedExceptionHandler.addSuppressed attaches its second argument to the first
 * as a suppressed exception, and that it rejects null for either argument.
 */
package platform.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuppressedExceptionHandlerTest {
    private final SuppressedExceptionHandler handler = new SuppressedExceptionHandler();

    @Test
    public void theExceptionIsAttachedToTheCauseAsSuppressed() {
        IllegalStateException cause = new IllegalStateException("send failed");
        Exception closing = new java.io.IOException("close failed");
        handler.addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
    }

    @Test
    public void nullArgumentsAreRefusedByName() {
        Exception some = new Exception();
        // Each NullPointerException's message ends with the name of the null parameter, cause or
        // exception.
        assertTrue(assertThrows(NullPointerException.class, () -> handler.addSuppressed(null, some))
                .getMessage().endsWith("parameter cause"));
        assertTrue(assertThrows(NullPointerException.class, () -> handler.addSuppressed(some, null))
                .getMessage().endsWith("parameter exception"));
        // Neither refused call attached anything, so the null checks run before any change.
        assertEquals(0, some.getSuppressed().length);
    }
}
