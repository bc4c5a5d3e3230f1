package runtime;

/**
 * Argument checks for parameters that must not be null.
 */
public final class NullChecks {
    /**
     * Throws a NullPointerException naming the parameter when value is null.
     */
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
