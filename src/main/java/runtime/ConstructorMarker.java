package runtime;

/**
 * Marks the parameter of a constructor that exists only to be told apart from the private one;
 * never instantiated, callers pass null.
 */
public final class ConstructorMarker {
}
