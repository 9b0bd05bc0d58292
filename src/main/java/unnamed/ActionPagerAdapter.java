/*
 * Turns each page position of an Android view pager into a new fragment, built from four parallel
 * lists of action types, view types, contents and titles. getItem logs the position and calls
 * createFragment. createFragment reads the four entries at that position and returns a navigation
 * fragment when the action type equals the translated more-tab label. Otherwise it picks a screen
 * set from packageName, turns the action type and then the view type into small integer codes, and
 * lets those codes choose the fragment class. The codes also decide which stored values the
 * fragment receives: config, translations, menu, actions, apiUrl, appId and adminMode. The page
 * count comes from actionTypes alone, so the other three lists must be at least as long.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zenbetix.como.library.App;

import java.util.List;

/**
 * Every value a page may need arrives once through the constructor and is kept in public mutable
 * fields. createFragment reads these fields each time it builds a page, so changing one affects
 * only pages created after the change.
 */
public class ActionPagerAdapter extends FragmentPagerAdapter {
    public Activity activity;
    public SharedPreferences preferences;
    public String packageName;
    /**
     * The four lists are read by the same index, so entry i of each one describes page i. For
     * example, page 1 uses actionTypes.get(1), viewTypes.get(1), contents.get(1) and
     * titles.get(1).
     */
    public List<String> actionTypes, viewTypes, contents, titles;
    public AppConfig config;
    public Translations translations;
    public NavigationHost listener;
    public NavigationMenu menu;
    /**
     * Used only by the video list pages, to map the action stored in menu for a position to the
     * value the list page receives.
     */
    public FormFieldMap actions;
    /**
     * Holds the most recent more-tab page. It stays null until that page is created and is
     * replaced each time the page is built again.
     */
    public NavigationFragment moreTab;

    public String apiUrl, appId;
    /**
     * Passed unchanged, together with the action at the page's position, to every web view page in
     * all three screen sets.
     */
    public int adminMode;


    /**
     * The activity must implement NavigationHost because it is cast to that type below, so any
     * other activity throws ClassCastException here. The fragment manager goes to the base pager
     * adapter, and the remaining values are stored for createFragment.
     */
    public ActionPagerAdapter(Activity activity, SharedPreferences preferences, String packageName,
                              FragmentManager fragmentManager,
                              List<String> actionTypes, List<String> viewTypes, List<String> contents,
                              List<String> titles, AppConfig config,
                              Translations translations, Contents sections,
                              NavigationMenu menu,
                              Languages languages, FormFieldMap actions,
                              int adminMode, String apiUrl, String appId) {
        super(fragmentManager);
        this.activity = activity;
        this.preferences = preferences;

        // The cast activity becomes the navigation listener that is handed to the more-tab page.
        listener = (NavigationHost) activity;
        this.packageName = packageName;
        this.actionTypes = actionTypes;
        this.viewTypes = viewTypes;
        this.contents = contents;
        this.titles = titles;
        this.config = config;
        this.translations = translations;
        this.menu = menu;

        this.actions = actions;

        this.adminMode = adminMode;
        this.apiUrl = apiUrl;
        this.appId = appId;
    }

    @Override
    public int getCount() {
        // The count uses actionTypes only. createFragment also indexes viewTypes, contents and
        // titles by the same position, so a shorter list throws IndexOutOfBoundsException when
        // that page is created.
        return actionTypes.size();
    }

    @Override
    public Fragment getItem(int position) {

        // The position is logged as a string before the page is built. createFragment keeps no
        // cache of its own, so each call here creates a new fragment object.
        AppUtils.logWebAction("position", position + "");
        return createFragment(position);
    }

