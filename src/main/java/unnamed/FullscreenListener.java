package unnamed;

/**
 * Told when the video player enters or leaves full screen.
 */
public interface FullscreenListener {
    void onEnterFullscreen();

    void onExitFullscreen();
}
