/*
 * Supplies the main ViewPager's tab fragments, building each one on demand from parallel per-tab
 * lists of action type, view type, content and title. getItem delegates to createFragment, which
 * first recognizes the translated "more" tab. It then picks one of two tab sets by package name
 * and, within that set, a fragment class by action type and then by view type. Each fragment gets
 * its tab position and, depending on type, its title, content, menu action or server settings. A
 * combination with no matching case yields null, and the menu and actions map must line up with
 * the same positions as the lists.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbetix.como.library.App;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Receives navigation requests from the "more" fragment.
     */
    public NavigationHost host;
    public SharedPreferences prefs;
    public String packageName;
    /**
     * These lists are indexed by tab position. actionTypes selects the branch, viewTypes the
     * fragment within it, contents feeds the staff and product grids, and titles names the tab.
     */
    public List<String> actionTypes;
    public List<String> viewTypes;
    public List<String> contents;
    public List<String> titles;
    public AppConfig config;
    public Translations translations;
    /**
     * Set only by the "more" branch of createFragment, so it holds the last navigation fragment
     * built there.
     */
    public NavigationFragment currentFragment;
    public NavigationMenu menu;

    /**
     * Maps a tab's menu action to the request target used by the video lists.
     */
    public FormFieldMap actions;
    public int adminMode;
    public String apiUrl;
    public String appId;

    /**
     * actionTypes, viewTypes, contents and titles must be the same length. getCount uses actionTypes, so a
     * shorter list makes createFragment throw IndexOutOfBoundsException.
     */
    public MainPagerAdapter(NavigationHost host, SharedPreferences sharedPreferences, String packageName, FragmentManager fragmentManager, List<String> actionTypes, List<String> viewTypes, List<String> contents, List<String> titles, AppConfig theme, Translations translations, Contents sections, NavigationMenu menu, Languages languages, FormFieldMap actions, int adminMode, String apiUrl, String appId) {
        // FragmentPagerAdapter calls getItem only when the manager holds no fragment for a
        // position yet, so each tab is normally built once and reused on later swipes.
        super(fragmentManager);
        this.host = host;
        prefs = sharedPreferences;
        this.packageName = packageName;
        this.actionTypes = actionTypes;
        this.viewTypes = viewTypes;
        this.contents = contents;
        this.titles = titles;
        config = theme;
        this.translations = translations;
        this.menu = menu;
        this.actions = actions;
        this.adminMode = adminMode;
        this.apiUrl = apiUrl;
        this.appId = appId;
    }

    @Override
    public int getCount() {
        // The tab count comes from actionTypes alone.
        return actionTypes.size();
    }

    @Override
    public Fragment getItem(int position) {
        return createFragment(position);
    }

    public Fragment createFragment(int position) {
        // All four lists are read before any branching, so every list is indexed even for the
        // "more" tab.
        String action = actionTypes.get(position);
        String viewType = viewTypes.get(position);
        String content = contents.get(position);
        String name = titles.get(position);

        Fragment fragment;

        // The "more" tab is found by comparing the action with the translated label for the saved
        // language. This check runs before the package split, so it applies to both tab sets.
        if (action.equals(App.translations.translate(AppUtils.getLanguage(prefs), "@bottom_tab_more"))) {
            currentFragment = NavigationFragment.newInstance(App.translations.translate(AppUtils.getLanguage(prefs), "@bottom_tab_more"));
            currentFragment.setNavigationListener(host);
            return currentFragment;
        }

        /*
         * Tab set used by every package except the one below
         */
        else if (!packageName.equals("com.zenbetix.sports.reformabit")) {

            // The outer switch is on the action and the inner one on the view type; any pair that
            // matches no case breaks out to the null at the end.
            switch (action) {
                case "appController":

                    switch (viewType) {
                        case "contactUsView":
                            fragment = new ContactListFragment();
                            ((ContactListFragment) fragment).setSelectedPosition(position);
                            return fragment;
                        case "locationView":
                            fragment = new LocationListFragment();
                            ((LocationListFragment) fragment).setPosition(position);
                            ((LocationListFragment) fragment).setTitle(name);
                            return fragment;
                        case "myInfoView":
                            fragment = new MyInfoFragment();
                            ((MyInfoFragment) fragment).setNavPosition(position);
                            return fragment;
                        case "loginAccountView":
                            // In this set a login tab exists only for the hkshopcom package. For
                            // any other package the case breaks and the tab yields null.
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }
                            break;
                        case "logoutAccountView":
                            // The log call runs before the package check, so the web action is
                            // recorded each time the logout tab is built, even when no fragment
                            // results.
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
                            // The fragment is chosen from the saved member flag, which defaults to
                            // false: without a login the tab shows the login fragment at the same
                            // position, and with one it shows the QR fragment. The choice is made
                            // only when getItem runs, so a later change of the flag does not by
                            // itself replace a fragment already built.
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
                    // The web target comes from the menu at the same position, so the menu's order
                    // must match actionTypes.
                    loadingTarget = menu.getAction(position);
                    webView.setNavigation(loadingTarget, adminMode);
                    return fragment;
                case "serverRequest":
                    switch (viewType) {

                        case "newsView":
                            fragment = new NewsFragment();
                            ((NewsFragment) fragment).setParams(position, name);
                            return fragment;
                        case "videoView":
                            fragment = new RefreshListFragment();
                            RefreshListFragment listFragment = ((RefreshListFragment) fragment);
                            listFragment.setPosition(position);
                            // The tab's menu action is a key into the actions map. The value found
                            // there is the request target handed to the list, together with the
                            // theme, title, API URL and app id.
                            String url = menu.getAction(position);
                            String requestTarget = actions.getValue(url);
                            listFragment.setParams(requestTarget, config, name, apiUrl, appId);
                            return fragment;
                        case "albumView":
                            AlbumFragment album = new AlbumFragment();
                            // Album tabs get their position, theme, translations, API URL, app id
                            // and title in one call.
                            album.setConfig(position, config, translations, apiUrl, appId, name);
                            fragment = album;
                            return fragment;
                        case "productView":
                            fragment = new ProductTabFragment();
                            ((ProductTabFragment) fragment).setPosition(position);
                            return fragment;
                    }
                    break;
                case "openCamera":
                    // openCamera produces a fragment only with the cameraView view type.
                    if (viewType.equals("cameraView")) {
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
            // This set adds staff, register, course and grouped-video tabs and shows products in a
            // grid. It has no qrView case, so a QR tab here yields null.
            switch (action) {
                case "appController":
                    switch (viewType) {
                        case "contactUsView":
                            fragment = new ContactListFragment();
                            ((ContactListFragment) fragment).setSelectedPosition(position);
                            return fragment;
                        case "locationView":
                            fragment = new LocationListFragment();
                            ((LocationListFragment) fragment).setPosition(position);
                            ((LocationListFragment) fragment).setTitle(name);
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

                            // Any package other than hkshopcom gets the Facebook login fragment,
                            // configured with the same arguments as an album tab.
                            FacebookLoginFragment login = new FacebookLoginFragment();
                            login.setConfig(position, config, translations, apiUrl, appId, name);
                            fragment = login;
                            return fragment;
                        case "staffListView":
                            // The grid position is fixed at 0 rather than the tab position, and
                            // the tab's entry from contents is passed through unchanged.
                            fragment = new StaffGridFragment();
                            ((StaffGridFragment) fragment).setGridPosition(0);
                            ((StaffGridFragment) fragment).setLabel(name);
                            ((StaffGridFragment) fragment).setListContent(content);
                            return fragment;
                        // registerAccountView falls through, so register and logout tabs build the
                        // same fragment. Unlike the other set, nothing is logged here.
                        case "registerAccountView":
                        case "logoutAccountView":
                            if (packageName.equals("com.zenbetix.retailcompany.hkshopcom")) {
                                fragment = new MemberLoginFragment();
                                ((MemberLoginFragment) fragment).setPosition(position);
                                return fragment;
                            }

                            FacebookLoginFragment accountFragment = new FacebookLoginFragment();
                            accountFragment.setConfig(position, config, translations, apiUrl, appId, name);
                            fragment = accountFragment;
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
                    // The target comes from the same menu lookup by position as in the other set.
                    webFragment.setNavigation(menu.getAction(position), adminMode);
                    return fragment;
                case "serverRequest":
                    switch (viewType) {
                        case "newsView":
                            fragment = new NewsFragment();
                            ((NewsFragment) fragment).setParams(position, name);
                            return fragment;
                        case "videoView":
                            fragment = new RefreshListFragment();
                            RefreshListFragment listFragment = (RefreshListFragment) fragment;
                            listFragment.setPosition(position);
                            String tabURL = menu.getAction(position);
                            String tabTarget = actions.getValue(tabURL);
                            listFragment.setParams(tabTarget, config, name, apiUrl, appId);
                            return fragment;
                        case "myVideoView":
                            // Course tabs carry only their position and title.
                            fragment = new CoursesFragment();
                            ((CoursesFragment) fragment).setNavPos(position);
                            ((CoursesFragment) fragment).setName(name);
                            return fragment;
                        case "groupedVideoView":
                            fragment = new NewsTabFragment();
                            ((NewsTabFragment) fragment).setPosition(position);
                            // Grouped videos take their content from the menu, not from the
                            // contents list the constructor stored.
                            String courseTarget = (menu.getContent(position));
                            ((NewsTabFragment) fragment).setContent(courseTarget);
                            return fragment;
                        case "albumView":
                            AlbumFragment album = new AlbumFragment();
                            album.setConfig(position, config, translations, apiUrl, appId, name);
                            fragment = album;
                            return fragment;
                        case "productView":
                            // Products appear in a grid fixed at position 0 with the tab's
                            // contents entry, unlike the tab fragment of the other set.
                            fragment = new ProductGridFragment();
                            ((ProductGridFragment) fragment).setPosition(0);
                            ((ProductGridFragment) fragment).setFragmentTitle(name);
                            ((ProductGridFragment) fragment).setContent(content);
                            return fragment;
                    }
                    break;
                case "openCamera":
                    if (viewType.equals("cameraView")) {
                        fragment = new CameraFragment();
                        ((CameraFragment) fragment).setPosition(position);
                        return fragment;
                    }
                    break;
            }
        }
        // Reached for any action or view type not handled above, including an unknown action
        // string.
        return null;
    }
}
