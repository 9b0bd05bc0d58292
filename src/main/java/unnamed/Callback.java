/*
 * Callback contract with a completion signal and a result call that carries two strings.
 */
package unnamed;

public interface Callback {
    void onComplete();

    void onResult(Callback callback, String splash, String promoteSplash);
}
