package unnamed;

/** Base of the amount types; T is the subclass itself. */
public abstract class Amount<T extends Amount<T>> {
}
