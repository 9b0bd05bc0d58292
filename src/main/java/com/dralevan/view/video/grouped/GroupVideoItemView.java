/*
 * Shows one video item from a group, with a themed toolbar, separate title, body and time views,
 * and an embedded YouTube player that loads the item's video id once ready. onCreate reads the
 * Parcelable "ThemeObject" and the Serializable "VideoObject" extras. Both must be present because
 * their getters are called straight away. Full-screen toggles from the player switch orientation,
 * the action bar and the window through FullscreenHelper. onDestroy releases the player and drops
 * the helper.
 */
package com.dralevan.view.video.grouped;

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

public class GroupVideoItemView extends AppCompatActivity {
    private FullscreenHelper fullscreenHelper;
    private YouTubePlayerView youTubePlayerView;
    private String videoId;
    private Toolbar toolbar;
    private ContentItem videoObject;
    private TextView titleText;
    private TextView bodyText;
    private TextView timeText;
    private AppConfig themeObject;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeObject = getIntent().getExtras().getParcelable("ThemeObject");
        videoObject = (ContentItem) getIntent().getExtras().getSerializable("VideoObject");

        fullscreenHelper = new FullscreenHelper(this);
        // The layout must contain the toolbar, toolbar_title, player, TitleText, BodyText and
        // TimeText views looked up below.
        setContentView(LayoutIds.reformabit_fullscreen_demo);
        toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(ViewIds.toolbar_title);

        setSupportActionBar(toolbar);
        toolbar_title.setText(videoObject.getTitle());
        toolbar_title.setTextColor(themeObject.getColor("Header_Font"));
        toolbar_title.setTypeface(App.typeface);
        // "Header" is used here as a colour int and below as a colour string.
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

        // Status bar colouring needs API 21, so older devices keep the default bar colour.
        // Color.parseColor throws IllegalArgumentException if the "Header" string is not a colour
        // such as "#RRGGBB". The parsed value goes through AppUtils.darkenColor before it is
        // applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            int headerColor = Color.parseColor(themeObject.getColorString("Header"));
            getWindow().setStatusBarColor(AppUtils.darkenColor(headerColor));
        }
        youTubePlayerView = findViewById(ViewIds.youtube_player_view);
        titleText =   findViewById(ViewIds.TitleText);
        bodyText = findViewById(ViewIds.BodyText);
        timeText = findViewById(ViewIds.TimeText);
        videoId = videoObject.getVideoId();

        // Title and body each get their own view. The time view receives only three line breaks,
        // which reserve blank space below the text.
        titleText.setText(videoObject.getTitle());
        bodyText.setText(videoObject.getBody());
        timeText.setText("\n\n\n");

        // onReady reads videoId, which is assigned above before initialisation, and loads it at
        // start offset 0. The second argument to initialize is true.
        youTubePlayerView.initialize(new PlayerReadyListener() {
            @Override
            public void onReady() {
                youTubePlayerView.loadVideo(videoId, 0);
            }
        }, true);
        // Entering full screen sets landscape and hides the action bar. Exiting sets portrait and
        // shows it, so keep the two branches in step.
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
    public void onDestroy() {
        super.onDestroy();
        if (youTubePlayerView != null)
            youTubePlayerView.release();
        // Drops the activity's reference to the helper once the player has been released.
        fullscreenHelper = null;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item)
    {

        // Each selected item's id is logged as a string. Both paths return true, so every item
        // counts as handled.
        AppUtils.logWebAction("item.getItemId()", ""+item.getItemId());

        // Only the home item acts, behaving like the back key.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
            return true;
        }
        return true;
    }

}
