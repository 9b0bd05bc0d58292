package unnamed;

public final class DimensionUtils {
    /**
     * Each size must be positive or Integer.MIN_VALUE, which asks for the original size.
     */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int size) {
        return size > 0 || size == Integer.MIN_VALUE;
    }
}
