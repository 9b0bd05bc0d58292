/*
 * Shows one coupon post as a picture that turns into an inline video player, with its message, an
 * optional "more" button and a share action in the toolbar. onCreate reads preferences and builds
 * the prepared listener, and onCreateView inflates the layout with the text and button hidden.
 * onActivityCreated restores state, themes the toolbar, shows a loading dialog and loads the
 * picture. When the picture loads, the video frame takes the picture's size, the video URI and a
 * fullscreen button are set, and the details are filled in; if it fails, only the details are
 * filled. The fullscreen button passes the playback time to another activity, and onActivityResult
 * resumes from the time it returns.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.zenbetix.como.library.App;
import com.dralevan.view.video.FullScreen;

import info.hoang8f.widget.FButton;

public class NewsVideoFragment extends ToolbarFragment {

    /**
     * Set by bindNews and reassigned from getActivity() on each "more" click.
     */
    public NavigationHost newsListener;
    /**
     * Must be set by bindNews or restored from saved state before onActivityCreated, which reads
     * it straight away.
     */
    public CouponList.Coupon mNews;
    public VideoView videoView;
    public ImageView imageView, fullscreenBtn;
    public SharedPreferences prefs;
    public View rootView, shadow;
    public TextView messageTextView;
    public FButton button;
    public Translations stringStore;
    public AppConfig config;

    /**
     * Request code that links the fullscreen launch to the check in onActivityResult.
     */
    public int PlAYER_REQUEST = 5000;
    public MediaPlayer.OnPreparedListener prepareListener;
    public MediaController mediaController;
    public RelativeLayout relativeLayout;
    public LoadingDialog prog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(LayoutIds.news_feed_item_v, container, false);
        rootView.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.white));
        imageView = (ImageView) rootView.findViewById(ViewIds.videoImage);
        videoView = (VideoView) rootView.findViewById(ViewIds.video_view);

        fullscreenBtn = (ImageView) rootView.findViewById(ViewIds.fullscreen);
        relativeLayout = (RelativeLayout) rootView.findViewById(ViewIds.video_frame_layout);
        messageTextView = (TextView) rootView.findViewById(ViewIds.TitleText);
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The text stays hidden until the prepared listener shows it; the picture-error path sets
        // it hidden again.
        messageTextView.setVisibility(View.GONE);

        shadow = rootView.findViewById(ViewIds.buttonShadow);
        button = rootView.findViewById(ViewIds.moreButton);
        // INVISIBLE rather than GONE keeps their space; showDetails shows them only when the post
        // has a button URL.
        button.setVisibility(View.INVISIBLE);
        shadow.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only to a successful return from the fullscreen player; a returned time of 0
        // leaves playback as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == PlAYER_REQUEST) {
            if (data.hasExtra("currenttime")) {
                int currenttime = data.getExtras().getInt("currenttime", 0);
                if (currenttime > 0 && videoView != null) {
                    // Playback is started before seeking to the returned position.
                    videoView.start();
                    videoView.seekTo(currenttime);
                }
            }
        }
    }

    /**
     * Inflates a one-item menu whose icon is the share drawable scaled to 60% in both directions;
     * tapping that item calls shareNews.
     */
    public final void setupToolbar(View v, String title) {

        Toolbar toolbar = v.findViewById(ViewIds.toolbar);
        toolbar.inflateMenu(MenuIds.main_single_icon);

        MenuItem item = toolbar.getMenu().findItem(ViewIds.talk);
        Resources res = getActivity().getResources();

        item.setIcon(AppUtils.createScaledDrawable(res, DrawableResources.share, 0.6f, 0.6f));

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case ViewIds.talk:
                        shareNews();
                        break;
                }
                // Returns true for any item, so every menu click counts as handled.
                return true;
            }
        });
    }

    /**
     * The listener stored here is replaced by getActivity() whenever the "more" button is clicked.
     */
    public void bindNews(CouponList.Coupon News,  NavigationHost listener){
        this.mNews = News;
        this.newsListener = listener;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the inherited `position` and `title` and the shown post using the keys written
        // in onSaveInstanceState.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPos");
            title = savedInstanceState.getString("fragmentTitle");
            mNews = (CouponList.Coupon) savedInstanceState.getSerializable("mNews");
        }
        config = App.appConfig;
        stringStore = App.translations;

        // The toolbar is themed first, then given its menu and click handling.
        applyThemeToToolbar(rootView, config, title);
        setupToolbar(rootView, title);
        // The dialog is closed by onPrepared or by onPause. On the picture-error path only the user or
        // onPause closes it, which is why it is cancelable.
        prog = new LoadingDialog(getActivity(), LoadingDialog.PROGRESS_TYPE);
        prog.setContentText("Loading");
        prog.setCancelable(true);
        prog.show();
        // The outcome of this load decides the path: onSuccess sets up the video, onError only
        // fills in the text and button.
        App.imageLoader.load(mNews.getFullPicture()).into(imageView, new Callback() {

            @Override
            public void onError() {
                messageTextView.setVisibility(View.GONE);
                showDetails();
            }

            @Override
            public void onSuccess() {
                // Both the frame and the video view copy the picture's layout params, so the video
                // fills the same box as the picture.
                relativeLayout.setLayoutParams(imageView.getLayoutParams());
                videoView.setLayoutParams(imageView.getLayoutParams());

                mediaController = new MediaController(getActivity());
                mediaController.setAnchorView(relativeLayout);

                Uri uri = Uri.parse(mNews.getVideoUrl());
                videoView.setMediaController(mediaController);
                // prepareListener is built in onCreate. It starts playback, closes the dialog and
                // reveals the text, so onCreate must run before this point.
                videoView.setOnPreparedListener(prepareListener);

                videoView.setVideoURI(uri);
                // The fullscreen icon is tinted with the `Header_Font` color; Color.parseColor
                // throws IllegalArgumentException if that string is not a color it can parse.
                Bitmap fullscreenIcon = BitmapFactory.decodeResource(getActivity().getResources(), DrawableResources.fullscreen);

                fullscreenBtn.setImageBitmap(AppUtils.tintBitmap(fullscreenIcon, Color.parseColor(config.getColorString("Header_Font"))));

                fullscreenBtn.bringToFront();
                fullscreenBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mode;
                        // Chosen from the picture's measured size: 640×360 gives "landscape",
                        // while 360×640 or a square gives "portrait".
                        if (imageView.getMeasuredWidth() > imageView.getMeasuredHeight()) {
                            mode = "landscape";

                        } else {
                            mode = "portrait";
                        }
                        Intent i = new Intent(getActivity(), FullScreen.class);
                        // The current playback position goes along so the fullscreen player can
                        // continue from it and hand back its own position.
                        i.putExtra("currenttime", videoView.getCurrentPosition());
                        i.putExtra("mode", mode);
                        i.putExtra("Url", mNews.getVideoUrl());
                        AppUtils.logWebAction("NewsObject.getvideo_url(mPos)", mNews.getVideoUrl());
                        startActivityForResult(i, PlAYER_REQUEST);

                    }
                });

                // The text is filled in here, but it stays hidden until the video is prepared.
                showDetails();

            }

            // Concatenation turns a null message into the text "null" followed by three blank
            // lines; the button is set up only when a button URL exists.
            public final void showDetails() {
                messageTextView.setTypeface(App.typeface);
                messageTextView.setTextColor(config.getColor("Font_main"));
                messageTextView
                        .setText(mNews.getMessage() + "\n\n\n");

                if (mNews.getButtonUrl() != null) {

                    shadow.setBackgroundColor(config.getColor("Location_Bg"));
                    // The label comes from the translation store, using the language read from the
                    // saved preferences.
                    button.setText(stringStore.translate(AppUtils.getLanguage(prefs), "@news_btn_more"));
                    button.setTextColor(config
                            .getColor("Button_Pri_Font"));
                    button.setButtonColor(config.getColor("Button_Pri"));
                    button.setShadowColor(config.getColor("Button_Sdw"));
                    button.setShadowEnabled(true);
                    button.setShadowHeight(4);
                    button.setCornerRadius(12);

                    button.setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            // The listener is read from getActivity() on every click. The cast throws
                            // ClassCastException if the result is not a NavigationHost.
                            newsListener = (NavigationHost) getActivity();
                            if (newsListener != null) {
                                // The web page gets the post's button URL and the header font and
                                // header colors.
                                WebPageFragment page = WebPageFragment.newInstance(
                                        mNews.getButtonUrl(),
                                        config.getColor("Header_Font"),
                                        config.getColor("Header"));
                                newsListener.showFragment(true, page, 0);
                            }

                        }
                    });
                    button.setVisibility(View.VISIBLE);
                    shadow.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onPause(){
        super.onPause();
        // Closes the loading dialog if it is still up, since onPrepared will not close it after
        // the fragment pauses.
        if (prog.isShowing()) {
            prog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences file named by the `KEY` string resource, private to the app.
        prefs = getActivity().getSharedPreferences(getActivity()
                .getString(StringIds.KEY), Context.MODE_PRIVATE);
        prepareListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as the video is ready; the dialog is closed and the text
                // shown afterwards.
                mp.start();
                if (prog.isShowing()) {
                    prog.dismiss();
                }
                messageTextView.setVisibility(View.VISIBLE);
            }
        };
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys match the ones read back in onActivityCreated.
        savedInstanceState.putInt("mPos", position);
        savedInstanceState.putString("fragmentTitle", title);
        savedInstanceState.putSerializable("mNews", mNews);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Takes the first 40 characters of messages of 40 characters or more, and the whole message
     * otherwise. Either way it adds "..." and the app name in `<< >>`, plus three newlines and the
     * link when the link is not null. A 50-character message with link L gives its first 40
     * characters + "...\n<< App >>\n\n\nL".
     */
    public final void shareNews() {
        String shareBody;
        if (mNews.getMessage().length() >= 40) {
            shareBody = (mNews.getLink() == null) ? mNews.getMessage()
                    .substring(0, 40)
                    + "...\n<< "
                    + getActivity().getResources().getString(StringIds.app_name)
                    + " >>"
                    : mNews.getMessage()
                    .substring(0, 40)
                    + "...\n<< "
                    + getActivity().getResources().getString(StringIds.app_name)
                    + " >>\n\n\n"
                    + mNews.getLink();
        } else {
            shareBody = (mNews.getLink() == null) ? mNews.getMessage()
                    + "...\n<< "
                    + getActivity().getResources().getString(StringIds.app_name)
                    + " >>"
                    : mNews.getMessage()
                    + "...\n<< "
                    + getActivity().getResources().getString(StringIds.app_name)
                    + " >>\n\n\n"
                    + mNews.getLink();
        }
        // A plain-text ACTION_SEND intent, started directly without a chooser.
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        sharingIntent.setType("text/plain");

        getActivity().startActivity(sharingIntent);
    }

}
