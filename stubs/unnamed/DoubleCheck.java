// Stand-in for Dagger's DoubleCheck (not on the class path): asks its source once, then keeps the answer.
package unnamed;

public final class DoubleCheck<T> implements Provider<T> {
    private Provider<T> source;
    private T value;

    private DoubleCheck(Provider<T> source) {
        this.source = source;
    }

    public static <T> Provider<T> provider(Provider<T> source) {
        return new DoubleCheck<>(source);
    }

    @Override
    public synchronized T get() {
        if (source != null) {
            value = source.get();
            source = null;
        }
        return value;
    }
}
