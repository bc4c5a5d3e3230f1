/*
 * Attaches one throwable to another as suppressed. It uses the runtime's Throwable.addSuppressed
 * when the reported SDK is 19 or higher, and otherwise falls back to the Kotlin base
 * implementation. The SDK level is read once, by reflection, in a nested holder. When the level
 * cannot be read, as on a plain JVM, the native call is always used.
 */
package platform.compat;

import kotlin.internal.PlatformImplementations;

import kotlin.jvm.internal.Intrinsics;

public class SuppressedExceptionHandler extends PlatformImplementations {

    private final boolean isSdkAtLeast(int sdkIntRequired) {

        Integer sdkInt = SdkVersionHolder.sdkInt;

        // An unknown level counts as supported. With sdkInt null the result is true; with sdkInt
        // 18 and 19 required it is false.
        return(sdkInt == null || sdkInt.intValue() >= sdkIntRequired);
    }

    @Override
    public void addSuppressed
            (Throwable cause, Throwable exception) {
        Intrinsics.checkNotNullParameter
                (cause, "cause");
        Intrinsics.checkNotNullParameter
                (exception, "exception");

        if (isSdkAtLeast
                (19)) {
            cause.addSuppressed
                    (exception);
        } else {
            super.addSuppressed
                    (cause, exception);
        }
    }

    // Reads Build.VERSION.SDK_INT once by reflection; null when unavailable or not positive.
    private static final class SdkVersionHolder {
        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer sdkInt;

        static {
            Integer sdkValue;
            try {
                // SDK_INT is a static field, so the field is read with a null receiver; any lookup
                // failure falls to the catch below.
                Object value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (value instanceof Integer) {
                    sdkValue = (Integer) value;
                } else {
                    sdkValue = null;
                }
            } catch (Throwable th) {
                sdkValue = null;
            }
            sdkInt = sdkValue != null && sdkValue.intValue() > 0 ? sdkValue : null;
        }
    }
}
