package base;

import java.lang.reflect.Method;

/**
 * Runtime features that differ between platform versions; subclasses use the direct calls where
 * the runtime is known to have them.
 */
public class PlatformSupport {
    /**
     * Attaches exception to cause as a suppressed exception where the runtime's Throwable supports
     * it; does nothing on a runtime without Throwable.addSuppressed.
     */
    public void attachSuppressed(Throwable cause, Throwable exception) {
        try {
            Method addSuppressed = Throwable.class.getMethod("addSuppressed", Throwable.class);
            addSuppressed.invoke(cause, exception);
        } catch (ReflectiveOperationException ignore) {
        }
    }
}
