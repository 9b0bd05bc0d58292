package unnamed;

/**
 * Called once the video player is ready to load a video.
 */
public interface PlayerReadyListener {
    void onReady();
}
