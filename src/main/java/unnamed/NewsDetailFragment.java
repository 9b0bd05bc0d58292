/*
 * Displays one news item in a toolbar fragment and lets the user share it or open its button URL.
 * bind() stores the item and host, onCreate() loads preferences, and onCreateView() inflates the
 * layout with the text and button hidden. onActivityCreated() then restores saved state, themes
 * the toolbar, fills the text and the optional button, and loads the image. The message text is
 * shown only if the image fails to load. The toolbar's share item calls shareNews(), and
 * onSaveInstanceState() keeps position, title and item so a recreated fragment works without
 * bind().
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Callback;
import com.squareup.picasso.RequestCreator;
import com.zenbetix.como.library.App;

import info.hoang8f.widget.FButton;

/**
 * Shows one news item: its image, its message text and an optional "more" button that opens the
 * item's button URL. On a fresh fragment, bind() must supply the item before onActivityCreated() runs, because it
 * reads news directly.
 */
public class NewsDetailFragment extends ToolbarFragment {

    public NavigationHost host;
    public SharedPreferences prefs;
    public View itemView;
    public ImageView newsImage;
    public TextView titleText;
    public View shadowView;
    public FButton moreButton;

    public CouponList.Coupon news;
    public AppConfig theme;
    public Translations translator;

    public NewsDetailFragment() {
        // Required empty public constructor
    }

    // Inflates the news item; title and "more" button stay hidden until content is bound.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemView = inflater.inflate(LayoutIds.news_feed_item, container, false);
        itemView.setBackgroundColor(ContextCompat.getColor(this.getActivity(), ColorIds.white));
        newsImage = itemView.findViewById(ViewIds.feedImage);
        titleText = itemView.findViewById(ViewIds.TitleText);
        // LinkMovementMethod makes links inside the message text respond to taps once the text
        // becomes visible.
        titleText.setMovementMethod(LinkMovementMethod.getInstance());
        titleText.setVisibility(View.GONE);
        shadowView = itemView.findViewById(ViewIds.buttonShadow);
        moreButton = itemView.findViewById(ViewIds.moreButton);
        moreButton.setVisibility(View.INVISIBLE);
        shadowView.setVisibility(View.INVISIBLE);

        return itemView;
    }

    public final void setupToolbar(View inflatedView, String title) {
        Toolbar toolbar = inflatedView.findViewById(ViewIds.toolbar);
        toolbar.inflateMenu(MenuIds.main_single_icon);
        MenuItem item = toolbar.getMenu().findItem(ViewIds.talk);
        // The share drawable, scaled to 0.6 in both directions, replaces the icon of the talk menu
        // item.
        item.setIcon(AppUtils.createScaledDrawable(this.getActivity().getResources(), DrawableResources.share, 0.6f, 0.6f));

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == ViewIds.talk) {
                    shareNews();
                }

                // Returning true marks every menu click as handled, including items other than
                // talk.
                return true;
            }
        });
    }

    public void bind(CouponList.Coupon myNews, NavigationHost myHost) {
        news = myNews;
        host = myHost;
    }

    // Restores saved state, then fills the view with the bound news item.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // These keys must match the ones written in onSaveInstanceState(); a restored item
            // replaces whatever bind() supplied.
            position = savedInstanceState.getInt("mPos");
            title = savedInstanceState.getString("fragmentTitle");
            news = (CouponList.Coupon) savedInstanceState.getSerializable("mNews");
        }

        theme = App.appConfig;
        translator = App.translations;

        applyThemeToToolbar(itemView, theme, title);
        setupToolbar(itemView, title);
        titleText.setTypeface(App.typeface);
        titleText.setTextColor(theme.getColor("Font_main"));
        // Three line breaks are appended after the message, adding blank space below it.
        titleText.setText(news.getMessage() + "\n\n\n");

        // The button and its shadow appear only when the item has a button URL. Otherwise they
        // stay invisible from onCreateView().
        if (news.getButtonUrl() != null) {
            shadowView.setBackgroundColor(theme.getColor("Location_Bg"));
            // The label is looked up for the language stored in prefs, which onCreate() has
            // already loaded by this point.
            moreButton.setText(translator.translate(AppUtils.getLanguage(prefs), "@news_btn_more"));
            moreButton.setTextColor(theme.getColor("Button_Pri_Font"));
            moreButton.setButtonColor(theme.getColor("Button_Pri"));
            moreButton.setShadowColor(theme.getColor("Button_Sdw"));
            moreButton.setShadowEnabled(true);
            moreButton.setShadowHeight(4);
            moreButton.setCornerRadius(12);
            moreButton.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    // The host is read from getActivity() again at click time, not taken from bind(). If getActivity()
                    // gives null, the click does nothing.
                    host = (NavigationHost) getActivity();
                    if (host != null) {
                        WebPageFragment page = WebPageFragment.newInstance(news.getButtonUrl(), theme.getColor("Header_Font"), theme.getColor("Header"));
                        host.showFragment(true, page, 0);
                    }
                }
            });

            moreButton.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);
        }

        // The placeholder and the error image use the same loading drawable, so a failed load
        // keeps showing it while onError() reveals the message text instead.
        RequestCreator req = App.imageLoader.load(news.getFullPicture());
        req.placeholder(DrawableResources.loading);
        req.error(DrawableResources.loading);
        req.into(newsImage, new Callback() {
            @Override
            public void onSuccess() {
                // When the picture loads, the text stays hidden and the image alone represents the
                // item.
                titleText.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
                // With no picture available, the message text becomes the visible content of the
                // item.
                titleText.setVisibility(View.VISIBLE);
            }
        });
    }

    // Loads the app's shared preferences.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(
                getActivity().getString(StringIds.KEY), Application.MODE_PRIVATE);
    }

    // Saves position, title and news item.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The item is stored as Serializable under "mNews" so onActivityCreated() can read it back
        // after recreation.
        outState.putInt("mPos", position);
        outState.putString("fragmentTitle", title);
        outState.putSerializable("mNews", news);
    }

    @Override
    public void setPosition(int pos) {
        position = pos;
    }

    public final void shareNews() {
        String shareText = "";
        // A message of 40 characters or more keeps only its first 40 characters plus "...". For
        // example, a 55-character message becomes its first 40 characters followed by "...". A
        // message of exactly 40 characters is also followed by "...", though nothing is cut.
        // Shorter messages are sent whole.
        if (news.getMessage().length() >= 40) {
            if (news.getLink() == null) {
                shareText = news.getMessage().substring(0, 40) + "...\n<< " + getActivity().getResources().getString(StringIds.app_name) + " >>";
            } else {
                // When a link exists, it follows the app name after three line breaks. Otherwise
                // the text ends at the app name.
                shareText = news.getMessage().substring(0, 40) + "...\n<< " + getActivity().getResources().getString(StringIds.app_name) + " >>\n\n\n" + news.getLink();
            }

        } else {
            if (news.getLink() == null) {
                shareText = news.getMessage() + "\n<< " + getActivity().getResources().getString(StringIds.app_name) + " >>";
            } else {
                shareText = news.getMessage() + "\n<< " + getActivity().getResources().getString(StringIds.app_name) + " >>\n\n\n" + news.getLink();
            }
        }
        // A plain-text ACTION_SEND intent is started directly from the activity, leaving the
        // system to offer matching share targets.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        sendIntent.setType("text/plain");
        getActivity().startActivity(sendIntent);
    }
}
