// Stand-in for Play services' Preconditions (not served): argument checks used by the maps internals.
package unnamed;

public final class Preconditions {
    public static <T> T checkNotNull(T value) {
        return checkNotNull(value, "null reference");
    }

    public static <T> T checkNotNull(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
