/*
 * Callback that is handed a single Result.
 */
package unnamed;

public interface ResultListener {
    void onResult(Result result);
}
