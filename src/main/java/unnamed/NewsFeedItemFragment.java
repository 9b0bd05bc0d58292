/*
 * Shows one news item: an image, a body text, a time, and an optional "more" button that opens a
 * web page. bindNews copies the coupon's fields into strings. onCreateView inflates the layout
 * with the texts and the button hidden. onActivityCreated, after restoring those strings from
 * saved state when present, fills the views and starts the image load. The image callback shows
 * the body and time whether the load succeeds or fails. onSaveInstanceState writes the same keys
 * that onActivityCreated reads, so a recreated fragment can refill its views without bindNews
 * being called again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

public class NewsFeedItemFragment extends ToolbarFragment {
    /**
     * Set in onCreate; read to pick the language for the button label.
     */
    public SharedPreferences prefs;
    /**
     * Tag passed to AppUtils.logWebAction to mark new or recreated views.
     */
    public String logTag = "NewsFeedItemView";
    public View itemView;
    public ImageView feedImage;
    public String fullPicture;
    public String createdTime;
    public String buttonUrl;
    public String message;
    public String name;
    public String link;
    public TextView timeText;
    public TextView bodyText;
    public TextView titleText;
    public FButton moreButton;
    public View buttonShadow;

    @Override
    public void setPosition(int position) {
        // Sets the position field inherited from ToolbarFragment; it is saved under "mPos".
        this.position = position;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Texts are set to GONE and the button and shadow to INVISIBLE, which keeps their space;
        // onActivityCreated decides what becomes visible.
        itemView = inflater.inflate(LayoutIds.reformabit_news_feed_item, container, false);
        itemView.setBackgroundColor(ContextCompat.getColor(getActivity(), ColorIds.white));
        feedImage = (ImageView) itemView.findViewById(ViewIds.feedImage);
        titleText = (TextView) itemView.findViewById(ViewIds.TitleText);
        // LinkMovementMethod makes links in the text clickable.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        titleText.setVisibility(View.GONE);
        bodyText = (TextView) itemView.findViewById(ViewIds.BodyText);
        bodyText.setMovementMethod(LinkMovementMethod.getInstance());
        bodyText.setVisibility(View.GONE);
        timeText = (TextView) itemView.findViewById(ViewIds.TimeText);
        timeText.setVisibility(View.GONE);

        buttonShadow = itemView.findViewById(ViewIds.buttonShadow);
        moreButton = (FButton) itemView.findViewById(ViewIds.moreButton);
        moreButton.setVisibility(View.INVISIBLE);
        buttonShadow.setVisibility(View.INVISIBLE);
        return itemView;
    }

    public void bindNews(CouponList.Coupon coupon) {
        // Only stores the values; they reach the views in onActivityCreated. For a new fragment it
        // must therefore be called before that point.
        this.fullPicture = coupon.getFullPicture();
        this.message = coupon.getMessage();
        this.name = coupon.getName();
        this.buttonUrl = coupon.getButtonUrl();
        this.createdTime = coupon.getCreatedTime();
        this.link = coupon.getLink();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The keys read here match those written in onSaveInstanceState, so a recreated fragment
        // gets back the fields that bindNews set.
        if (savedInstanceState != null) {
            AppUtils.logWebAction(logTag, "Recreate");

            position = savedInstanceState.getInt("mPos");
            title = savedInstanceState.getString("fragmentTitle");
            fullPicture = savedInstanceState.getString("newsFullPicture");
            message = savedInstanceState.getString("newsMessage");
            name = savedInstanceState.getString("newsName");
            buttonUrl = savedInstanceState.getString("newsButtonUrl");
            createdTime = savedInstanceState.getString("newsCreatedTime");
            link = savedInstanceState.getString("newsLink");
        } else {
            AppUtils.logWebAction(logTag, "NEW");
        }

        // Styles the toolbar with the app theme and the title restored here or set on the
        // fragment.
        applyThemeToToolbar(itemView, App.appConfig, title);

        titleText.setTypeface(App.typeface);
        titleText.setText(name);

        bodyText.setTypeface(App.typeface);
        bodyText.setText(message);

        timeText.setTypeface(App.typeface);
        // The three newlines add blank lines below the time.
        String time = createdTime + "\n\n\n";
        timeText.setText(time);

        // The button is styled, wired and shown only when there is a URL; otherwise it stays
        // invisible.
        if (buttonUrl != null) {
            buttonShadow.setBackgroundColor(App.appConfig.getColor("Location_Bg"));
            // The label is translated for the language stored in the preferences.
            moreButton.setText(App.translations.translate(AppUtils.getLanguage(prefs), "@news_btn_more"));
            moreButton.setTextColor(App.appConfig.getColor("Button_Pri_Font"));
            moreButton.setButtonColor(App.appConfig.getColor("Button_Pri"));
            moreButton.setShadowColor(App.appConfig.getColor("Button_Sdw"));
            moreButton.setShadowEnabled(true);
            moreButton.setShadowHeight(4);
            moreButton.setCornerRadius(12);
            moreButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // The cast assumes the host activity implements NavigationHost; the null check
                    // covers a fragment no longer attached.
                    NavigationHost navigationHost = (NavigationHost) getActivity();

                    if (navigationHost != null) {
                        // Trigger the navigation callback, sending the fragment
                        // to be displayed as the argument
                        navigationHost.showFragment(true,
                                WebPageFragment.newInstance(getButtonUrl(NewsFeedItemFragment.this), App.appConfig.getColor("Header_Font"), App.appConfig.getColor("Header")),
                                0);
                    }
                }
            });
            moreButton.setVisibility(View.VISIBLE);
            buttonShadow.setVisibility(View.VISIBLE);
        }

        // The same loading drawable is used as placeholder and on error, so a failed load still
        // shows an image.
        RequestCreator imageRequest = App.imageLoader.load(fullPicture);
        imageRequest.placeholder(DrawableResources.loading);
        imageRequest.error(DrawableResources.loading);
        imageRequest.into(feedImage, new Callback() {
            @Override
            public void onSuccess() {
                // Both outcomes leave the title hidden and show the body and time.
                getTitleText(NewsFeedItemFragment.this).setVisibility(View.GONE);
                getBodyText(NewsFeedItemFragment.this).setVisibility(View.VISIBLE);
                getTimeText(NewsFeedItemFragment.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                getTitleText(NewsFeedItemFragment.this).setVisibility(View.GONE);
                getBodyText(NewsFeedItemFragment.this).setVisibility(View.VISIBLE);
                getTimeText(NewsFeedItemFragment.this).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Static accessor the click listener uses to read the URL at click time.
     */
    public static String getButtonUrl(NewsFeedItemFragment newsFeedItemFragment) {
        return newsFeedItemFragment.buttonUrl;
    }
    /**
     * Static accessors for the text views, used by the image callback.
     */
    public static TextView getTitleText(NewsFeedItemFragment newsFeedItemFragment) {
        return newsFeedItemFragment.titleText;
    }

    public static TextView getBodyText(NewsFeedItemFragment newsFeedItemFragment) {
        return newsFeedItemFragment.bodyText;
    }

    public static TextView getTimeText(NewsFeedItemFragment newsFeedItemFragment) {
        return newsFeedItemFragment.timeText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Writes the fields before calling super, under the keys that onActivityCreated reads.
        savedInstanceState.putInt("mPos", position);
        savedInstanceState.putString("fragmentTitle", title);
        savedInstanceState.putString("newsFullPicture", fullPicture);
        savedInstanceState.putString("newsMessage", message);
        savedInstanceState.putString("newsName", name);
        savedInstanceState.putString("newsButtonUrl", buttonUrl);
        savedInstanceState.putString("newsCreatedTime", createdTime);
        savedInstanceState.putString("newsLink", link);
        super.onSaveInstanceState(savedInstanceState);
    }
}