    /**
     * Builds the page for one position in a fixed order: the four list lookups, the more-tab
     * check, the screen set chosen by packageName, the action-type code, then the view-type code.
     * Whatever fragment the last matching branch assigns is returned, and the result is null when
     * nothing matches.
     */
    public Fragment createFragment(int position) {
        Fragment fragment = null;

        // All four lookups run before any branching, so a position beyond any list fails here,
        // even for the more tab.
        String actionType = actionTypes.get(position);
        String viewType = viewTypes.get(position);
        String content = contents.get(position);
        String name = titles.get(position);

        // Each value read for this page is logged under its own key before the page is chosen.
        AppUtils.logWebAction("action_type", actionType);
        AppUtils.logWebAction("view_type", viewType);
        AppUtils.logWebAction("content", content);
        AppUtils.logWebAction("name", name);


        // The label is translated with App.translations and the language read from preferences,
        // not with the translations field. The action type is compared against this translated
        // text, so the more tab is recognised by its label in the current language.
        String moreText = App.translations.translate(AppUtils.getLanguage(preferences), "@bottom_tab_more");
        // A null entry in actionTypes throws NullPointerException at this equals call.
        if (actionType.equals(moreText)) {
            // The page title is translated the same way as the label it was matched on. Returning
            // here skips the package-based dispatch entirely.
            moreTab = NavigationFragment.newInstance(App.translations.translate(AppUtils.getLanguage(preferences), "@bottom_tab_more"));
            // The host activity receives the navigation events raised by the more-tab page.
            moreTab.setNavigationListener(listener);
            return moreTab;
        }


        // Each known app id picks its own set of screens; any other id uses the default set
        int id = -1;
        // A null packageName makes this switch throw NullPointerException. Ids mapped to 2, 3 and 4 have
        // no case below and so take the default set.
        switch (packageName) {
            case "com.zenbetix.sports.reformabit":
                id = 0;
                break;
            case "com.zenbetix.retailcompany.hkshopcom":
                id = 1;
                break;
            case "com.zenbetix.demo.appbuilder":
                id = 2;
                break;
            case "com.zenbetix.appbuilder.manager":
                id = 3;
                break;
            case "com.appone.mobilebuilder.manager":
                id = 4;
                break;
        }
        // id stays -1 for any package name not listed above, and it falls through to the default
        // set along with ids 2, 3 and 4.
        switch (id) {

            case 0:

                // In this set the action type becomes a code: appController is 0, webView is 1,
                // serverRequest is 2 and openCamera is 3. Any other string, including different
                // letter case, leaves -1. That matches no case, so the page stays null.
                int sportsActionCode = -1;

                switch (actionType) {
                    case "webView":
                        sportsActionCode = 1;
                        break;
                    case "appController":
                        sportsActionCode = 0;
                        break;
                    case "serverRequest":
                        sportsActionCode = 2;
                        break;
                    case "openCamera":
                        sportsActionCode = 3;
                        break;
                }

                switch (sportsActionCode) {
                    case 0: //APP_CONTROLLER

                        int sportsControllerViewCode = -1;
                        // Only the view types listed here produce a page. Any other value leaves
                        // sportsControllerViewCode at -1 and the page null.
                        switch (viewType) {
                            case "contactUsView":
                                sportsControllerViewCode = 0;
                                break;
                            case "locationView":
                                sportsControllerViewCode = 1;
                                break;
                            case "myInfoView":
                                sportsControllerViewCode = 2;
                                break;
                            case "registerAccountView":
                                sportsControllerViewCode = 3;
                                break;
                            case "loginAccountView":
                                sportsControllerViewCode = 4;
                                break;
                            case "logoutAccountView":
                                sportsControllerViewCode = 5;
                                break;
                            case "settingView":
                                sportsControllerViewCode = 6;
                                break;
                            case "staffListView":
                                sportsControllerViewCode = 7;
                                break;
                        }

                        // The cases are not in numeric order. Staff list (7) sits between my-info
                        // (2) and the account cases (3 to 5), but each case ends with break, so
                        // the order has no effect.
                        switch (sportsControllerViewCode) {
                            case 0: //CONTACT_US_VIEW

                                ContactListFragment contactListFragment = new ContactListFragment();
                                // The contact list gets the page position through
                                // setSelectedPosition, while most other pages use setPosition.
                                contactListFragment.setSelectedPosition(position);
                                fragment = contactListFragment;
                                break;

                            case 1: //LOCATION_VIEW

                                LocationListFragment locationListFragment = new LocationListFragment();
                                locationListFragment.setPosition(position);
                                // The location list receives both the page position and the title
                                // from the titles list.
                                locationListFragment.setTitle(name);
                                fragment = locationListFragment;
                                break;

                            case 2: //MY_INFO_VIEW

                                MyInfoFragment myInfoFragment = new MyInfoFragment();
                                // The my-info page receives the page position through
                                // setNavPosition.
                                myInfoFragment.setNavPosition(position);
                                fragment = myInfoFragment;
                                break;

                            case 7: //STAFF_LIST_VIEW

                                StaffGridFragment productGridFragment = new StaffGridFragment();
                                // The staff grid receives a fixed grid position of 0, not the page
                                // position, plus the title and the contents entry for this page.
                                productGridFragment.setGridPosition(0);
                                productGridFragment.setLabel(name);
                                productGridFragment.setListContent(content);
                                fragment = productGridFragment;
                                break;

                            case 3: //REGISTER_ACCOUNT_VIEW
                            case 4: //LOGIN_ACCOUNT_VIEW
                            case 5: //LOGOUT_ACCOUNT_VIEW

                                // Register, login and logout share one login page, configured with
                                // the same position, config, translations, apiUrl, appId and name.
                                FacebookLoginFragment facebookLoginFragment = new FacebookLoginFragment();
                                facebookLoginFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                fragment = facebookLoginFragment;
                                break;

                            case 6: //SETTING_VIEW

                                SettingsFragment settingsFragment = new SettingsFragment();
                                // The settings page receives only the page position.
                                settingsFragment.setPosition(position);
                                fragment = settingsFragment;
                                break;
                        }

                        break;

                    case 1: //WEB_VIEW

                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.setPosition(position);
                        // The web page loads the action stored at this position in menu,
                        // with adminMode passed along.
                        webViewFragment.setNavigation(menu.getAction(position), adminMode);
                        fragment = webViewFragment;
                        break;

                    case 2: //SERVER_REQUEST

                        // Server-request view codes in this set are newsView 0, albumView 1,
                        // videoView 2, myVideoView 3, groupedVideoView 4 and productView 5. The
                        // numbers follow the case blocks below, not the order of the labels here.
                        // Any other view type leaves -1 and the page null.
                        int sportsRequestViewCode = -1;
                        switch (viewType) {
                            case "newsView":
                                sportsRequestViewCode = 0;
                                break;
                            case "albumView":
                                sportsRequestViewCode = 1;
                                break;
                            case "videoView": //need also actions
                                sportsRequestViewCode = 2;
                                break;
                            case "productView":
                                sportsRequestViewCode = 5;
                                break;
                            case "myVideoView":
                                sportsRequestViewCode = 3;
                                break;
                            case "groupedVideoView":
                                sportsRequestViewCode = 4;
                                break;
                        }

                        switch (sportsRequestViewCode) {
                            case 0: //NEWS_VIEW
                                NewsFragment newsFragment = new NewsFragment();
                                // The news page receives only the position and the title.
                                newsFragment.setParams(position, name);
                                fragment = newsFragment;
                                break;
                            case 1: //ALBUM_VIEW

                                AlbumFragment albumFragment = new AlbumFragment();
                                // The album page receives the same six values as the shared login
                                // page: position, config, translations, apiUrl, appId and name.
                                albumFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                fragment = albumFragment;
                                break;

                            case 2: //VIDEO_VIEW

                                RefreshListFragment refreshListFragment = new RefreshListFragment();
                                refreshListFragment.setPosition(position);
                                // Example: position 2 with action type "serverRequest" and view
                                // type "videoView" reads menu.getAction(2). That value is
                                // mapped through actions.getValue and the result goes to the
                                // list page.
                                String uri = menu.getAction(position);
                                String openUri = actions.getValue(uri);
                                // Besides the mapped action, the list page receives config, the
                                // title, apiUrl and appId. It gets the position separately through
                                // setPosition.
                                refreshListFragment.setParams(openUri, config, name, apiUrl, appId);
                                fragment = refreshListFragment;
                                break;

                            case 3: //MY_VIDEO_VIEW

                                CoursesFragment coursesFragment = new CoursesFragment();
                                // The courses page receives the position through setNavPos and the
                                // title through setName.
                                coursesFragment.setNavPos(position);
                                coursesFragment.setName(name);
                                fragment = coursesFragment;
                                break;

                            case 4: //GROUPED_VIDEO_VIEW

                                NewsTabFragment newsTabFragment = new NewsTabFragment();
                                newsTabFragment.setPosition(position);
                                // The tab content comes from menu.getContent at this
                                // position, not from the contents list.
                                newsTabFragment.setContent(menu.getContent(position));
                                fragment = newsTabFragment;
                                break;

                            case 5: //PRODUCT_VIEW
                                ProductGridFragment productFragment = new ProductGridFragment();
                                // In this set the product page is a grid with position 0, the
                                // title and the contents entry. The shop and default sets use a
                                // product tab page that receives the page position instead.
                                productFragment.setPosition(0);
                                productFragment.setFragmentTitle(name);
                                productFragment.setContent(content);

                                fragment = productFragment;
                                break;
                        }

                        break;

                    case 3: //OPEN_CAMERA

                        // Only the view type "cameraView" produces a camera page. Any other view
                        // type under openCamera leaves the page null.
                        switch (viewType) {
                            case "cameraView":
                                CameraFragment cameraFragment = new CameraFragment();
                                cameraFragment.setPosition(position);
                                fragment = cameraFragment;
                                break;
                        }

                        break;
                }
                break;

            case 1:

                // The shop set uses the same action-type codes as the first set, so a string
                // outside the four known ones again leaves the page null.
                int shopActionCode = -1;

                switch (actionType) {
                    case "webView":
                        shopActionCode = 1;
                        break;
                    case "appController":
                        shopActionCode = 0;
                        break;
                    case "serverRequest":
                        shopActionCode = 2;
                        break;
                    case "openCamera":
                        shopActionCode = 3;
                        break;
                }

                switch (shopActionCode) {
                    case 0: //APP_CONTROLLER

                        // The shop controller mapping has no registerAccountView, so that view
                        // type returns null here, while the other sets give the shared login page.
                        // qrView maps to 7 and exists only in this set.
                        int shopControllerViewCode = -1;
                        switch (viewType) {
                            case "contactUsView":
                                shopControllerViewCode = 0;
                                break;
                            case "locationView":
                                shopControllerViewCode = 1;
                                break;
                            case "myInfoView":
                                shopControllerViewCode = 2;
                                break;
                            case "loginAccountView":
                                shopControllerViewCode = 4;
                                break;
                            case "logoutAccountView":
                                shopControllerViewCode = 5;
                                break;
                            case "settingView":
                                shopControllerViewCode = 6;
                                break;

                            case "qrView":
                                shopControllerViewCode = 7;
                                break;
                        }

                        switch (shopControllerViewCode) {
                            case 0: //CONTACT_US_VIEW

                                ContactListFragment contactListFragment = new ContactListFragment();
                                contactListFragment.setSelectedPosition(position);
                                fragment = contactListFragment;
                                break;

                            case 1: //LOCATION_VIEW

                                LocationListFragment locationListFragment = new LocationListFragment();
                                locationListFragment.setPosition(position);
                                locationListFragment.setTitle(name);
                                fragment = locationListFragment;
                                break;

                            case 2: //MY_INFO_VIEW

                                MyInfoFragment myInfoFragment = new MyInfoFragment();
                                myInfoFragment.setNavPosition(position);
                                fragment = myInfoFragment;
                                break;

                            case 4: //LOGIN_ACCOUNT_VIEW

                                // packageName is logged under "realAppId" before the login page is
                                // chosen.
                                AppUtils.logWebAction("realAppId", packageName);
                                // Login opens MemberLoginFragment for this app id. Any other id gets
                                // the shared login page.
                                switch (packageName) {
                                    case "com.zenbetix.retailcompany.hkshopcom":

                                        MemberLoginFragment hkShopFragment = new MemberLoginFragment();
                                        hkShopFragment.setPosition(position);
                                        fragment = hkShopFragment;
                                        break;

                                    default:

                                        // Same six-value setup as the shared login page in the
                                        // other sets.
                                        FacebookLoginFragment facebookLoginFragment = new FacebookLoginFragment();
                                        facebookLoginFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                        fragment = facebookLoginFragment;

                                        break;
                                }

                                break;
                            case 5: //LOGOUT_ACCOUNT_VIEW

                                // Logged the same way as for login before the logout branch is
                                // chosen.
                                AppUtils.logWebAction("realAppId", packageName);
                                switch (packageName) {
                                    case "com.zenbetix.retailcompany.hkshopcom":

                                        // For this app id, logout builds no page. It clears the
                                        // stored shop login through a new preferences editor and
                                        // restarts the activity, and fragment stays null for this
                                        // position.
                                        AppUtils.clearShopLogin(preferences.edit());
                                        AppUtils.restartActivity(activity);
                                        break;

                                    default:

                                        FacebookLoginFragment facebookLoginFragment = new FacebookLoginFragment();
                                        facebookLoginFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                        fragment = facebookLoginFragment;
                                        break;
                                }

                                break;

                            case 6: //SETTING_VIEW

                                SettingsFragment settingsFragment = new SettingsFragment();
                                settingsFragment.setPosition(position);
                                fragment = settingsFragment;
                                break;


                            case 7: //QR_VIEW
                                // A log entry marks that the QR page is about to be created. The
                                // page itself receives only the position.
                                AppUtils.logWebAction("qrView", "ready");
                                QrFragment qrFragment = new QrFragment();
                                qrFragment.setPosition(position);
                                fragment = qrFragment;
                                break;
                        }

                        break;

                    case 1: //WEB_VIEW

                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.setPosition(position);
                        webViewFragment.setNavigation(menu.getAction(position), adminMode);
                        fragment = webViewFragment;
                        break;

                    case 2: //SERVER_REQUEST

                        // Shop request codes are videoView 2, newsView 0, albumView 1 and
                        // productView 3. myVideoView and groupedVideoView are not mapped in this
                        // set, so they leave -1 and the page null.
                        int shopRequestViewCode = -1;
                        switch (viewType) {
                            case "videoView": //need also actions
                                shopRequestViewCode = 2;
                                break;
                            case "newsView":
                                shopRequestViewCode = 0;
                                break;
                            case "albumView":
                                shopRequestViewCode = 1;
                                break;
                            case "productView":
                                shopRequestViewCode = 3;
                                break;
                        }

                        switch (shopRequestViewCode) {
                            case 0: //NEWS_VIEW
                                NewsFragment newsFragment = new NewsFragment();
                                newsFragment.setParams(position, name);
                                fragment = newsFragment;
                                break;
                            case 1: //ALBUM_VIEW

                                AlbumFragment albumFragment = new AlbumFragment();
                                albumFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                fragment = albumFragment;
                                break;

                            case 2: //VIDEO_VIEW

                                RefreshListFragment refreshListFragment = new RefreshListFragment();
                                refreshListFragment.setPosition(position);
                                // The action stored in menu at this position is translated through
                                // actions before it reaches the list page, as in the first set.
                                String uri = menu.getAction(position);
                                String openUri = actions.getValue(uri);
                                refreshListFragment.setParams(openUri, config, name, apiUrl, appId);
                                fragment = refreshListFragment;
                                break;

                            case 3: //PRODUCT_VIEW
                                // The product tab page receives only the page position, with no
                                // title or contents entry.
                                ProductTabFragment productFragment = new ProductTabFragment();
                                productFragment.setPosition(position);
                                fragment = productFragment;
                                break;
                        }
                        break;

                    case 3: //OPEN_CAMERA

                        // As in the first set, only "cameraView" yields a camera page for
                        // openCamera.
                        switch (viewType) {
                            case "cameraView":
                                CameraFragment cameraFragment = new CameraFragment();
                                cameraFragment.setPosition(position);
                                fragment = cameraFragment;
                                break;
                        }

                        break;
                }
                break;

            default:

                // The default set uses the same action-type mapping as the two named sets. It
                // serves every package name other than the first two listed.
                int defaultActionCode = -1;

                switch (actionType) {
                    case "webView":
                        defaultActionCode = 1;
                        break;
                    case "appController":
                        defaultActionCode = 0;
                        break;
                    case "serverRequest":
                        defaultActionCode = 2;
                        break;
                    case "openCamera":
                        defaultActionCode = 3;
                        break;
                }

                switch (defaultActionCode) {
                    case 0: //APP_CONTROLLER

                        int defaultControllerViewCode = -1;
                        // The default controller mapping matches the first set's mapping without
                        // staffListView. qrView is not mapped either, so either view type returns
                        // null here.
                        switch (viewType) {
                            case "contactUsView":
                                defaultControllerViewCode = 0;
                                break;
                            case "locationView":
                                defaultControllerViewCode = 1;
                                break;
                            case "myInfoView":
                                defaultControllerViewCode = 2;
                                break;
                            case "registerAccountView":
                                defaultControllerViewCode = 3;
                                break;
                            case "loginAccountView":
                                defaultControllerViewCode = 4;
                                break;
                            case "logoutAccountView":
                                defaultControllerViewCode = 5;
                                break;
                            case "settingView":
                                defaultControllerViewCode = 6;
                                break;
                        }

                        switch (defaultControllerViewCode) {
                            case 0: //CONTACT_US_VIEW

                                ContactListFragment contactListFragment = new ContactListFragment();
                                contactListFragment.setSelectedPosition(position);
                                fragment = contactListFragment;
                                break;

                            case 1: //LOCATION_VIEW

                                LocationListFragment locationListFragment = new LocationListFragment();
                                locationListFragment.setPosition(position);
                                locationListFragment.setTitle(name);
                                fragment = locationListFragment;
                                break;

                            case 2: //MY_INFO_VIEW

                                MyInfoFragment myInfoFragment = new MyInfoFragment();
                                myInfoFragment.setNavPosition(position);
                                fragment = myInfoFragment;
                                break;

                            // Register, login and logout all fall through to one shared login
                            // page, as they do in the first set.
                            case 3: //REGISTER_ACCOUNT_VIEW
                            case 4: //LOGIN_ACCOUNT_VIEW
                            case 5: //LOGOUT_ACCOUNT_VIEW

                                FacebookLoginFragment facebookLoginFragment = new FacebookLoginFragment();
                                facebookLoginFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                fragment = facebookLoginFragment;
                                break;

                            case 6: //SETTING_VIEW

                                SettingsFragment settingsFragment = new SettingsFragment();
                                settingsFragment.setPosition(position);
                                fragment = settingsFragment;
                                break;
                        }

                        break;

                    case 1: //URL_WEB_VIEW

                        // Built the same way as in the other sets: the action at this position
                        // plus adminMode.
                        WebViewFragment webViewFragment = new WebViewFragment();
                        webViewFragment.setPosition(position);
                        webViewFragment.setNavigation(menu.getAction(position), adminMode);
                        fragment = webViewFragment;
                        break;

                    case 2: //SERVER_REQUEST

                        // The default request mapping equals the shop set's: newsView 0, albumView
                        // 1, videoView 2 and productView 3. Other view types leave the page null.
                        int defaultRequestViewCode = -1;
                        switch (viewType) {
                            case "newsView":
                                defaultRequestViewCode = 0;
                                break;
                            case "albumView":
                                defaultRequestViewCode = 1;
                                break;
                            case "videoView": //need also actions
                                defaultRequestViewCode = 2;
                                break;
                            case "productView":
                                defaultRequestViewCode = 3;
                                break;
                        }

                        switch (defaultRequestViewCode) {
                            case 0: //NEWS_VIEW
                                NewsFragment newsFragment = new NewsFragment();
                                newsFragment.setParams(position, name);
                                fragment = newsFragment;
                                break;
                            case 1: //ALBUM_VIEW

                                AlbumFragment albumFragment = new AlbumFragment();
                                albumFragment.setConfig(position, config, translations, apiUrl, appId, name);
                                fragment = albumFragment;
                                break;

                            case 2: //VIDEO_VIEW

                                // Same lookup as the other sets. The stored action is mapped
                                // through actions before the list page gets it.
                                RefreshListFragment refreshListFragment = new RefreshListFragment();
                                refreshListFragment.setPosition(position);
                                String uri = menu.getAction(position);
                                String openUri = actions.getValue(uri);
                                refreshListFragment.setParams(openUri, config, name, apiUrl, appId);
                                fragment = refreshListFragment;
                                break;

                            case 3: //PRODUCT_VIEW
                                // Same product tab page as the shop set, configured with the page
                                // position only.
                                ProductTabFragment productFragment = new ProductTabFragment();
                                productFragment.setPosition(position);
                                fragment = productFragment;
                                break;
                        }

                        break;

                    case 3: //OPEN_CAMERA

                        // openCamera again needs the view type "cameraView". Anything else returns
                        // null.
                        switch (viewType) {
                            case "cameraView":
                                CameraFragment cameraFragment = new CameraFragment();
                                cameraFragment.setPosition(position);
                                fragment = cameraFragment;
                                break;
                        }

                        break;
                }
                break;
        }

        // fragment is still null here whenever no branch assigned it, for example an unknown
        // action or view type, or the shop logout path.
        return fragment;
    }
}
