/*
 * Shows a set of tabs for one content key in a ViewPager, with a TabLayout bound to the pager.
 * onCreate() loads prefs and onCreateView() finds the pager and tab strip. onActivityCreated()
 * restores the key and position, builds a TabPagerAdapter from the key, app-wide config and
 * current language, and then picks scrollable or fixed tabs by tab count. setContent() supplies
 * the key before first display, and onSaveInstanceState() keeps it for recreation.
 */
package unnamed;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenbetix.como.library.App;
import com.google.android.material.tabs.TabLayout;

public class NewsTabFragment extends Fragment {

    /**
     * Used as the tag for the logWebAction calls in onActivityCreated().
     */
    public String TAG = NewsTabFragment.class.getSimpleName();
    public SharedPreferences prefs;
    public TabPagerAdapter adapter;
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public String content;
    public AppConfig theme;
    public Contents contents;
    public String appId;
    public String apiUrl;
    /**
     * Stays -1 until setPosition() is called; it is saved and restored here but not otherwise
     * read.
     */
    public int position = -1;

    public NewsTabFragment() {
        // Required empty public constructor
    }

    // Inflates the tab layout with its view pager.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View inflatedView = inflater.inflate(LayoutIds.tab_top, container, false);

        viewPager = (ViewPager) inflatedView.findViewById(ViewIds.viewpager);

        tabLayout = (TabLayout) inflatedView.findViewById(ViewIds.sliding_tabs);

        return inflatedView;
    }

    // Restores saved state, then sets up the pager adapter and tabs.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        AppUtils.logWebAction(TAG, "onActivityCreated");

        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPos");
            content = savedInstanceState.getString("getcontent");
        }

        theme = App.appConfig;
        contents = App.contents;
        appId = App.appId;
        apiUrl = App.apiUrl;

        // Any exception while building the adapter or configuring the tabs is printed and
        // swallowed, which can leave the pager empty or the tabs partly set up.
        try {
            // content must be set through setContent() before first display. After recreation it
            // comes from saved state. prefs must already be loaded by onCreate().
            adapter = new TabPagerAdapter(getChildFragmentManager(), content, theme, contents, appId, apiUrl, AppUtils.getLanguage(prefs));
            AppUtils.logWebAction(TAG, "new ViewPagerAdapter");
            viewPager.setAdapter(adapter);

            tabLayout.setTabTextColors(Color.GRAY, theme.getColor("Header"));
            // The selected text color comes from the theme's "Header" entry, while the indicator
            // color comes from a fixed color resource.
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this.getActivity(), ColorIds.text_reformabit));

            // Scroll the tabs when there are more than five, otherwise fill the width
            if (contents.get(content).getTabs(AppUtils.getLanguage(prefs)).size() > 5) {
                // For example, six tabs give a scrollable strip, while five or fewer are laid out
                // fixed and stretched across the full width.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }

            // Passing true as autoRefresh makes the tabs rebuild when the adapter's data changes.
            tabLayout.setupWithViewPager(viewPager, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    // Loads the app's shared preferences.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getActivity().getSharedPreferences(
                getActivity().getString(StringIds.KEY), Application.MODE_PRIVATE);
    }

    // Saves position and content key.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mPos", position);
        // The key is read back as "getcontent" in onActivityCreated(), so the adapter can be
        // rebuilt without another setContent() call.
        outState.putString("getcontent", content);
    }

    public void setPosition(int pos) {
        position = pos;
    }
}
