package unnamed;

/** Told that a list it showed has been reloaded. */
public interface AppListener {
    void onRefresh();
}
