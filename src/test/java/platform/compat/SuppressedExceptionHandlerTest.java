package platform.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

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
        handler.attachSuppressed(cause, closing);
        assertArrayEquals(new Throwable[] {closing}, cause.getSuppressed());
    }

    @Test
    public void nullArgumentsAreRefusedByName() {
        Exception some = new Exception();
        assertEquals("Parameter specified as non-null is null: cause",
                assertThrows(NullPointerException.class, () -> handler.attachSuppressed(null, some)).getMessage());
        assertEquals("Parameter specified as non-null is null: exception",
                assertThrows(NullPointerException.class, () -> handler.attachSuppressed(some, null)).getMessage());
        assertEquals(0, some.getSuppressed().length);
    }
}
