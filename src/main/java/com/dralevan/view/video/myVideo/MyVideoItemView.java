/*
 * Plays one YouTube video passed in by intent extras, with a themed toolbar above and a two-page
 * pager below that the left and right buttons switch between. onCreate reads the extras, inflates
 * the layout and colours the toolbar, status bar and text from the AppConfig theme. It then wires
 * the pager and starts the player, which loads the video only once its ready callback fires. The
 * fullscreen listener rotates the screen and hides or shows the toolbar around the helper's own
 * switch, and onDestroy releases the player.
 */
package com.dralevan.view.video.myVideo;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenbetix.como.library.App;
import com.pierfrancescosoffritti.youtubeplayer.YouTubePlayerView;

import info.hoang8f.widget.FButton;

import unnamed.DrawableResources;
import unnamed.FullscreenListener;
import unnamed.AppConfig;
import unnamed.LayoutIds;
import unnamed.VideoDetailFragment;
import unnamed.VideoDescriptionFragment;
import unnamed.ViewIds;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import unnamed.TabPager;
import unnamed.PlayerReadyListener;
import unnamed.ColorIds;
import unnamed.FullscreenHelper;
import unnamed.ThrottledClickListener;
import unnamed.AppUtils;

public class MyVideoItemView extends AppCompatActivity {

    public FullscreenHelper fullScreenHelper;

    public TabPager viewPager;

    public Toolbar toolbar;

    public YouTubePlayerView youTubePlayerView;

    public TextView titleText;

    public FButton leftButton, rightButton, leftColorButton, rightColorButton;

    public TextView expDateText;

    public String videoId, title, appId, videoExpiryDate, description;

    public AppConfig themeObject;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onSaveInstanceState always stores a "saved" entry, so any recreated instance gets a
        // non-null bundle and triggers back navigation here; the rest of onCreate still runs
        // afterwards.
        if (savedInstanceState != null) {
            onBackPressed();
        }

        // Pan instead of resize when the soft keyboard opens, so the player area keeps its size.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        videoId = getIntent().getStringExtra("VideoId");

        appId = getIntent().getStringExtra("appId");

        videoExpiryDate = getIntent().getStringExtra("VideoExpiryDate");

        getIntent().getStringExtra("VideoThumbnails");

        title = getIntent().getStringExtra("VideoTitle");

        description = getIntent().getStringExtra("VideoDescription");

        // The theme extra is used without a null check below (header font colour, header colour,
        // main font colour), so an intent without "ThemeObject" fails at the first getColor call.
        themeObject = getIntent().getExtras().getParcelable("ThemeObject");

        // The helper is built from this activity before the layout exists; it is only used later,
        // from the fullscreen callbacks.
        fullScreenHelper = new FullscreenHelper(this);
        setContentView(LayoutIds.fullscreen_demo_reformabit);

        toolbar = findViewById(ViewIds.toolbar);

        TextView toolbarText = (TextView) toolbar.findViewById(ViewIds.toolbar_title);
        toolbarText.setMaxLines(2);
        setSupportActionBar(toolbar);
        toolbarText.setText(title);

        toolbarText.setTextColor(themeObject.getColor("Header_Font"));

        toolbarText.setTypeface(App.typeface);

        toolbar.setBackgroundColor(themeObject.getColor("Header"));


