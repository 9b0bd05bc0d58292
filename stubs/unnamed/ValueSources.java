// Stand-in for Guava's Suppliers (not on the class path).
package unnamed;

public final class ValueSources {
    public static <T> ValueSource<T> ofInstance(T instance) {
        return () -> instance;
    }

    public static <T> ValueSource<T> memoize(ValueSource<T> source) {
        return DoubleCheck.provider(source::get)::get;
    }
}
