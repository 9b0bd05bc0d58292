/*
 * A callback that receives a target's width and height once they are known.
 */
package unnamed;

public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
