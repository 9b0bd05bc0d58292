/*
 * Shows one video item with a themed toolbar, the item's title and body text, and an embedded
 * YouTube player that loads the item's video id once ready. onCreate reads the theme as the
 * Parcelable "ThemeObject" and the item as the Serializable "VideoObject" from the extras. Both
 * must be present because their getters are called at once. Full-screen toggles from the player
 * switch orientation, the action bar and the window through FullscreenHelper. The player is paused
 * in onPause and released in onDestroy.
 */
package com.dralevan.view.video;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zenbetix.como.library.App;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.ContentData.ContentItem;
import unnamed.DrawableResources;
import unnamed.FullscreenHelper;
import unnamed.FullscreenListener;
import unnamed.LayoutIds;
import unnamed.PlayerReadyListener;
import unnamed.ViewIds;

public class VideoItemView extends AppCompatActivity {
    private FullscreenHelper fullscreenHelper;
    private YouTubePlayerView youTubePlayerView;
    private String videoId;
    private Toolbar toolbar;
    private ContentItem videoObject;
    private TextView titleText;
    private AppConfig themeObject;
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getIntExtra("Video Pos", 0);




        // The log calls bracket each extras read, so the log shows how far onCreate got.
        AppUtils.logWebAction("Oncreate", "Before ThemeObject");
        themeObject = getIntent().getExtras().getParcelable("ThemeObject");
        AppUtils.logWebAction("Oncreate","After ThemeObject");
        videoObject = (ContentItem) getIntent().getExtras().getSerializable("VideoObject");
        AppUtils.logWebAction("Oncreate", "After VideoObject");


        fullscreenHelper = new FullscreenHelper(this);
        setContentView(LayoutIds.fullscreen_demo);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(ViewIds.toolbar_title);
        // Lets a long video title wrap onto a second line in the toolbar.
        toolbar_title.setMaxLines(2);
        setSupportActionBar(toolbar);
        toolbar_title.setText(videoObject.getTitle());
        // "Header_Font" and "Header" are read as colour ints here. "Header" is also read as a
        // string below.
        toolbar_title.setTextColor(themeObject.getColor("Header_Font"));
        toolbar_title.setTypeface(App.typeface);
        toolbar.setBackgroundColor(themeObject.getColor("Header"));




        // One app package uses its own back icon, all others use the default arrow
        switch(AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.sports.reformabit":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f, 0.6f));
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // Status bar colouring needs API 21. On older devices the bar keeps its default colour.
        // Color.parseColor throws IllegalArgumentException if the "Header" string is not a colour
        // such as "#RRGGBB". The parsed value is passed through AppUtils.darkenColor before it is
        // applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int headerColor = Color.parseColor(themeObject.getColorString("Header"));
            getWindow().setStatusBarColor(AppUtils.darkenColor(headerColor));
        }

        youTubePlayerView = findViewById(ViewIds.youtube_player_view);
        findViewById(ViewIds.TitleText);
        titleText =   findViewById(ViewIds.TitleText);

        videoId = videoObject.getVideoId();



        titleText.setTextColor(themeObject.getColor("Font_main"));
        // Title, body and three trailing line breaks share one TextView, and the blank lines leave
        // space below the text. For example, title "Warm-up" and body "Five minutes" give
        // "Warm-up\n\nFive minutes\n\n\n".
        titleText.setText(videoObject.getTitle() + "\n\n" + videoObject.getBody()+"\n\n\n");




        // onReady reads videoId, which is assigned above before the player is initialised, and
        // loads it at start offset 0. The second argument to initialize is true.
        youTubePlayerView.initialize(new PlayerReadyListener() {
            @Override
            public void onReady() {
                youTubePlayerView.loadVideo(videoId, 0);
            }
        }, true);
        // Entering full screen sets landscape, hides the action bar and calls enterFullscreen.
        // Exiting does the reverse, so keep the two branches in step.
        youTubePlayerView.addFullScreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getSupportActionBar().show();
                fullscreenHelper.exitFullscreen();
            }

            @Override
            public void onEnterFullscreen() {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getSupportActionBar().hide();
                fullscreenHelper.enterFullscreen();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the screen is in the background. onDestroy later
        // releases the player.
        if (youTubePlayerView != null)
            youTubePlayerView.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (youTubePlayerView != null)
            youTubePlayerView.release();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {

        // Each selected item's id is logged as a string. Both paths return true, so every item
        // counts as handled, and only home acts as back.
        AppUtils.logWebAction("item.getItemId()", ""+item.getItemId());

        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return true;
    }
}
