/*
 * Null-tolerant checks: null counts as empty, and two nulls count as equal.
 */
package unnamed;

public final class StringChecks {
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
