package unnamed;

/** Told to go on with the splash once the user accepts the "testing" notice. */
public interface RetryCallback {
    void navigateToSplash();
}
