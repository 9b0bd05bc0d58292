package unnamed;

/** Told when a background load finishes, with its result. */
public interface FragmentListener {
    void onTaskCompleted(Object result);
}
