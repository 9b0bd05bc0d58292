/*
 * Stand-in for the YouTube player view: it plays nothing. It records the video it is asked to load, and a
 * "Full screen" button toggles full screen through the registered listener.
 */
package com.pierfrancescosoffritti.youtubeplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import unnamed.FullscreenListener;
import unnamed.PlayerReadyListener;

public class YouTubePlayerView extends FrameLayout {
    public String videoId;
    public boolean fullscreen;
    public final Button fullscreenButton;
    private FullscreenListener fullscreenListener;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fullscreenButton = new Button(context);
        fullscreenButton.setText("Full screen");
        fullscreenButton.setOnClickListener(v -> toggleFullScreen());
        addView(fullscreenButton);
    }

    /** The player is ready on the main thread's next turn. */
    public void initialize(PlayerReadyListener listener, boolean handleNetworkEvents) {
        new Handler(Looper.getMainLooper()).post(listener::onReady);
    }

    public void addFullScreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
    }

    public void pause() {
    }

    public void release() {
    }

    public void toggleFullScreen() {
        fullscreen = !fullscreen;
        if (fullscreenListener == null) return;
        if (fullscreen) fullscreenListener.onEnterFullscreen();
        else fullscreenListener.onExitFullscreen();
    }
}
