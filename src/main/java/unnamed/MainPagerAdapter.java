package unnamed;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbetix.como.library.App;

import java.util.List;

/**
 * Builds one fragment per tab from four parallel lists indexed by tab position.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    public NavigationHost host;
    public SharedPreferences prefs;
    public String packageName;
    public List<String> actions;
    public List<String> viewNames;
    public List<String> labels;
    public List<String> params;
    public AppConfig config;
    public Translations settings;
    public NavigationFragment currentFragment;
    public NavigationMenu dataLookup;

    public FormFieldMap urlBuilder;
    public int index;
    public String clientId;
    public String clientSecret;

    /**
     * actions, viewNames, labels and params must be the same length. getCount uses actions, so a
     * shorter list makes createFragment throw IndexOutOfBoundsException.
     */
    public MainPagerAdapter(NavigationHost host, SharedPreferences sharedPreferences, String packageName, FragmentManager fragmentManager, List<String> actions, List<String> viewNames, List<String> labels, List<String> params, AppConfig theme, Translations settings, Contents configHolder, NavigationMenu urls, Languages clients, FormFieldMap fieldMap, int index, String clientId, String clientSecret) {
        super(fragmentManager);
        this.host = host;
        prefs = sharedPreferences;
        this.packageName = packageName;
        this.actions = actions;
        this.viewNames = viewNames;
        this.labels = labels;
        this.params = params;
        config = theme;
        this.settings = settings;
        dataLookup = urls;
        urlBuilder = fieldMap;
        this.index = index;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    @Override
    public int getCount() {
        return actions.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Every call builds a new fragment. Nothing is reused except through currentFragment.
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        String action = actions.get(position);
        String dataId = viewNames.get(position);
        String title = labels.get(position);
        String param = params.get(position);

        Fragment fragment;

        // The "more" tab is recognised by its label in the current language, so its action string
        // must match that language's label.
        if (action.equals(App.translations.translate(AppUtils.getLanguage(prefs), "@bottom_tab_more"))) {
            // Kept in currentFragment so the host can reach the "more" tab after the pager creates
            // it.
            currentFragment = NavigationFragment.newInstance(App.translations.translate(AppUtils.getLanguage(prefs), "@bottom_tab_more"));
            currentFragment.setNavigationListener(host);
            return currentFragment;
        }

        /*
         * Tab set used by every package except the one below
         */
        else if (!packageName.equals("com.zenbetix.sports.reformabit")) {

            switch (action) {
                case "appController":

                    switch (dataId) {
                        case "contactUsView":
                            fragment = new ContactListFragment();
                            ((ContactListFragment) fragment).setSelectedPosition(position);
                            return fragment;
                        case "locationView":
                            fragment = new LocationListFragment();
                            ((LocationListFragment) fragment).setPosition(position);
                            ((LocationListFragment) fragment).setTitle(param);
                            return fragment;
                        case "myInfoView":
                            fragment = new MyInfoFragment();
                            ((MyInfoFragment) fragment).setNavPosition(position);
                            return fragment;
                        case "loginAccountView":
                            // Only the member-login package gets a login screen here. Other
                            // packages get null for this view.
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }
                            break;
                        case "logoutAccountView":
                            // Logged before the package check, so every package logs this.
                            AppUtils.logWebAction("realAppId", packageName);
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }
                            break;
                        case "settingView":
                            fragment = new SettingsFragment();
                            ((SettingsFragment) fragment).setPosition(position);
                            return fragment;
                        case "qrView":
                            // The stored login flag is read only when the tab is built. A login or
                            // logout takes effect only after the pager rebuilds this item.
                            if (!prefs.getBoolean("HKShop_Member_login", false)) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            } else {
                                AppUtils.logWebAction("qrView", "ready");
                                fragment = new QrFragment();
                                ((QrFragment) fragment).setPosition(position);
                                return fragment;
                            }
                    }
                    break;
                case "webView":
                    fragment = new WebViewFragment();
                    ((WebViewFragment) fragment).setPosition(position);
                    WebViewFragment webView = (WebViewFragment) fragment;
                    String loadingTarget;
                    // The page is found by tab position, not by the view name.
                    loadingTarget = dataLookup.getAction(position);
                    webView.setNavigation(loadingTarget, index);
                    return fragment;
                case "serverRequest":
                    switch (dataId) {

                        case "newsView":
                            fragment = new NewsFragment();
                            ((NewsFragment) fragment).setParams(position, param);
                            return fragment;
                        case "videoView":
                            fragment = new RefreshListFragment();
                            RefreshListFragment listFragment = ((RefreshListFragment) fragment);
                            listFragment.setPosition(position);
                            String url = dataLookup.getAction(position);
                            // The request target comes from the URL stored for this tab position.
                            String requestTarget = urlBuilder.getValue(url);
                            listFragment.setParams(requestTarget, config, param, clientId, clientSecret);
                            return fragment;
                        case "albumView":
                            AlbumFragment album = new AlbumFragment();
                            album.setConfig(position, config, settings, clientId, clientSecret, param);
                            fragment = album;
                            return fragment;
                        case "productView":
                            fragment = new ProductTabFragment();
                            ((ProductTabFragment) fragment).setPosition(position);
                            return fragment;
                    }
                    break;
                case "openCamera":
                    if (dataId.equals("cameraView")) {
                        fragment = new CameraFragment();
                        ((CameraFragment) fragment).setPosition(position);
                        return fragment;
                    }
                    break;
            }
        }

        /*
         * Extended tab set for this package
         */
        else {
            // In this branch, login, register and logout use FacebookLoginFragment unless the
            // package is the member-login one.
            switch (action) {
                case "appController":
                    switch (dataId) {
                        case "contactUsView":
                            fragment = new ContactListFragment();
                            ((ContactListFragment) fragment).setSelectedPosition(position);
                            return fragment;
                        case "locationView":
                            fragment = new LocationListFragment();
                            ((LocationListFragment) fragment).setPosition(position);
                            ((LocationListFragment) fragment).setTitle(param);
                            return fragment;
                        case "myInfoView":
                            fragment = new MyInfoFragment();
                            ((MyInfoFragment) fragment).setNavPosition(position);
                            return fragment;
                        case "loginAccountView":
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }

                            // Reached only by packages other than the member-login one.
                            FacebookLoginFragment login = new FacebookLoginFragment();
                            login.setConfig(position, config, settings, clientId, clientSecret, param);
                            fragment = login;
                            return fragment;
                        case "staffListView":
                            fragment = new StaffGridFragment();
                            ((StaffGridFragment) fragment).setGridPosition(0);
                            ((StaffGridFragment) fragment).setLabel(param);
                            ((StaffGridFragment) fragment).setListContent(title);
                            return fragment;
                        case "registerAccountView":
                        // Register and logout share one handler and get the same fragment.
                        case "logoutAccountView":
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }

                            FacebookLoginFragment f = new FacebookLoginFragment();
                            f.setConfig(position, config, settings, clientId, clientSecret, param);
                            fragment = f;
                            return fragment;
                        case "settingView":
                            fragment = new SettingsFragment();
                            ((SettingsFragment) fragment).setPosition(position);
                            return fragment;
                    }
                    break;
                case "webView":
                    fragment = new WebViewFragment();
                    ((WebViewFragment) fragment).setPosition(position);
                    WebViewFragment webFragment = (WebViewFragment) fragment;
                    webFragment.setNavigation(dataLookup.getAction(position), index);
                    return fragment;
                case "serverRequest":
                    switch (dataId) {
                        case "newsView":
                            fragment = new NewsFragment();
                            ((NewsFragment) fragment).setParams(position, param);
                            return fragment;
                        case "videoView":
                            fragment = new RefreshListFragment();
                            RefreshListFragment listFragment = (RefreshListFragment) fragment;
                            listFragment.setPosition(position);
                            String tabURL = dataLookup.getAction(position);
                            String tabTarget = urlBuilder.getValue(tabURL);
                            listFragment.setParams(tabTarget, config, param, clientId, clientSecret);
                            return fragment;
                        case "myVideoView":
                            fragment = new CoursesFragment();
                            ((CoursesFragment) fragment).setNavPos(position);
                            ((CoursesFragment) fragment).setName(param);
                            return fragment;
                        case "groupedVideoView":
                            fragment = new NewsTabFragment();
                            ((NewsTabFragment) fragment).setPosition(position);
                            // The load target is looked up by tab position.
                            String courseTarget = (dataLookup.getContent(position));
                            ((NewsTabFragment) fragment).setContent(courseTarget);
                            return fragment;
                        case "albumView":
                            AlbumFragment album = new AlbumFragment();
                            album.setConfig(position, config, settings, clientId, clientSecret, param);
                            fragment = album;
                            return fragment;
                        case "productView":
                            fragment = new ProductGridFragment();
                            ((ProductGridFragment) fragment).setPosition(0);
                            ((ProductGridFragment) fragment).setFragmentTitle(param);
                            ((ProductGridFragment) fragment).setContent(title);
                            return fragment;
                    }
                    break;
                case "openCamera":
                    if (dataId.equals("cameraView")) {
                        fragment = new CameraFragment();
                        ((CameraFragment) fragment).setPosition(position);
                        return fragment;
                    }
                    break;
            }
        }
        // An action, or action and view pair, that has no case reaches here, and callers get null
        // for that tab.
        return null;
    }
}
