/*
 * Callback interface that hands a single Boolean outcome to its implementer.
 */
package unnamed;

public interface BooleanCallback {
    public void onResult(Boolean result);
}
