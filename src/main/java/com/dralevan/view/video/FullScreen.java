/*
 * Plays a video from a URL full screen and hands the last playback position back to its caller.
 * onCreate reads the start position, URL and orientation mode from the extras, shows a loading
 * dialog and points the video view at the URL. The prepared listener dismisses the dialog, starts
 * playback and seeks to the start position. finish returns the position under "currenttime", the
 * same key read at start, so a caller can resume from it.
 */
package com.dralevan.view.video;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.LayoutIds;
import unnamed.ViewIds;

public class FullScreen extends Activity {
    private ProgressDialog progressDialog;
    private VideoView videoView = null;
    /**
     * Start offset in milliseconds, as passed to VideoView.seekTo; defaults to 0 when the extra is
     * absent.
     */
    private int currentTime = 0;
    private String url = "";
    private String mode;

    @Override
    public void finish() {
        Intent intent = new Intent();
        // RESULT_OK is set on every finish, including the one that a back press leads to.
        intent.putExtra("currenttime", videoView.getCurrentPosition());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onBackPressed() {
        progressDialog.dismiss();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            currentTime = bundle.getInt("currenttime", 0);
            url = bundle.getString("Url");
            mode = bundle.getString("mode");
        }
        // Any mode other than "landscape", for example "portrait", locks the screen to portrait.
        if (mode.equals("landscape"))
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(LayoutIds.full);

        // The dialog stays up until the player is prepared, back is pressed or the screen is
        // destroyed. The user may also cancel it.
        progressDialog = ProgressDialog.show(FullScreen.this, "", "Loading...", true);
        progressDialog.setCancelable(true);

        videoView = (VideoView) findViewById(ViewIds.VideoViewfull);
        MediaController mediacontroller = new MediaController(FullScreen.this);
        mediacontroller.setAnchorView(videoView);

        // Play the video from the URL passed in the extras
        Uri video = Uri.parse(url);
        videoView.setMediaController(mediacontroller);
        videoView.setVideoURI(video);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                progressDialog.dismiss();
                videoView.start();
                // Playback starts, then jumps to the saved offset. With currenttime 0 the video
                // plays from its beginning.
                videoView.seekTo(currentTime);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The video is paused when the screen leaves the foreground. Nothing in this class
        // restarts it on return.
        if (videoView != null)
            videoView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
    }

}
