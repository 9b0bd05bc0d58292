package unnamed;

/**
 * A page that holds a web view and can step back in its history.
 */
public interface NavigationListener {
    void goBack();
}
