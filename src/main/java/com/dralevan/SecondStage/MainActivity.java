/*
 * Builds the app's main screen from the config that SplashLoader reads, and copies that config
 * into App's static fields so other classes can use it. Layout value "0" builds a side drawer and
 * "1" builds a bar of five bottom tabs, both from the navigation menu. Each path fills four
 * parallel lists (action type, view, content and name), one entry per page, and passes them to the
 * pager adapter. So a drawer identifier, a tab index and a pager position all name the same page.
 * Page changes, tab clicks and drawer clicks keep the title, tab colours, drawer selection and
 * selectedPosition in step, and showFragment stacks extra fragments above the pager. The toolbar's
 * talk button appears only when a menu item opens the camera view, and a TalkLoadTask plus
 * onTaskCompleted supply its chat.
 */
package com.dralevan.SecondStage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.facebook.AccessToken;
import com.zenbetix.como.library.App;
import com.google.android.gms.maps.SupportMapFragment;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;
import com.dralevan.utility.firebase.NotificationReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActionPagerAdapter;
import unnamed.AppConfig;
import unnamed.AppUtils;
import androidx.viewpager.widget.ViewPager;
import unnamed.CameraFragment;
import unnamed.ChatHistoryAdapter;
import unnamed.ColorIds;
import unnamed.DividerItem;
import unnamed.DrawableIds;
import unnamed.DrawerStateManager;
import unnamed.FragmentListener;
import androidx.fragment.app.FragmentTransaction;
import unnamed.TalkDialogFragment;
import unnamed.ColoredDrawerItem;
import unnamed.LayoutIds;
import unnamed.LoadingDialog;
import unnamed.SpinnerDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.LocationDetailFragment;
import unnamed.MainPagerAdapter;
import unnamed.MenuIds;
import unnamed.NavigationActivity;
import unnamed.NavigationHost;
import unnamed.NavigationMenu;
import unnamed.WebPageFragment;
import androidx.fragment.app.FragmentManager;
import unnamed.RegisterFragment;
import com.mikepenz.materialdrawer.AccountHeader;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.model.SectionDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import unnamed.DrawerConfig;
import unnamed.SplashLoader;
import unnamed.StringIds;
import unnamed.TalkAdapter;
import unnamed.TalkLoadTask;
import unnamed.ViewIds;
import unnamed.WebViewFragment;

/**
 * Main screen activity. It is its own TabContentFactory and its own NavigationHost, so tabs and
 * pager pages call back into it. Much of its behaviour is chosen per app id, which each method
 * reads again through AppUtils.getAppIdFromContext rather than caching it.
 */