        // Only the sports build uses the "stat_back" arrow; every other package gets "left"
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.sports.reformabit":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.stat_back, 0.6f, 0.6f));
                break;
            case "com.appone.mobilebuilder.manager":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
            case "com.zenbetix.demo.appbuilder":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
            case "com.zenbetix.appbuilder.manager":
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
            default:
                getSupportActionBar().setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(), DrawableResources.left, 0.6f, 0.6f));
                break;
        }

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The header colour is read as a string and parsed here, and Color.parseColor throws
            // IllegalArgumentException on a malformed value; the status bar is only tinted on API
            // 21 and up, where setStatusBarColor exists.
            int headerColor = Color.parseColor(themeObject.getColorString("Header"));

            getWindow().setStatusBarColor(AppUtils.darkenColor(headerColor));
        }
        youTubePlayerView = findViewById(ViewIds.youtube_player_view);

        titleText = findViewById(ViewIds.TitleText);
        expDateText = findViewById(ViewIds.expDate);

        // leftColorButton and leftButton are looked up by the same id and so are the same view;
        // the colours set here and the click listener set later both land on one button, and the
        // same holds for the right pair.
        leftColorButton = (FButton) findViewById(ViewIds.leftButton);
        leftColorButton.setButtonColor(ContextCompat.getColor(this, ColorIds.fbutton_color_reformabit));
        leftColorButton.setShadowColor(ContextCompat.getColor(this, ColorIds.fbutton_shadowcolor_reformabit));
        rightColorButton = (FButton) findViewById(ViewIds.rightButton);
        rightColorButton.setButtonColor(ContextCompat.getColor(this, ColorIds.fbutton_color_reformabit));
        rightColorButton.setShadowColor(ContextCompat.getColor(this, ColorIds.fbutton_shadowcolor_reformabit));

        viewPager = (TabPager) findViewById(ViewIds.viewpager);
        // With two pages and a limit of one, both pages stay attached while the user swipes
        // between them.
        viewPager.setOffscreenPageLimit(1);

        VideoPagerAdapter viewPagerAdapter = new VideoPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(viewPagerAdapter);

        titleText.setTextColor(themeObject.getColor("Font_main"));
        titleText.setText(title);
        expDateText.setTextColor(themeObject.getColor("Font_main"));

        // String concatenation turns a missing expiry extra into the text "null" after the label.
        expDateText.setText("到期日: " + videoExpiryDate);


        // Loading waits for onReady, because the player cannot take a video id before it has been
        // initialized; playback starts at 0 seconds.
        youTubePlayerView.initialize(new PlayerReadyListener() {
            @Override
            public void onReady() {
                youTubePlayerView.loadVideo(videoId, 0f);
            }
        }, true);

        youTubePlayerView.addFullScreenListener(new FullscreenListener() {
            @Override
            public void onExitFullscreen() {
                // Reverses onEnterFullscreen step for step: portrait, toolbar shown, then the
                // helper's exit.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getSupportActionBar().show();
                fullScreenHelper.exitFullscreen();
            }

            @Override
            public void onEnterFullscreen() {
                // Forces landscape and hides the action bar before the helper enters fullscreen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getSupportActionBar().hide();
                fullScreenHelper.enterFullscreen();
            }
        });

        leftButton = (FButton) findViewById(ViewIds.leftButton);
        leftButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Page 0 is the description fragment, page 1 the detail fragment; see
                // VideoPagerAdapter.getItem.
                viewPager.setCurrentItem(0, true);
            }
        });

        rightButton = (FButton) findViewById(ViewIds.rightButton);
        rightButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                viewPager.setCurrentItem(1, true);
            }
        });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        youTubePlayerView.release();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AppUtils.logWebAction("item.getItemId()", item.getItemId() + "");
        switch (item.getItemId()) {
            // The home/up arrow acts as back; the switch has no break and no other case, and the
            // method returns true for every item, so all menu selections count as handled here.
            case android.R.id.home:
                onBackPressed();
        }
        return (true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("saved", "saved");
        super.onSaveInstanceState(outState);
    }


    /**
     * Being an inner class, the adapter reads description, videoId and appId from the activity
     * when a page is first built, so those fields must be set before setAdapter.
     */
    public class VideoPagerAdapter extends FragmentPagerAdapter {

        /**
         * Must match the cases in getItem; a count of 3 would make position 2 return null.
         */
        public int pageCount = 2;

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // The description goes in as the first argument with an empty string as the
                    // second.
                    return VideoDescriptionFragment.newInstance(description, "");
                case 1:
                    VideoDetailFragment tab2 = new VideoDetailFragment();
                    tab2.setVideo(videoId, appId);
                    return tab2;

            }
            // Only reached for positions outside 0 to 1, which pageCount never asks for.
            return null;
        }

        @Override
        public int getCount() {
            return pageCount;
        }



    }
}