public class MainActivity extends AppCompatActivity
        implements TabHost.TabContentFactory, CustomViewPager.SwipeOutListener, FragmentListener,
                   NavigationHost, NavigationActivity {
  /**
   * This screen's own receiver, registered in onStart and unregistered in onDestroy, so that a
   * finished screen destroyed after a newer one started unregisters only its own.
   */
  public BroadcastReceiver notificationReceiver;

  /** Main screens created so far; only the newest one's onDestroy clears the shared app state. */
  private static int screensCreated;
  /**
   * Taken from the static counter when the instance is built, so the first screen gets 1 and the
   * next gets 2. onDestroy compares it with the counter to find out whether a newer screen exists.
   */
  private final int screenNumber = ++screensCreated;

  // Unselected tab icons when a member is logged in
  public static int[] memberTabIcons = {
          DrawableIds.hkshop_news, DrawableIds.hkshop_ann,
          DrawableIds.hkshop_qr, DrawableIds.hkshop_tran,
          DrawableIds.hkshop_more, DrawableIds.hkshop_shop,
          DrawableIds.hkshop_contact, DrawableIds.hkshop_lang,
          DrawableIds.hkshop_login};

  // Unselected tab icons when no member is logged in
  public static int[] guestTabIcons = {
          DrawableIds.hkshop_news, DrawableIds.hkshop_ann,
          DrawableIds.hkshop_shop, DrawableIds.hkshop_contact,
          DrawableIds.hkshop_more, DrawableIds.hkshop_lang,
          DrawableIds.hkshop_login};

  /**
   * Talk button icon. onCreate decodes it from the talk item's base64 image and tints it with the
   * header font colour. onCreateOptionsMenu draws it at 1.8 times its size.
   */
  public Bitmap talkIcon;

  /**
   * Holds one page per entry of the parallel lists. Drawer identifiers and tab indexes are used
   * directly as its positions.
   */
  public CustomViewPager viewPager;

  /**
   * Set only in the tab layout and null in the drawer layout, which is why the page listener
   * checks it before touching the tabs.
   */
  public TabHost tabHost;

  /**
   * Custom title view inside the toolbar. The built-in title is turned off, so every title change
   * in this class goes through this view.
   */
  public TextView toolbarTitle;

  /**
   * Set only in the drawer layout. The status bar step checks it for null before changing
   * translucency.
   */
  public DrawerConfig drawerBuilder;

  /**
   * Scroll container around the tab bar. scrollToTab moves it, and the optional touch listener
   * blocks scrolling it by hand.
   */
  public HorizontalScrollView tabScrollView;

  /**
   * Tab descriptions keyed by the tab index as a string. Because it is a LinkedHashMap, values
   * come out in insertion order, so the array built from them is in index order.
   */
  public HashMap<String, MainActivity.TabInfo> tabs;

  /**
   * Holds the TabInfo values in index order, so getItem(i) is tab i. Its icons are the untinted
   * originals, and each recolour tints them again rather than tinting an already tinted bitmap.
   */
  public ArrayAdapter tabAdapter;

  /**
   * Target x of the pending delayed tab scroll. The posted runnable reads it only when it runs, so
   * the newest call to scrollToTab wins.
   */
  public int tabScrollX;

  /**
   * Parsed config for this screen. onCreate also copies it into App.appConfig, and most code reads
   * it from there.
   */
  public AppConfig appConfig;

  /**
   * Newest talk load task. A new one starts from the options menu only when this is null or
   * finished, and onDestroy cancels it.
   */
  public TalkLoadTask talkLoadTask;

  /**
   * Set to this activity in onCreate. The drawer's web-page item and the tab-layout pager adapter
   * show fragments through it.
   */
  public NavigationHost navigationHost;

  /**
   * Pager adapter for the drawer layout. It receives this activity and the four parallel lists.
   */
  public ActionPagerAdapter actionPagerAdapter;

  /**
   * Pager adapter for the tab layout. The info action of the talk button reads CameraFragment
   * pages from it.
   */
  public MainPagerAdapter mainPagerAdapter;

  /**
   * Elapsed realtime of the last talk tap that got past showTalk's one-second guard. It starts at
   * 0.
   */
  public long lastTalkClickTime;

  /**
   * Points at this activity. The page listener uses it to find the focused view before hiding the
   * keyboard.
   */
  public Activity currentActivity;

  /**
   * Preferences file named by StringIds.KEY. It holds the login flags, the saved screen width and
   * height, the language and the APP_Have_Talk flag.
   */
  public SharedPreferences sharedPrefs;

  /**
   * Log tag used by the lifecycle logging in this class.
   */
  public String tag = MainActivity.class.getSimpleName();

  /**
   * While true, the tab bar scrolls by hand. When false, onCreate installs a listener that
   * consumes every touch on it.
   */
  public boolean tabScrollEnabled = true;

  /**
   * Drawer icons used in the drawer body built for one app id before login. Entry i is the icon of
   * menu item i, so the array covers eight items.
   */
  public int[] drawerIconsBeforeLogin = {
          DrawableIds.menu_news, DrawableIds.menu_abouttutor,
          DrawableIds.menu_aboutrf, DrawableIds.menu_video,
          DrawableIds.myvideo, DrawableIds.menu_course,
          DrawableIds.menu_login, DrawableIds.ic_settings_black_48dp};

  /**
   * Drawer icons for the same app id after login, indexed by menu position like the array above,
   * covering ten items.
   */
  public int[] drawerIconsAfterLogin = {
          DrawableIds.menu_news, DrawableIds.menu_abouttutor,
          DrawableIds.menu_aboutrf, DrawableIds.menu_video,
          DrawableIds.menu_myinfo, DrawableIds.myvideo,
          DrawableIds.menu_course, DrawableIds.menu_questionnaire,
          DrawableIds.menu_logout, DrawableIds.ic_settings_black_48dp};

  // Selected tab icons when a member is logged in
  public int[] memberSelectedTabIcons = {
          DrawableIds.hkshop_news_sel, DrawableIds.hkshop_ann_sel,
          DrawableIds.hkshop_qr_sel, DrawableIds.hkshop_tran_sel,
          DrawableIds.hkshop_more_sel, DrawableIds.hkshop_shop,
          DrawableIds.hkshop_contact, DrawableIds.hkshop_lang,
          DrawableIds.hkshop_login};

  // Selected tab icons when no member is logged in
  public int[] guestSelectedTabIcons = {
          DrawableIds.hkshop_news_sel, DrawableIds.hkshop_ann_sel,
          DrawableIds.hkshop_shop_sel, DrawableIds.hkshop_contact_sel,
          DrawableIds.hkshop_more_sel, DrawableIds.hkshop_lang,
          DrawableIds.hkshop_login};

  /**
   * Base64 image of the talk menu item, or null when no item opens the camera view.
   * onCreateOptionsMenu hides the talk button while it is null.
   */
  public String talkIconData = null;

  public AccountHeader secondaryNav = null;

  /**
   * The built drawer. It is null in the tab layout, so every selection sync checks it first.
   */
  public DrawerStateManager drawer = null;

  /**
   * Page or stacked-fragment position the talk button works from. It is -1 when there is none;
   * page changes to the More tab (4), back presses and tab-click pops reset it to -1, and
   * showFragment sets it to the position it receives.
   */
  public int selectedPosition = -1;

  /**
   * Scrolls the tab bar two tab widths from the current tab's left edge, toward the side being
   * moved to. For example, a tab at left 288 and width 144 gives 576 when moving right and 0 when
   * moving left. The current tab view of the tab host is the anchor, so the result depends on
   * whether the host has already switched tabs.
   */
  @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
  public final void scrollToTab(int fromTab, int toTab) {
    View currentTabView = tabHost.getCurrentTabView();
    // Only the order of the two indexes matters, not their distance, so a jump of several tabs
    // scrolls the same two widths as a jump of one.
    if (toTab > fromTab) {
      tabScrollX = currentTabView.getLeft() + tabHost.getCurrentTabView().getWidth() * 2;
    } else {
      tabScrollX = currentTabView.getLeft() - tabHost.getCurrentTabView().getWidth() * 2;
    }
    if (tabScrollView != null) {
      // Posted 100 ms later. The runnable checks the scroll view again and reads tabScrollX at run
      // time, so when several calls fall inside the delay the last target is used.
      tabScrollView.postDelayed(new Runnable() {
        @Override public void run() {
          if (tabScrollView != null) {
            tabScrollView.scrollTo(tabScrollX, 0);
          }
        }
      }, 100);

    }
  }

  /**
   * Builds the whole screen in one pass: config into App statics, notification receiver, toolbar,
   * drawer or tabs, talk item lookup, pager adapter, page listener and status bar colour. Any
   * exception, including a launching intent with no extras bundle, is printed and finishes the
   * activity, so a bad config closes the screen rather than leaving it half built.
   */
  @Override public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);
    // The page listener uses currentActivity, and the drawer's web item and the tab pager adapter
    // use navigationHost. Both refer to this same screen.
    currentActivity = this;
    App.initSession();
    navigationHost = this;
    // The same preferences file is read throughout, for the language used by every translate call
    // and for the login flags.
    sharedPrefs = getSharedPreferences(getString(StringIds.KEY),
            Context.MODE_PRIVATE);
    try {

      setContentView(LayoutIds.activity_sample);


      // The admin mode comes from the launching intent. getExtras() returns null when the intent
      // carries no extras, and the resulting exception lands in the catch below.
      appConfig = new AppConfig(
              SplashLoader.readConfigFile(MainActivity.this), this,
              getIntent().getExtras().getInt("adminMode"));

      // Each part of the config is copied into App's static fields. Code elsewhere, such as
      // onTaskCompleted, the receiver and showInfoDialog, reads these fields rather than
      // appConfig.
      App.appConfig = appConfig;
      App.translations = appConfig.getTranslations();
      App.contents = appConfig.getContents();
      App.menu = appConfig.getMenu();
      App.actions = appConfig.getActions();
      App.icons = appConfig.getIcons();
      App.apiUrl = appConfig.getApiUrl();
      App.appId = appConfig.getAppId();
      App.appName = appConfig.getAppName();
      App.languages = appConfig.getLanguages();
      App.adminMode = appConfig.getAdminMode();


      App.debugEnabled = appConfig.debugEnabled;
      // Needs App.appConfig, so it must stay after the assignment above.
      App.typeface = AppUtils.loadTypeface(this,
              App.appConfig.getFontFamily("Content_Font_Family"));
      // Firebase messaging is initialised with the application context before this screen
      // registers itself with it.
      MyFirebaseMessagingService.initialize(getApplicationContext());

      MyFirebaseMessagingService.register(this);
      // The receiver is registered in onStart and unregistered in onDestroy. It
      // reacts only to NotificationReceiver.actionName and otherwise does nothing.
      notificationReceiver = new BroadcastReceiver() {
        // Logs every broadcast it gets before checking the action, so unrelated intents still
        // leave a log entry.
        @Override public void onReceive(Context context, Intent intent) {
          AppUtils.logWebAction("Receive notification", "NORMAL");
          if (NotificationReceiver.actionName.equals(intent.getAction())) {
            // Chooses by app id. The first two ids in the switch ignore the broadcast, the third
            // refreshes chat history if that exists, and every other id reloads the talk messages.
            switch (AppUtils.getAppIdFromContext(context)) {
              case "com.zenbetix.demo.appbuilder":
                break;
              case "com.zenbetix.appbuilder.manager":
                break;
              case "com.appone.mobilebuilder.manager":
                // Copied to a local first. It may still be null, for example when no Facebook
                // token existed when it would have been set up, and in that case nothing is
                // refreshed.
                ChatHistoryAdapter chatHistoryAdapter = App.chatHistoryAdapter;
                if (chatHistoryAdapter != null) {
                  chatHistoryAdapter.refreshHistory(App.firstListener);
                }
                break;

              default:
                // A talk reload is started only once the talk adapter exists, which onTaskCompleted
                // sets up.
                if (App.talkAdapter != null) {
                  // A new task is made for every broadcast, because an AsyncTask can run only
                  // once. The field keeps the newest task so onDestroy can cancel it.
                  talkLoadTask = new TalkLoadTask(MainActivity.this,
                          AppUtils.getAndroidId(MainActivity.this),
                          App.language, App.firstListener,
                          App.secondListener);
                  talkLoadTask.execute();
                }
                break;
            }
          }
        }
      };


      // Only one app id sets up its chat history during creation, with refresh false. Every other
      // id skips this step.
      switch (AppUtils.getAppIdFromContext(this)) {

        case "com.zenbetix.sports.reformabit":
          initReformabitTalk(false);
          break;
      }
      // Parallel lists with one entry per pager page. Entry i of each list describes page i, and
      // every branch below must append to all four together or the pages shift.
      List<String> actionTypes = new ArrayList<String>();
      List<String> viewTypes = new ArrayList<String>();
      List<String> contents = new ArrayList<String>();
      List<String> names = new ArrayList<String>();


      // With no valid config none of the screen setup below runs, and onCreate goes straight to
      // its final log line.
      if (appConfig != null && appConfig.isValid) {

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        toolbarTitle = toolbar.findViewById(ViewIds.toolbar_title);
        // The toolbar becomes the support action bar so the drawer toggle and the options menu
        // attach to it.
        setSupportActionBar(toolbar);
        // Colour and font for the title come from the config's Header_Font colour and the typeface
        // loaded above.
        toolbarTitle.setTextColor(App.appConfig.getColor("Header_Font"));
        toolbarTitle.setTypeface(App.typeface);
        // Starting title: one app id shows the translated name of menu item 0, and every other id
        // shows the translated app name.
        switch (AppUtils.getAppIdFromContext(this)) {
          case "com.zenbetix.demo.appbuilder":
            toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                    appConfig.getAppName()));
            break;
          case "com.zenbetix.appbuilder.manager":
            toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                    appConfig.getAppName()));
            break;
          case "com.zenbetix.retailcompany.hkshopcom":
            toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                    App.menu.getName(0)));
            break;
          case "com.appone.mobilebuilder.manager":
            toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                    appConfig.getAppName()));
            break;
          default:
            toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                    appConfig.getAppName()));

            break;
        }


        // Toolbar background uses the config's Header colour, which later also drives selected tab
        // colours and the status bar.
        toolbar.setBackgroundColor(App.appConfig.getColor("Header"));
        // The built-in title is hidden so only the custom title view shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        // The custom pager also reports swipes past either end to this activity through the
        // swipe-out callbacks.
        viewPager = findViewById(ViewIds.pager);
        viewPager.setOnSwipeOutListener(this);


        AppUtils.logWebAction("App Layout", "" + appConfig.getLayout());
        // Layout "0" builds a side drawer and layout "1" builds a bottom tab bar. Any other value
        // builds neither, although the talk lookup and the status bar step still run.
        switch (appConfig.getLayout()) {
          case "0":
            AppUtils.logWebAction("LEFT_DRAWER_MODE", "Start");
            // The builder collects header, items and click handling, and build() later turns it
            // into the drawer. It closes 150 ms after a click and uses the config's Navi_Bg as its
            // background.
            drawerBuilder = new DrawerConfig();
            drawerBuilder.withActivity(this);
            drawerBuilder.withToolbar(toolbar);
            drawerBuilder.withTranslucentStatusBar(true);
            drawerBuilder.withActionBarDrawerToggle(true);
            drawerBuilder.withDelayOnDrawerClose(150);
            drawerBuilder.withSliderBackgroundColor(App.appConfig.getColor("Navi_Bg"));
            drawerBuilder.withOnDrawerListener(
                    new Drawer.OnDrawerListener() {
                      @Override public void onDrawerOpened(View view) {

                      }

                      // Each slide resets the drawer selection to the pager's current page, so it
                      // matches even after swipes or calls that did not pass through the drawer.
                      // Passing false keeps the item's click listener from firing.
                      @Override public void onDrawerSlide(View view, float slideOffset) {
                        drawer.selectItemById(viewPager.getCurrentItem(),
                                false);
                      }

                      @Override public void onDrawerClosed(View view) {

                      }
                    });
            // Header font colour with an alpha of 0x80
            String headerFontColor = App.appConfig.getColorString("Header_Font");
            // For a "#RRGGBB" value, inserting "80" after '#' gives "#80RRGGBB", which parseColor
            // reads as ARGB. For example "#336699" becomes 0x80336699, the half-transparent
            // background of a selected item.
            StringBuilder colorBuilder = new StringBuilder(headerFontColor);
            colorBuilder.insert(1, "80");
            int selectedColor = Color.parseColor(colorBuilder.toString());
            AppUtils.logWebAction("LEFT_DRAWER_MODE", "header");
            // Drawer header. One app id gets just a title item in a fixed resource colour, while
            // every other id gets a title in the Nav_Font_Family font followed by a divider.
            switch (AppUtils.getAppIdFromContext(this)) {
              case "com.zenbetix.sports.reformabit": {
                SectionDrawerItem titleItem = new SectionDrawerItem();
                titleItem.withDivider(false);
                titleItem.withName(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                        appConfig.getAppName()));
                titleItem.withTypeface(App.typeface);
                titleItem.withTextColor(ContextCompat.getColor(this,
                        ColorIds.reformabit_title_colour));
                drawerBuilder.addDrawerItems(titleItem);
                break;
              }
              default: {
                SectionDrawerItem titleItem = new SectionDrawerItem();
                titleItem.withDivider(false);
                titleItem.withName(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                        appConfig.getAppName()));
                titleItem.withTypeface(AppUtils.loadTypeface(this,
                        App.appConfig.getFontFamily("Nav_Font_Family")));
                titleItem.withTextColor(App.appConfig.getColor("Font_Navi_List"));
                drawerBuilder.addDrawerItems(titleItem);
                DividerItem divider = new DividerItem();
                divider.withColor(App.appConfig.getColor("Navi_Line"));
                drawerBuilder.addDrawerItems(divider);
                break;
              }
            }
            AppUtils.logWebAction("LEFT_DRAWER_MODE", "body");
            // Drawer body. One app id uses local icon arrays and sectioned items, and every other
            // id uses base64 icons from the config.
            switch (AppUtils.getAppIdFromContext(this)) {

              case "com.zenbetix.sports.reformabit": {
                // Logs both login values before they decide which menu set and icon array the
                // drawer gets.
                AppUtils.logWebAction(
                        "sharedPrefs.getString(\"FB_Login\", App.noTokenTag)",
                        sharedPrefs.getString("FB_Login", App.noTokenTag));
                AppUtils.logWebAction(
                        "sharedPrefs.getBoolean(\"Fb_plus_Member_login\", false)",
                        "" + sharedPrefs.getBoolean("Fb_plus_Member_login",
                                false));
                // Counts as a member only when FB_Login holds the profile tag and the member flag
                // is set. This one test chooses both the menu set and the matching icon array.
                final int[] drawerIcons;
                if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                        .equals(App.haveProfileTag)
                        && sharedPrefs.getBoolean("Fb_plus_Member_login",
                        false)) {
                  AppUtils.logWebAction("MainActivity",
                          "AfterLogin");
                  // App.menu is switched in place, so every later getItemCount, getName and
                  // getAction on this screen, including the pager titles, reads the chosen set.
                  App.menu.setMode(
                          NavigationMenu.afterMode);
                  App.menu.setItems(
                          App.menu.getAfterLoginItems());
                  drawerIcons = drawerIconsAfterLogin;
                } else {
                  AppUtils.logWebAction("MainActivity",
                          "BeforeLogin");
                  App.menu.setMode(
                          NavigationMenu.beforeMode);
                  App.menu.setItems(
                          App.menu.getBeforeLoginItems());
                  drawerIcons = drawerIconsBeforeLogin;
                }

                AppUtils.logWebAction("APPNAVIGATION.getlength()",
                        "" + App.menu.getItemCount());
                // A divider always separates the header from the first item.
                DividerItem topDivider = new DividerItem();
                topDivider.withColor(App.appConfig.getColor("Navi_Line"));
                drawerBuilder.addDrawerItems(topDivider);
                // Items keep their menu order. When an item's section differs from the running
                // counter, the counter goes up by one and a divider comes before the item.
                // Sections 0,0,1,1 give items 0 and 1, a divider, then items 2 and 3.
                int section = 0;
                for (int i = 0; i < App.menu.getItemCount();
                     i++) {
                  if (App.menu.getSection(i) == section) {
                    App.menu.getIcon(i);
                    String name =
                            App.menu.getName(i);
                    String translatedName =
                            App.translations.translate(
                                    AppUtils.getLanguage(sharedPrefs),
                                    name);
                    AppUtils.logWebAction("name_matcted",
                            translatedName);


                    // Identifier i ties the drawer item to pager page i, which the click listener
                    // reads back. The icon comes from the chosen array at the same index.
                    drawerBuilder.addDrawerItems(new ColoredDrawerItem()

                            .withName(translatedName)

                            .withTypeface(App.typeface)

                            .withTextColor(App.appConfig.getColor("Font_Navi_List"))

                            .withSelectedTextColor(App.appConfig.getColor("Header"))

                            .withIcon(drawerIcons[i])

                            .withIconColor(ContextCompat.getColor(this,
                                    ColorIds.reformabit_title_colour))

                            .withSelectedIconColor(ContextCompat.getColor(this,
                                    ColorIds.reformabit_title_colour))

                            .withIconTintingEnabled(true)

                            .withSelectedColor(selectedColor)

                            .withIdentifier(i));

                  } else {
                    // A new section starts with a divider
                    section++;
                    DividerItem sectionDivider = new DividerItem();
                    sectionDivider.withColor(App.appConfig.getColor("Navi_Line"));
                    drawerBuilder.addDrawerItems(sectionDivider);
                    App.menu.getIcon(i);
                    String name =
                            App.menu.getName(i);
                    String translatedName =
                            App.translations.translate(
                                    AppUtils.getLanguage(sharedPrefs),
                                    name);
                    AppUtils.logWebAction("name_matcted",
                            translatedName);


                    drawerBuilder.addDrawerItems(new ColoredDrawerItem()

                            .withName(translatedName)

                            .withTypeface(App.typeface)

                            .withTextColor(App.appConfig.getColor("Font_Navi_List"))

                            .withSelectedTextColor(App.appConfig.getColor("Header"))

                            .withIcon(drawerIcons[i])

                            .withIconColor(ContextCompat.getColor(this,
                                    ColorIds.reformabit_title_colour))

                            .withSelectedIconColor(ContextCompat.getColor(this,
                                    ColorIds.reformabit_title_colour))

                            .withIconTintingEnabled(true)

                            .withSelectedColor(selectedColor)

                            .withIdentifier(i));
                  }
                  // Runs for every item in either section branch, so the index of each list stays
                  // equal to the menu index.
                  String action =
                          App.menu.getAction(i);
                  actionTypes.add(
                          App.actions.getType(action));
                  viewTypes.add(
                          App.actions.getView(action));
                  contents.add(
                          App.menu.getContent(i));
                  names.add(
                          App.menu.getName(i));
                  // A productView item records its name and content in App, read from index i of
                  // the lists just filled. The product position is always set to 0, and a later
                  // productView item overwrites an earlier one.
                  if (App.actions.getView(action)
                          .equals("productView")) {
                    App.productPosition = 0;
                    App.productTitle = names.get(i);
                    App.productContent = contents.get(i);
                  }
                }

                break;
              }
              default:
                // The menu set is chosen by login only when the menu has after-login items.
                // Otherwise the menu's current items are used unchanged.
                if (App.menu.hasAfterLoginItems) {
                  if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                          .equals(App.haveProfileTag)
                          && sharedPrefs.getBoolean(
                          "Fb_plus_Member_login",
                          false)) {
                    AppUtils.logWebAction("MainActivity",
                            "AfterLogin");
                    App.menu.setMode(
                            NavigationMenu.afterMode);
                    App.menu.setItems(
                            App.menu.getAfterLoginItems());
                  } else {
                    AppUtils.logWebAction("MainActivity",
                            "BeforeLogin");
                    App.menu.setMode(
                            NavigationMenu.beforeMode);
                    App.menu.setItems(
                            App.menu.getBeforeLoginItems());
                  }

                  for (int i = 0; i < App.menu.getItemCount();
                       i++) {

                    String iconKey = App.menu
                            .getIcon(i);
                    String name = App.menu.getName(i);
                    // The item's icon key selects a base64 image in App.icons, which is decoded
                    // into a bitmap drawable for the item.
                    final byte[] iconBytes = Base64.decode(
                            App.icons.getImage(iconKey),
                            Base64.DEFAULT);
                    // In this branch the selected text and icon keep the list font colour, while
                    // the branch below uses the Header colour for them.
                    drawerBuilder.addDrawerItems(new ColoredDrawerItem()
                            .withName(App.translations.translate(
                                    AppUtils.getLanguage(sharedPrefs),
                                    name))

                            .withTypeface(App.typeface)
                            .withTextColor(App.appConfig.getColor("Font_Navi_List"))
                            .withSelectedTextColor(App.appConfig.getColor("Font_Navi_List"))
                            .withIcon(new BitmapDrawable(getResources(),
                                    BitmapFactory.decodeByteArray(iconBytes,
                                            0,
                                            iconBytes.length)))
                            .withIconColor(App.appConfig.getColor("Font_Navi_List"))
                            .withSelectedIconColor(App.appConfig.getColor("Font_Navi_List"))
                            .withIconTintingEnabled(true)
                            .withSelectedColor(selectedColor)
                            .withIdentifier(i));
                    String action =
                            App.menu.getAction(i);
                    actionTypes.add(
                            App.actions.getType(action));
                    viewTypes.add(
                            App.actions.getView(action));
                    contents.add(
                            App.menu.getContent(i));
                    names.add(
                            App.menu.getName(i));

                  }
                } else {

                  for (int i = 0; i < App.menu.getItemCount();
                       i++) {

                    String iconKey = App.menu
                            .getIcon(i);
                    String name = App.menu.getName(i);
                    final byte[] iconBytes = Base64.decode(
                            App.icons.getImage(iconKey),
                            Base64.DEFAULT);
                    // Same as the loop above except that the selected text and icon use the Header
                    // colour.
                    drawerBuilder.addDrawerItems(new ColoredDrawerItem()
                            .withName(App.translations.translate(
                                    AppUtils.getLanguage(sharedPrefs),
                                    name))

                            .withTypeface(App.typeface)
                            .withTextColor(App.appConfig.getColor("Font_Navi_List"))
                            .withSelectedTextColor(App.appConfig.getColor("Header"))
                            .withIcon(new BitmapDrawable(getResources(),
                                    BitmapFactory.decodeByteArray(iconBytes,
                                            0,
                                            iconBytes.length)))
                            .withIconColor(App.appConfig.getColor("Font_Navi_List"))
                            .withSelectedIconColor(App.appConfig.getColor("Header"))
                            .withIconTintingEnabled(true)
                            .withSelectedColor(selectedColor)
                            .withIdentifier(i));
                    String action =
                            App.menu.getAction(i);
                    actionTypes.add(
                            App.actions.getType(action));
                    viewTypes.add(
                            App.actions.getView(action));
                    contents.add(
                            App.menu.getContent(i));
                    names.add(
                            App.menu.getName(i));

                  }
                }
                break;

            }
            AppUtils.logWebAction("LEFT_DRAWER_MODE", "onClick");
            // Click handling: identifier 999 opens a web page fragment, and any other identifier
            // is a pager position.
            drawerBuilder.withOnDrawerItemClickListener(
                    new Drawer.OnDrawerItemClickListener() {

                      @Override
                      public boolean onItemClick(View view, int position,
                                                 IDrawerItem drawerItem) {
                        if (drawerItem != null) {
                          // Identifier 999 opens the web page
                          if (drawerItem.getIdentifier() == 999L) {
                            WebPageFragment webFragment =
                                    WebPageFragment.newInstance(
                                            "https://builder.example/hk/",
                                            App.appConfig.getColor("Header_Font"),
                                            App.appConfig.getColor("Header"));
                            // showFragment with fullScreen true puts the web page over the whole
                            // content area and adds it to the back stack.
                            if (navigationHost != null) {
                              navigationHost.showFragment(true, webFragment, 0);

                            }
                          } else {
                            // Stacked fragments are cleared before switching page. The exception
                            // is when the bottom entry's name is part of "RegisterFragment"; then
                            // the click is refused and the page does not change. Entry names are
                            // the simple class names that showFragment gives to addToBackStack.
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                              String entryName = getSupportFragmentManager().getBackStackEntryAt(0).getName();
                              AppUtils.logWebAction("fmfmfmfm",
                                      entryName);
                              if (!RegisterFragment.class.getSimpleName()
                                      .contains(entryName)) {
                                // popBackStack only queues a pop, so the count the loop reads does
                                // not change while it runs, and one pop is queued per entry.
                                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                                  getSupportFragmentManager().popBackStack();
                                }
                              } else {
                                return false;
                              }
                            }
                            // Only the class of this fragment is checked. The reload further down
                            // uses instantiateItem, which returns the fragment the pager holds for
                            // that position.
                            Fragment nextFragment =
                                    ((ActionPagerAdapter) viewPager.getAdapter())
                                            .getItem((int) drawerItem.getIdentifier());
                            AppUtils.logWebAction("nextFragment",
                                    nextFragment.getClass().getSimpleName());
                            // Clicking the page already shown reloads it when it is a web view.
                            // Any other click moves the pager to the item's page without
                            // animation.
                            if ((int) drawerItem.getIdentifier() == viewPager.getCurrentItem()
                                    && nextFragment.getClass()
                                    .getSimpleName().equals(
                                            WebViewFragment.class.getSimpleName())) {
                              ((WebViewFragment) viewPager.getAdapter().instantiateItem(viewPager,
                                      (int) drawerItem.getIdentifier())).loadPage();
                            } else {
                              viewPager.setCurrentItem(
                                      (int) drawerItem.getIdentifier(),
                                      false);
                            }

                          }
                        }

                        // Every path ends by returning false, which leaves the drawer's default
                        // handling of the click in place.
                        return false;
                      }
                    });
            AppUtils.logWebAction("LEFT_DRAWER_MODE", "refine");
            // The two cases differ only in the menu indicator drawable, which is scaled to 60%
            // either way.
            switch (AppUtils.getAppIdFromContext(this)) {
              case "com.zenbetix.sports.reformabit":
                // The saved state is passed in before build() so the drawer can bring back its own
                // earlier selection when the activity is recreated.
                drawerBuilder.withSavedInstance(savedInstanceState);
                drawer = drawerBuilder.build();
                // On a fresh start item 0 is selected without firing the click listener, matching
                // the pager's first page.
                if (savedInstanceState == null) {
                  drawer.selectItemById(0, false);
                }

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar()
                        .setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(),
                                DrawableIds.stat_menu, 0.6F,
                                0.6F));
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                break;
              default:
                drawerBuilder.withSavedInstance(savedInstanceState);
                drawer = drawerBuilder.build();
                if (savedInstanceState == null) {
                  drawer.selectItemById(0, false);
                }

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar()
                        .setHomeAsUpIndicator(AppUtils.createScaledDrawable(getResources(),
                                DrawableIds.menu_icon,
                                0.6F, 0.6F));
                drawer.getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
                break;
            }
            break;
          case "1":

            // Tab layout. Tabs are keyed "0", "1" and so on, in the order they are put into the
            // map.
            tabs = new LinkedHashMap<String, MainActivity.TabInfo>();
            switch (appConfig.getLayout()) {

              case "1":
                // This member test also accepts the third login flag on its own. Because && binds
                // before ||, it reads as (profile tag and member flag) or the third flag.
                if (App.menu.hasAfterLoginItems) {
                  if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                          .equals(App.haveProfileTag)
                          && sharedPrefs.getBoolean(
                          "Fb_plus_Member_login",
                          false) || sharedPrefs.getBoolean("HKShop_Member_login", false)) {
                    AppUtils.logWebAction("MainActivity",
                            "AfterLogin");
                    App.menu.setMode(
                            NavigationMenu.afterMode);
                    App.menu.setItems(
                            App.menu.getAfterLoginItems());
                  } else {
                    AppUtils.logWebAction("MainActivity",
                            "BeforeLogin");
                    App.menu.setMode(
                            NavigationMenu.beforeMode);
                    App.menu.setItems(
                            App.menu.getBeforeLoginItems());
                  }
                }


                switch (AppUtils.getAppIdFromContext(this)) {

                  case "com.zenbetix.retailcompany.hkshopcom":
                    // Exactly five tabs, 0 to 4, are built whatever the menu length. Tab 4 is
                    // always a More tab, and all four of its list entries are the translated
                    // "@bottom_tab_more" string.
                    for (int i = 0; i < 5; i++) {

                      App.menu.getIcon(i);
                      String name =
                              App.menu.getName(i);
                      if (i != 4) {
                        String action =
                                App.menu.getAction(i);
                        actionTypes.add(
                                App.actions.getType(action));
                        viewTypes.add(
                                App.actions.getView(action));
                        contents.add(
                                App.menu.getContent(i));
                        names.add(
                                App.menu.getName(i));
                        // Members get the plain icons from memberTabIcons. Guests get
                        // guestTabIcons tinted with the list font colour.
                        if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                                .equals(App.haveProfileTag)
                                && sharedPrefs.getBoolean(
                                "Fb_plus_Member_login",
                                false) || sharedPrefs.getBoolean("HKShop_Member_login", false)) {
                          tabs.put("" + i, new MainActivity.TabInfo(i,
                                  App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                          name),
                                  BitmapFactory.decodeResource(getResources(),
                                          memberTabIcons[i])));
                        } else {
                          tabs.put("" + i, new MainActivity.TabInfo(i,
                                  App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                          name),
                                  AppUtils.tintBitmap(BitmapFactory.decodeResource(getResources(),
                                          guestTabIcons[i])
                                          , Color.parseColor(App.appConfig.getColorString("Font_Navi_List")))));
                        }
                      } else {

                        tabs.put("" + i,
                                new MainActivity.TabInfo(i, App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                        "@bottom_tab_more"),
                                        BitmapFactory.decodeResource(getResources(),
                                                DrawableIds.hkshop_more)));
                        actionTypes.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        viewTypes.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        contents.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        names.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                      }

                    }
                    break;
                  default:
                    // For other app ids tabs 0 to 3 use the menu's base64 icons, and the More tab
                    // uses a built-in apps icon.
                    for (int i = 0; i < 5; i++) {

                      String iconKey = App.menu
                              .getIcon(i);
                      String name =
                              App.menu.getName(i);
                      final byte[] iconBytes = Base64.decode(
                              App.icons.getImage(iconKey),
                              Base64.DEFAULT);
                      if (i != 4) {
                        String action =
                                App.menu.getAction(i);
                        actionTypes.add(
                                App.actions.getType(action));
                        viewTypes.add(
                                App.actions.getView(action));
                        contents.add(
                                App.menu.getContent(i));
                        names.add(
                                App.menu.getName(i));
                        tabs.put("" + i, new MainActivity.TabInfo(i, App.translations
                                .translate(AppUtils.getLanguage(sharedPrefs),
                                        name),
                                BitmapFactory.decodeByteArray(
                                        iconBytes, 0,
                                        iconBytes.length)));
                      } else {

                        tabs.put("" + i,
                                new MainActivity.TabInfo(i, App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                        "@bottom_tab_more"),
                                        BitmapFactory.decodeResource(getResources(),
                                                DrawableIds.ic_apps_black_48dp)));
                        actionTypes.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        viewTypes.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        contents.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                        names.add(App.translations.translate(AppUtils.getLanguage(sharedPrefs)
                                , "@bottom_tab_more"));
                      }
                    }

                    break;
                }


                break;
              case "3":

                // Builds one tab per menu item with its decoded base64 icon, and fills the four
                // lists for every item.
                for (int i = 0; i < App.menu.getItemCount();
                     i++) {

                  String iconKey = App.menu
                          .getIcon(i);
                  String name =
                          App.menu.getName(i);
                  final byte[] iconBytes = Base64.decode(
                          App.icons.getImage(iconKey),
                          Base64.DEFAULT);
                  tabs.put("" + i, new MainActivity.TabInfo(i, App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                          name),
                          BitmapFactory.decodeByteArray(iconBytes, 0,
                                  iconBytes.length)));
                  String action =
                          App.menu.getAction(i);
                  actionTypes.add(
                          App.actions.getType(action));
                  viewTypes.add(
                          App.actions.getView(action));
                  contents.add(
                          App.menu.getContent(i));
                  names.add(
                          App.menu.getName(i));

                }
                break;


            }


            // The adapter's array is made from the map's values in index order, so
            // tabAdapter.getItem(i) returns tab i.
            tabAdapter = new ArrayAdapter<MainActivity.TabInfo>(this,
                    android.R.layout.simple_list_item_1,
                    tabs.values().toArray(new MainActivity.TabInfo[0]));
            tabScrollView = findViewById(ViewIds.hscroll_tab_host);
            tabHost = findViewById(android.R.id.tabhost);
            tabHost.setVisibility(View.VISIBLE);
            // setup() is needed before tabs are added, because this TabHost comes from the layout
            // rather than from a TabActivity.
            tabHost.setup();
            tabHost.setBackgroundColor(
                    App.appConfig.getColor("Navi_Bg"));

            // Removes the dividers between tabs.
            tabHost.getTabWidget().setDividerDrawable(null);

            // Each tab gets an inflated indicator with its label and icon. Its content comes from
            // createTabContent, because the pages themselves live in the pager.
            for (String key : tabs.keySet()) {
              MainActivity.TabInfo tabInfo = tabs.get(key);


              TabHost.TabSpec tabSpec =
                      tabHost.newTabSpec(key);
              View indicator = LayoutInflater.from(this)
                      .inflate(LayoutIds.tab_indicator, tabHost,
                              false);
              TextView titleView = indicator
                      .findViewById(ViewIds.title);
              titleView.setText(tabInfo.label);
              titleView.setTextColor(App
                      .appConfig.getColor("Font_Navi_Name"));
              // One app id uses 8 sp tab labels and every other id uses 12 sp.
              switch (AppUtils.getAppIdFromContext(this)) {

                case "com.zenbetix.retailcompany.hkshopcom":
                  titleView.setTextSize(8);
                  break;
                default:
                  titleView.setTextSize(12);
                  break;
              }

              ((ImageView) indicator.findViewById(ViewIds.icon))
                      .setImageBitmap(tabInfo.icon);
              tabSpec.setIndicator(indicator);
              tabSpec.setContent(this);
              tabHost.addTab(tabSpec);
            }
            // Each tab is 9% of the saved screen height tall and 20% of the saved width wide. With
            // the defaults 1280 and 720 that is 115 by 144 px, so five tabs span the width.
            for (int i = 0; i < tabHost.getTabWidget().getChildCount();
                 i++) {
              ViewGroup.LayoutParams layoutParams =
                      tabHost.getTabWidget()
                              .getChildAt(i)
                              .getLayoutParams();
              double screenSize = sharedPrefs.getInt("screenHeight",
                      1280);
              screenSize *= 0.09;
              layoutParams.height = (int) screenSize;
              layoutParams = tabHost.getTabWidget()
                      .getChildAt(i)
                      .getLayoutParams();
              screenSize = sharedPrefs.getInt("screenWidth", 720);
              screenSize *= 0.2;
              layoutParams.width = (int) screenSize;

              // Final copy of the loop index for the click listener.
              final int tabIndex = i;
              tabHost.getTabWidget().getChildAt(i)
                      .setOnClickListener(new View.OnClickListener() {
                        @Override public void onClick(View view) {
                          // Like the drawer click, this clears stacked fragments unless the bottom
                          // entry belongs to the register fragment. Here the click still goes on
                          // to change tab either way.
                          if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            FragmentManager fragmentManager = getSupportFragmentManager();
                            String entryName = fragmentManager.getBackStackEntryAt(0).getName();
                            AppUtils.logWebAction("fmfmfmfm",
                                    entryName);
                            if (!RegisterFragment.class.getSimpleName()
                                    .contains(entryName)) {
                              for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                                getSupportFragmentManager().popBackStack();
                                // While the More page shows, each queued pop also sets the More
                                // title, clears selectedPosition and rebuilds the menu, because
                                // the pager page itself does not change.
                                if (viewPager.getCurrentItem() == 4) {
                                  toolbarTitle.setText(App.translations
                                          .translate(AppUtils.getLanguage(sharedPrefs),
                                                  "@bottom_tab_more"));
                                  selectedPosition = -1;
                                  invalidateOptionsMenu();
                                }
                              }
                            }
                          }

                          // Tapping the tab already shown reloads it when it is a web view. Any
                          // other tap switches the tab host to it.
                          if (viewPager.getCurrentItem() == tabIndex) {

                            if (((MainPagerAdapter) viewPager.getAdapter()).getItem(viewPager.getCurrentItem())
                                    instanceof WebViewFragment) {

                              ((WebViewFragment) viewPager.getAdapter().instantiateItem(viewPager,
                                      viewPager.getCurrentItem())).loadPage();

                            }
                          } else {
                            tabHost.setCurrentTab(
                                    tabIndex);
                          }
                          // updateTab then moves the pager, scrolls the tab bar and recolours
                          // every tab.
                          MainActivity.TabInfo clickedTab = tabs.get("" + tabIndex);
                          updateTab(clickedTab, true, true);
                        }
                      });
            }

            // The listener returns true for every event, so the scroll view never scrolls by hand.
            // A finger lift is passed on as performClick.
            if (!tabScrollEnabled) {
              // Consumes touches so the tab bar cannot be scrolled by hand
              tabScrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override public boolean onTouch(View view, MotionEvent event) {
                  switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                      break;
                    case MotionEvent.ACTION_UP:
                      view.performClick();
                      break;
                  }
                  return true;
                }
              });
            }
            // A fresh start shows tab 0. A recreated screen shows the index that
            // onSaveInstanceState saved under "Tab". Both calls skip the tab bar scroll.
            if (savedInstanceState == null) {
              updateTab((MainActivity.TabInfo) tabAdapter.getItem(0), true,
                      false);
            } else {
              updateTab(
                      (MainActivity.TabInfo) tabAdapter.getItem(savedInstanceState.getInt("Tab")),
                      true,
                      false);
            }
            // In the tab layout the home icon is hidden, since there is no drawer toggle.
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            break;

        }

        // Resets the talk state before the search below, so a config with no camera item leaves
        // the talk button hidden.
        talkIconData = null;
        App.talkPosition = -1;
        int itemCount = App.menu.getItemCount();
        // APP_Have_Talk is written false first and set true only on a match. commit writes each
        // change synchronously.
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("APP_Have_Talk", false);
        editor.commit();
        // Finds the item whose action is openCamera with view cameraView. App.talkPosition keeps its
        // index, or -1 if there is none, and a later match overwrites an earlier one. talkIconData
        // being non-null is what makes the talk menu item visible.
        for (int i = 0; i < itemCount;
             i++) {

          String iconKey = App.menu.getIcon(i);
          String name = App.menu.getName(i);
          String action =
                  App.menu.getAction(i);
          String actionType =
                  App.actions.getType(action);
          String viewType =
                  App.actions.getView(action);
          if (actionType.equals("openCamera") && viewType.equals("cameraView")) {

            // Keeps the base64 string itself. Being non-null is what makes onCreateOptionsMenu
            // show the talk button.
            talkIconData = App.icons.getImage(iconKey);
            App.talkPosition = i;
            final byte[] iconBytes =
                    Base64.decode(talkIconData, Base64.DEFAULT);

            // Tinted with the header font colour so it matches the toolbar text.
            talkIcon = AppUtils
                    .tintBitmap(BitmapFactory.decodeByteArray(iconBytes, 0
                            , iconBytes.length)
                            , Color.parseColor(App.appConfig.getColorString("Header_Font")));


            // The talk title is the translated menu name of the matching item.
            App.talkTitle = App.translations
                    .translate(AppUtils.getLanguage(sharedPrefs),
                            name);


            // Always true here, since talkPosition was just set to i. App.language gets the item's
            // untranslated menu name, which the talk load tasks then pass on.
            if (App.talkPosition != -1) {
              App.language = App.menu.getName(App.talkPosition);
              SharedPreferences.Editor talkEditor
                      = sharedPrefs.edit();
              talkEditor.putBoolean("APP_Have_Talk", true);
              talkEditor.commit();
            }

          }
        }


        AppUtils.logWebAction(tag, "MainViewPagerAdapter");
        // The tab layout keeps four pages off screen on each side of the current one, so all five
        // tab pages stay alive. The drawer layout keeps the pager's default.
        switch (appConfig.getLayout()) {
          case "1":
            mainPagerAdapter = new MainPagerAdapter(
                    navigationHost, sharedPrefs,
                    AppUtils.getAppIdFromContext(this),
                    getSupportFragmentManager(), actionTypes, viewTypes, contents, names,
                    App.appConfig,
                    App.translations,
                    App.contents,
                    App.menu,
                    App.languages,
                    App.actions,
                    App.adminMode,
                    appConfig.getApiUrl(),
                    appConfig.getAppId());

            viewPager.setAdapter(mainPagerAdapter);

            viewPager.setOffscreenPageLimit(4);

            break;
          case "0":
            // The drawer adapter receives this activity where the tab adapter receives
            // navigationHost, which is set to the same object.
            actionPagerAdapter = new ActionPagerAdapter(this, sharedPrefs,
                    AppUtils.getAppIdFromContext(this),
                    getSupportFragmentManager(), actionTypes, viewTypes, contents, names,
                    App.appConfig,
                    App.translations,
                    App.contents,
                    App.menu,
                    App.languages,
                    App.actions,
                    App.adminMode,
                    appConfig.getApiUrl(),
                    appConfig.getAppId());
            viewPager.setAdapter(actionPagerAdapter);

            break;
        }
        // Tells the pager which layout is active.
        viewPager.setLayout(appConfig.getLayout());

        viewPager.setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                  // Called after the pager settles on a new page, whether from a swipe, a drawer
                  // or tab click, or changeFragment.
                  @Override
                  public void onPageSelected(int position) {

                    AppUtils.logWebAction("position",
                            "" + position);
                    switch (appConfig.getLayout()) {
                      case "0":

                        // Page 0 shows the same title as at start, and any other page shows its
                        // translated menu name.
                        if (position == 0) {

                          switch (AppUtils.getAppIdFromContext(MainActivity.this)) {

                            case "com.zenbetix.retailcompany.hkshopcom":
                              toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                      App.menu.getName(0)));

                              break;

                            default:
                              toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                      appConfig.getAppName()));

                              break;
                          }

                        } else {

                          toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                  App.menu.getName(position)));

                        }


                        // Web pages turn off the pager's own swiping, except for one app id. Every
                        // other page turns it back on.
                        if (((ActionPagerAdapter) viewPager.getAdapter()).getItem(position) instanceof WebViewFragment) {
                          switch (AppUtils.getAppIdFromContext(MainActivity.this)) {

                            case "com.zenbetix.sports.reformabit":
                              viewPager.setDisableScroll(false);
                              break;

                            default:
                              viewPager.setDisableScroll(true);
                              break;
                          }

                        } else {
                          viewPager.setDisableScroll(false);
                        }

                        break;
                      case "1":
                        // Only the tab layout has a tab host, so this branch does nothing in other
                        // layouts.
                        if (tabHost != null) {

                          if (position == 0) {

                            switch (AppUtils.getAppIdFromContext(MainActivity.this)) {

                              case "com.zenbetix.retailcompany.hkshopcom":
                                toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                        App.menu.getName(0)));

                                break;

                              default:
                                toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                        appConfig.getAppName()));

                                break;
                            }

                          } else {

                            // Page 4 is the More tab, whose title is not a menu name.
                            if (position == 4) {
                              toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                      "@bottom_tab_more"));
                            } else {
                              toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                                      App.menu.getName(position)));
                            }
                          }

                          if (((MainPagerAdapter) viewPager.getAdapter()).getItem(position) instanceof WebViewFragment) {
                            switch (AppUtils.getAppIdFromContext(MainActivity.this)) {

                              case "com.zenbetix.sports.reformabit":
                                viewPager.setDisableScroll(false);
                                break;

                              default:
                                viewPager.setDisableScroll(true);
                                break;
                            }

                          } else {
                            viewPager.setDisableScroll(false);
                          }

                          // The tab host's current tab is compared with the new position only to
                          // pick the scroll direction.
                          scrollToTab(tabHost.getCurrentTab(), position);

                          switch (AppUtils.getAppIdFromContext(MainActivity.this)) {

                            case "com.zenbetix.retailcompany.hkshopcom":

                              // One app id recolours its tabs with the resource icon arrays. The
                              // selected tab uses Button_Pri text and the selected icon for the
                              // member or guest state.
                              for (int i = 0; i < tabHost.getTabWidget().getChildCount();
                                   i++) {
                                TextView titleView = tabHost
                                        .getTabWidget().getChildAt(i)
                                        .findViewById(ViewIds.title);
                                ImageView iconView = tabHost
                                        .getTabWidget()
                                        .getChildAt(i)
                                        .findViewById(ViewIds.icon);


                                if (i == position) {
                                  titleView.setTextColor(App.appConfig.getColor("Button_Pri"));
                                  iconView.setImageResource(sharedPrefs.getString("FB_Login", App.noTokenTag)
                                          .equals(App.haveProfileTag)
                                          && sharedPrefs.getBoolean("Fb_plus_Member_login", false)
                                          || sharedPrefs.getBoolean("HKShop_Member_login", false)
                                          ? memberSelectedTabIcons[i] : guestSelectedTabIcons[i]);
                                  // The drawer selection follows the tab when a drawer exists.
                                  if (drawer != null) {
                                    drawer.selectItemById(i,
                                            false);
                                  }
                                } else {
                                  titleView.setTextColor(App.appConfig.getColor("Font_Navi_Name"));
                                  if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                                          .equals(App.haveProfileTag)
                                          && sharedPrefs.getBoolean("Fb_plus_Member_login", false)
                                          || sharedPrefs.getBoolean("HKShop_Member_login", false)) {
                                    iconView.setImageResource(memberTabIcons[i]);
                                  } else {
                                    iconView.setImageBitmap(AppUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), guestTabIcons[i])
                                            , Color.parseColor(App.appConfig.getColorString("Font_Navi_List"))));
                                  }
                                }
                              }


                              break;
                            default:


                              // Other app ids tint the untinted TabInfo icon each time: Header
                              // colour for the selected tab, the Font_Navi_Name colour for the
                              // rest.
                              for (int i = 0; i < tabHost.getTabWidget().getChildCount();
                                   i++) {
                                TextView titleView = tabHost
                                        .getTabWidget().getChildAt(i)
                                        .findViewById(ViewIds.title);
                                ImageView iconView = tabHost
                                        .getTabWidget()
                                        .getChildAt(i)
                                        .findViewById(ViewIds.icon);


                                if (i == position) {
                                  titleView.setTextColor(App.appConfig.getColor("Header"));
                                  iconView.setImageBitmap(AppUtils.tintBitmap(((MainActivity.TabInfo) tabAdapter.getItem(i)).icon,
                                          Color.parseColor(App.appConfig.getColorString("Header"))));
                                  if (drawer != null) {
                                    drawer.selectItemById(i,
                                            false);
                                  }
                                } else {
                                  titleView.setTextColor(App.appConfig.getColor("Font_Navi_Name"));
                                  iconView.setImageBitmap(AppUtils.tintBitmap(((MainActivity.TabInfo) tabAdapter.getItem(i)).icon,
                                          Color.parseColor(App.appConfig.getColorString("Font_Navi_Name"))));

                                }
                              }

                              break;
                          }


                          // The More tab clears selectedPosition, so afterwards only a fragment
                          // opened from it through showFragment can make the talk button show
                          // info.
                          if (position != 4) {
                            selectedPosition = position;
                          } else {

                            selectedPosition = -1;
                          }
                        }
                        break;


                    }

                    // Runs for every layout. The menu is rebuilt so the talk button matches the
                    // new page, and the soft keyboard is hidden when a focused view has a window
                    // token.
                    invalidateOptionsMenu();
                    if (currentActivity != null && currentActivity.getCurrentFocus() != null
                            && currentActivity.getCurrentFocus().getWindowToken() != null) {

                      InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                              Context.INPUT_METHOD_SERVICE);
                      inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                      .getWindowToken(),
                              InputMethodManager.HIDE_NOT_ALWAYS);

                    }
                  }

                  @Override
                  public void onPageScrollStateChanged(
                          int state) {

                  }

                  @Override
                  public void onPageScrolled(int position,
                                             float positionOffset, int positionOffsetPixels) {

                  }
                });

        AppUtils.logWebAction(tag, "StatusBarColor");
        // From Lollipop on, the status bar takes a darker shade of the Header colour. Earlier
        // versions turn off the drawer builder's translucent status bar when there is one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          int headerColor = Color.parseColor(App.appConfig.getColorString("Header"));
          getWindow().setStatusBarColor(AppUtils.darkenColor(headerColor));
        } else {
          if (drawerBuilder != null) {
            drawerBuilder.withTranslucentStatusBar(
                    false);
          }

        }
        // Built with the key "main" and the config. The instance is not kept.
        new SpinnerDialog(MainActivity.this,
                "main", App.appConfig);
      }
    } catch (

            Exception e) {
      // Any setup failure ends the screen after printing the trace.
      e.printStackTrace();
      finish();

    }

    AppUtils.logWebAction(tag, "onCreate End");
  }

  /**
   * Callback from the TalkLoadTask started in onCreateOptionsMenu. With a session and a non-null
   * result, it builds App.talkAdapter, titled with the translated uniNum of the talk item's
   * content, and a new talk dialog. The width is 48% of the saved screen width, which is 345 px
   * for the default 720.
   */
  @Override public void onTaskCompleted(Object result) {
    if (App.initSession() && result != null) {
      // Logs the talk position, its content key and the uniNum it maps to before they are used for
      // the title.
      AppUtils.logWebAction("App.talkIcon_UniNum",
              App.talkPosition + " " + App.menu.getContent(App.talkPosition)
                      + " "
                      + App.contents
                      .getUniNum(App.menu.getContent(App.talkPosition)));

      App.talkAdapter = new TalkAdapter(this,
              App.apiUrl,
              App.appId,
              App.translations
                      .translate(AppUtils.getLanguage(sharedPrefs),
                              App.contents.getUniNum(
                                      App.menu.getContent(App.talkPosition))),
              (int) (sharedPrefs
                      .getInt("screenWidth", 720)
                      * 0.48));
      // Replaces any earlier dialog. showTalk shows whatever dialog is held in App.talkDialog.
      App.talkDialog = new TalkDialogFragment();
    }

  }

  /**
   * Sets up the chat history only when a current Facebook token exists. Without one, App.chatHistoryAdapter
   * is left as it was.
   */
  public void initReformabitTalk(boolean refresh) throws InterruptedException {

    AccessToken token = AccessToken.getCurrentAccessToken();

    if (token != null) {
      AppUtils.logWebAction("ReformabitGetTalkHistoryAdapter",
              "ReformabitGetTalkHistoryAdapter");
      // The adapter gets the token's user id and token string, a width of 48% of the saved screen
      // width, and the refresh flag unchanged.
      App.chatHistoryAdapter = new ChatHistoryAdapter(this,
              App.apiUrl,
              App.appId,

              token.getUserId(),
              token.getToken(),
              (int) (sharedPrefs.getInt("screenWidth", 720)
                      * 0.48),
              refresh);

    }

  }

  /**
   * Stacks a fragment over the pager and names its back stack entry after the fragment's simple
   * class name, which the back and click handlers compare against. Full-screen fragments go into
   * the main container. Other fragments go into the bottom container and also set the title from
   * menu item position, set selectedPosition and rebuild the menu. A null fragment does nothing.
   */
  @Override public void showFragment(
          boolean fullScreen, Fragment fragment, int position) {
    if (fragment != null) {

      try {

        if (fullScreen) {
          // Any map fragment is removed in its own transaction before the new fragment is added,
          // in both branches.
          SupportMapFragment mapFragment =
                  (SupportMapFragment) getSupportFragmentManager()
                          .findFragmentById(ViewIds.map);
          if (mapFragment != null) {
            FragmentTransaction removeTransaction
                    = getSupportFragmentManager().beginTransaction();
            removeTransaction.remove(mapFragment);

            removeTransaction.commit();
          }
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction
                  .setCustomAnimations(android.R.animator.fade_in,
                          android.R.animator.fade_out);

          // replace swaps out whatever is in the container, and the back stack entry lets Back
          // undo it.
          transaction.replace(ViewIds.fragment_container, fragment);
          transaction.addToBackStack(fragment.getClass().getSimpleName());

          transaction.commit();
        } else {
          SupportMapFragment mapFragment =
                  (SupportMapFragment) getSupportFragmentManager()
                          .findFragmentById(ViewIds.map);
          if (mapFragment != null) {
            FragmentTransaction removeTransaction
                    = getSupportFragmentManager().beginTransaction();
            removeTransaction.remove(mapFragment);

            removeTransaction.commit();
          }
          FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
          transaction
                  .setCustomAnimations(android.R.animator.fade_in,
                          android.R.animator.fade_out);

          transaction.replace(ViewIds.bottom_fragment_container,
                  fragment);
          transaction.addToBackStack(fragment.getClass().getSimpleName());
          // The title and selectedPosition are set before the commit, so the rebuilt menu already
          // sees the new position.
          toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                  App.menu.getName(position)));
          selectedPosition = position;
          invalidateOptionsMenu();
          transaction.commit();
        }
      } catch (IllegalStateException e) {
        e.printStackTrace();
      }
    }

  }

  /**
   * Jumps to a page without animation and reloads it when it is a web page. The adapter is cast to
   * FragmentPagerAdapter.
   */
  @Override public void changeFragment(int position) {
    // Called through the fragment listener with a pager position. setCurrentItem then triggers the
    // page listener's title and tab updates.
    AppUtils.logWebAction("changeFragment", String.valueOf(position));
    viewPager.setCurrentItem(position, false);
    if (((FragmentPagerAdapter) viewPager.getAdapter())
            .getItem(viewPager.getCurrentItem()) instanceof WebViewFragment) {

      ((WebViewFragment) viewPager.getAdapter().instantiateItem(viewPager,
              viewPager.getCurrentItem())).loadPage();


    }
  }

  @Override public void onAttachFragment(Fragment fragment) {
    Log.i(tag, "onAttachFragment");
    super.onAttachFragment(fragment);
  }

  /**
   * The tab host needs a content view for each tab, but pages are shown by the pager, so each tab
   * gets an empty view.
   */
  @Override public View createTabContent(String tabTag) {
    return new View(this);
  }

  /**
   * Swipes past the pager's ends are reported here and ignored, as are right-edge swipes below.
   */
  @Override public void onSwipeLeft() {

  }

  @Override public void onSwipeRight() {

  }

  /**
   * Only logs, then keeps the default retained object.
   */
  @Override public Object onRetainCustomNonConfigurationInstance() {
    Log.i(tag, "onRetainCustomNonConfigurationInstance");
    return super.onRetainCustomNonConfigurationInstance();
  }

  /**
   * Back first closes an open drawer. With no stacked fragments it asks before leaving. Otherwise
   * it pops fragments and restores the title and talk state for the current page.
   */
  @Override public void onBackPressed() {
    if (drawer != null && drawer.isDrawerOpen()) {
      drawer.closeDrawer();
    } else {
      FragmentManager fragmentManager = getSupportFragmentManager();
      if (fragmentManager.getBackStackEntryCount() == 0) {
        String exitMessage;
        AppUtils.logWebAction("onBackPressed",
                "fm.getBackStackEntryCount() == 0");
        // Exit prompt with Yes and Cancel buttons. Only Yes leaves the screen.
        LoadingDialog dialog = new LoadingDialog(
                this,
                LoadingDialog.WARNING_TYPE);
        String leaveMessage = App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                "@leave_app_message");
        // A missing translation falls back to the English prompt with the app name placeholder.
        if (leaveMessage == null) {
          exitMessage = "Exit @APPNAME@?";
        } else {
          exitMessage = leaveMessage;
        }
        // The placeholder is replaced by the translated app name, so "Exit @APPNAME@?" for an app
        // named Demo reads "Exit Demo?".
        String content = exitMessage.replace("@APPNAME@", App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                appConfig.getAppName()));

        dialog.setContentText(content);
        dialog.setConfirmText("Yes");
        dialog.setConfirmClickListener(
                new LoadingDialog.OnDialogClickListener() {
                  @Override public void onClick(
                          LoadingDialog confirmedDialog) {
                    confirmedDialog.cancel();

                    // Shared app state is cleared before the default back action finishes the
                    // activity.
                    AppUtils.clearAppState();
                    MainActivity.super.onBackPressed();
                  }
                });

        dialog.showCancelButton(true);

        dialog.setCancelText("Cancel");


        dialog.show();

      } else {

        AppUtils.logWebAction("onBackPressed", "popBackStack");

        // The bottom entry decides what Back does. While it is the register fragment, Back does
        // nothing more.
        String entryName = getSupportFragmentManager().getBackStackEntryAt(0).getName();
        AppUtils.logWebAction("fmfmfmfm", entryName);


        if (!RegisterFragment.class
                .getSimpleName().contains(entryName)) {

          // When the bottom entry is a location detail with more entries above it, all entries are
          // queued for popping. The pop after this block then queues one more.
          if (LocationDetailFragment.class
                  .getSimpleName().contains(entryName)) {
            if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
              for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
              }
            }
          }
          // One pop is queued. Then selectedPosition is cleared and the menu rebuilt, because the
          // visible page is now a pager page.
          fragmentManager.popBackStack();
          selectedPosition = -1;
          invalidateOptionsMenu();
          // Only the tab layout resets the title here: page 0 gets the start title, page 4 the
          // More title, and any other page its menu name.
          switch (appConfig.getLayout()) {
            case "0":
              break;
            case "1":
              String titleKey = "";
              if (viewPager.getCurrentItem() == 0) {

                switch (AppUtils.getAppIdFromContext(this)) {

                  case "com.zenbetix.retailcompany.hkshopcom":

                    toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                            App.menu.getName(0)));

                    break;

                  default:
                    toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                            appConfig.getAppName()));
                    break;
                }


              } else {

                if (viewPager.getCurrentItem() == 4) {
                  titleKey = "@bottom_tab_more";
                } else {
                  titleKey = App.menu.getName(viewPager.getCurrentItem());
                }
                toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                        titleKey));

              }
              break;
          }
        }
      }
    }
  }

  /**
   * Clears shared app state unless a newer main screen has set it up, stops receiving
   * notifications, and cancels a pending talk load, with interruption allowed.
   */
  @Override public void onDestroy() {
    // The static counter is not reset. The newest screen keeps its number equal to the counter, so
    // only its own destruction clears App state.
    super.onDestroy();

    AppUtils.logWebAction(tag, "onDestroy");
    if (screenNumber == screensCreated) {
      AppUtils.clearAppState();
    }
    // Only this screen's own receiver is unregistered, leaving any newer screen's receiver in
    // place.
    if (notificationReceiver != null) {
      LocalBroadcastManager.getInstance(this)
              .unregisterReceiver(notificationReceiver);
    }
    if (talkLoadTask != null) {
      // cancel(true) allows the running load to be interrupted. The field is cleared so no later
      // check sees the old task.
      talkLoadTask.cancel(true);
      talkLoadTask = null;
    }
    // Only requests a garbage collection, which the runtime may ignore.
    System.gc();
  }

  @Override public void onResume() {
    Log.i(tag, "onResume");
    super.onResume();

  }

  /**
   * Saves the drawer's own state and, in the tab layout, the current tab under "Tab", which
   * onCreate reads back to restore the tab.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    if (drawer != null) {
      drawer.saveInstanceState(outState);
    }
    if (secondaryNav != null) {
      secondaryNav.saveInstanceState(outState);
      throw null;
    }
    if (tabHost != null) {
      outState.putInt("Tab", tabHost.getCurrentTab());
    }
    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();
    // Registers for NotificationReceiver.actionName each time the activity starts, dropping the
    // registration of an earlier start first, so one push reloads once.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
    LocalBroadcastManager.getInstance(this)
            .registerReceiver(notificationReceiver,
                    new IntentFilter(NotificationReceiver.actionName));

  }

  /**
   * Nothing extra on stop. The receiver stays registered until onDestroy.
   */
  @Override public void onStop() {
    super.onStop();
  }

  /**
   * Rebuilt whenever invalidateOptionsMenu runs, after page changes, tab updates, back presses and
   * showFragment. The talk button is hidden without a talk item. Otherwise it shows either an info
   * icon, when the talk page or a fragment opened at that position is showing, or the talk icon,
   * which opens the chat.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {

    getMenuInflater().inflate(MenuIds.main_single_icon, menu);

    AppUtils.logWebAction("onCreateOptionsMenu", "onCreateOptionsMenu");
    if (talkIconData == null) {
      menu.findItem(ViewIds.talk)
              .setVisible(false);

    } else {
      // A talk load starts only while its result holder is empty, the device is online and no
      // earlier load is still pending or running.
      if (App.chatMessages == null && AppUtils.isOnline(this)) {
        // Reads as: no task yet, or the task is neither pending nor running, that is, finished.
        // This keeps one load in flight at a time.
        if (talkLoadTask == null || talkLoadTask
                .getStatus() != AsyncTask.Status.PENDING
                && talkLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
          // This activity is passed in twice, the second time presumably as the completion
          // listener whose onTaskCompleted builds the talk adapter.
          talkLoadTask = new TalkLoadTask(this,
                  this,
                  AppUtils.getAndroidId(this),
                  App.language);
          talkLoadTask.execute();
        }
      }
      menu.findItem(ViewIds.talk)
              .setVisible(true);

      switch (appConfig.getLayout()) {
        case "0":
          // Drawer layout: on the talk page the button shows the info icon at 60% size. Its click
          // opens the page's CameraFragment info dialog, but only if the pager is still on that
          // page when tapped.
          if (App.talkPosition != -1 &&
                  viewPager.getCurrentItem() == App.talkPosition) {
            menu.findItem(ViewIds.talk)
                    .setIcon(AppUtils.createScaledDrawable(getResources(),
                            DrawableIds.info, 0.6F,
                            0.6F));
            menu.findItem(ViewIds.talk)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override public boolean onMenuItemClick(MenuItem item) {
                        AppUtils.logWebAction("menu talk", "clicked");
                        if (viewPager.getCurrentItem() == App.talkPosition) {
                          ((CameraFragment) ((ActionPagerAdapter) viewPager.getAdapter())
                                  .getItem(
                                          viewPager.getCurrentItem()))
                                  .showInfoDialog(MainActivity.this,
                                          App.talkPosition);
                        }

                        return true;
                      }
                    });

          } else {
            // On any other page the button shows the tinted talk icon at 1.8 times its size and
            // opens the chat.
            menu.findItem(ViewIds.talk).setIcon(AppUtils.createScaledDrawableFromBitmap(
                    getResources(),
                    talkIcon, 1.8F, 1.8F));
            menu.findItem(ViewIds.talk)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override public boolean onMenuItemClick(MenuItem item) {
                        AppUtils.logWebAction("menu talk", "clicked");

                        showTalk();

                        return true;
                      }
                    });
          }
          break;
        case "1":
          AppUtils.logWebAction("App.talkIcon_UniNum, position", App.talkPosition + " " + selectedPosition);
          // Info mode when the talk page itself is showing (not the More tab), or when the More
          // tab is showing and selectedPosition, from a fragment opened through showFragment,
          // equals the talk position.
          if ((App.talkPosition != -1 && viewPager.getCurrentItem()
                  == App.talkPosition && viewPager.getCurrentItem() != 4)
                  || (App.talkPosition != -1 && selectedPosition
                  == App.talkPosition && viewPager.getCurrentItem() == 4)) {
            menu.findItem(ViewIds.talk)
                    .setIcon(AppUtils.createScaledDrawable(getResources(),
                            DrawableIds.info, 0.6F,
                            0.6F));
            menu.findItem(ViewIds.talk)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override public boolean onMenuItemClick(MenuItem item) {
                        AppUtils.logWebAction("menu talk", "clicked");
                        // Positions above 4 are not pager pages, so the activity's own dialog is
                        // used. Positions 0 to 4 are assumed to be CameraFragment pages of the tab
                        // adapter.
                        if (selectedPosition > 4) {
                          AppUtils.logWebAction("position", "" + selectedPosition);
                          AppUtils.logWebAction("check", "true");
                          showInfoDialog(
                                  MainActivity.this, App.talkPosition);
                        } else {

                          ((CameraFragment) mainPagerAdapter
                                  .getItem(selectedPosition))
                                  .showInfoDialog(MainActivity.this,
                                          App.talkPosition);
                        }
                        return true;
                      }
                    });

          } else {
            menu.findItem(ViewIds.talk).setIcon(AppUtils.createScaledDrawableFromBitmap(
                    getResources(),
                    talkIcon, 1.8F, 1.8F));
            menu.findItem(ViewIds.talk)
                    .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                      @Override public boolean onMenuItemClick(MenuItem item) {
                        AppUtils.logWebAction("menu talk", "clicked");

                        showTalk();

                        return true;
                      }
                    });
          }
          break;
        default:
          // Other layouts return here, with the button visible and its icon and click handler left
          // unset.
          return true;
      }


    }

    return true;
  }

  /**
   * Shows a plain "Info" dialog whose message is the translated uniNum of the content of menu item
   * position. The language is read from the given activity's preferences.
   */
  public void showInfoDialog(Activity activity, int position) {
    SharedPreferences preferences = activity.getSharedPreferences(
            activity.getString(StringIds.KEY),
            Context.MODE_PRIVATE);
    String uninum = App.contents.getUniNum(
            App.menu.getContent(position));

    new AlertDialog.Builder(activity)
            .setTitle("Info")
            .setMessage(App.translations.translate(AppUtils.getLanguage(preferences),
                    uninum)).show();
  }

  /**
   * Opens the talk dialog once both the messages and the adapter are loaded. Until then it shows a
   * loading toast.
   */
  public void showTalk() {
    // Ignores repeated taps within one second
    if (SystemClock.elapsedRealtime() - lastTalkClickTime < 1000) {
      return;
    }

    // Only an accepted tap moves the mark. Taps at 5000 and 5600 ms: the second is ignored. A
    // third tap at 6100 ms passes, because 1100 ms have gone by since 5000.
    lastTalkClickTime = SystemClock.elapsedRealtime();
    if (App.chatMessages != null &&
            App.talkAdapter != null) {

      // The dialog is normally created in onTaskCompleted. If it is missing here it is only
      // created, and it is shown on a later tap.
      if (App.talkDialog == null) {
        App.talkDialog = new TalkDialogFragment();

      } else {
        // The dialog is shown only when not already added, so repeated taps never stack two
        // copies.
        if (!App.talkDialog.isAdded()) {
          App.talkDialog.show(getSupportFragmentManager(), "talk");

        }
      }
    } else {
      Toast.makeText(this,
              "Message Loading...",
              Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Moves the pager to the given tab, sets the title, optionally scrolls the tab bar, rebuilds the
   * menu and recolours every tab so that only the chosen one looks selected. Tab clicks call it
   * with smooth scrolling and tab scrolling on, and onCreate calls it with tab scrolling off.
   */
  public final void updateTab(
          MainActivity.TabInfo tabInfo, boolean smoothScroll, boolean scrollTabs) {


    // Tab 0 gets the start title, and other tabs get their menu name. The More tab (4) shows menu
    // item 4's name here.
    if (tabInfo.index == 0) {
      switch (AppUtils.getAppIdFromContext(this)) {
        case "com.zenbetix.retailcompany.hkshopcom":
          toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                  App.menu.getName(0)));
          break;

        default:
          toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
                  appConfig.getAppName()));
          break;
      }
    } else {
      toolbarTitle.setText(App.translations.translate(AppUtils.getLanguage(sharedPrefs),
              App.menu.getName(tabInfo.index)));
    }
    int currentTab = 0;
    // The pager's page is read before the pager moves (a tab click has already moved the tab
    // host), so scrollToTab gets the old and new indexes.
    currentTab = viewPager.getCurrentItem();
    // setCurrentItem also fires the page listener, which sets the title and tab colours again for
    // the new page.
    viewPager.setCurrentItem(tabInfo.index, smoothScroll);
    if (scrollTabs) {
      scrollToTab(currentTab, tabInfo.index);
    }
    invalidateOptionsMenu();


    // Recolours every tab, not only the old and new ones, so no earlier highlight is left behind.
    for (int i = 0; i < tabHost.getTabWidget().getChildCount();
         i++) {
      TextView titleView = tabHost.getTabWidget()
              .getChildAt(i).findViewById(ViewIds.title);
      ImageView iconView = tabHost.getTabWidget()
              .getChildAt(i).findViewById(ViewIds.icon);
      switch (AppUtils.getAppIdFromContext(MainActivity.this)) {
        case "com.zenbetix.retailcompany.hkshopcom":
          if (i == tabInfo.index) {
            titleView.setTextColor(App.appConfig.getColor("Button_Pri"));
            // One app id switches resource icons: selected icons for the chosen tab, and for the
            // rest member icons or tinted guest icons, by the same login test as in onCreate.
            iconView.setImageResource(sharedPrefs.getString("FB_Login", App.noTokenTag)
                    .equals(App.haveProfileTag)
                    && sharedPrefs.getBoolean("Fb_plus_Member_login", false)
                    || sharedPrefs.getBoolean("HKShop_Member_login", false)
                    ? memberSelectedTabIcons[i] : guestSelectedTabIcons[i]);
            if (drawer != null) {
              drawer.selectItemById(i,
                      false);
            }
          } else {
            titleView.setTextColor(App.appConfig.getColor("Font_Navi_Name"));
            titleView.setTextColor(App.appConfig.getColor("Font_Navi_Name"));
            if (sharedPrefs.getString("FB_Login", App.noTokenTag)
                    .equals(App.haveProfileTag)
                    && sharedPrefs.getBoolean("Fb_plus_Member_login", false)
                    || sharedPrefs.getBoolean("HKShop_Member_login", false)) {
              iconView.setImageResource(memberTabIcons[i]);
            } else {
              iconView.setImageBitmap(AppUtils.tintBitmap(BitmapFactory.decodeResource(getResources(), guestTabIcons[i]),
                      Color.parseColor(App.appConfig.getColorString("Font_Navi_List"))));
            }
          }


          break;
        default:
          if (i == tabInfo.index) {
            titleView.setTextColor(App.appConfig.getColor("Header"));
            // Other app ids tint the original TabInfo icon again each time, with the Header colour
            // for the chosen tab and the Font_Navi_Name colour for the rest.
            iconView.setImageBitmap(AppUtils.tintBitmap(((MainActivity.TabInfo) tabAdapter.getItem(i)).icon,
                    Color.parseColor(App.appConfig.getColorString("Header"))));

            if (drawer != null) {
              drawer.selectItemById(i,
                      false);
            }
          } else {
            titleView.setTextColor(App.appConfig.getColor("Font_Navi_Name"));
            iconView.setImageBitmap(AppUtils.tintBitmap(((MainActivity.TabInfo) tabAdapter.getItem(i)).icon,
                    Color.parseColor(App.appConfig.getColorString("Font_Navi_Name"))));
            AppUtils.logWebAction("Button Color", App.appConfig.getColorString("Font_Navi_Name"));

          }

          break;
      }
    }
  }

  /**
   * One bottom tab: its pager index, translated label and untinted icon. It is an inner class, so
   * each instance keeps a reference to this activity.
   */
  public class TabInfo {
    public int index;
    public String label;
    public Bitmap icon;

    public TabInfo(int index, String label,
                   Bitmap icon) {
      this.index = index;
      this.label = label;
      this.icon = icon;
    }

    /**
     * The array adapter shows the label as the tab's text.
     */
    @Override public String toString() {
      return this.label;
    }

  }

}
