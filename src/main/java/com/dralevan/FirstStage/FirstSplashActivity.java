/*
 * Runs the app's startup. When this activity is the root of its task, it saves the screen size,
 * sets first-run preferences, and once per install sends an install ping on a background thread.
 * It then shows either a login form (for the three builder or manager app ids) or an animated
 * splash that starts SplashLoader. Results come back through onResult with a media id and a url,
 * which Picasso loads into splashImage before the passed Callback's onComplete is called. For the
 * shop app id the camera permission comes first: request code 999 and the settings return code 888
 * both lead back into initialize or a recreate. One SharedPreferences instance and its editor are
 * shared by all these steps.
 */
package com.dralevan.FirstStage;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zenbetix.como.library.App;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.dralevan.utility.firebase.MyFirebaseInstanceIdService;

import info.hoang8f.widget.FButton;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.Charset;

import unnamed.AppUtils;
import unnamed.Callback;
import unnamed.DrawableResources;
import unnamed.JsonFetcher;
import unnamed.LayoutIds;
import unnamed.LoadingDialog;
import unnamed.LoginTask;
import unnamed.MipmapResources;
import unnamed.SplashLoader;
import unnamed.StringIds;
import unnamed.ThrottledClickListener;
import unnamed.ViewIds;

/**
 * The activity passes itself to SplashLoader, and as a Callback it is the object whose onResult
 * receives the splash media once the loader has it.
 */
public class FirstSplashActivity extends Activity implements Callback{

    /**
     * Used as the first argument of AppUtils.logWebAction throughout, so every startup log entry
     * from this screen carries the simple class name.
     */
    public String tag = FirstSplashActivity.class.getSimpleName();
    // splash screen main part
    public ImageView splashImage;
    /**
     * Both edit fields stay null until showLoginScreen binds them. The submit click listener reads
     * them, so they are only valid on the login path.
     */
    public EditText loginEdit;
    public EditText passwordEdit;

    /**
     * Created inside the delayed runnable of showSplash, so it stays null for the first second
     * after the splash appears. cancelSplashTask nulls it after cancelling, so the isCancelled
     * check in onResume only fires for a task that was cancelled some other way.
     */
    public SplashLoader splashTask;
    /**
     * A new LoginTask is made on each accepted submit click and replaces the previous reference.
     * onDestroy cancels only the latest one.
     */
    public LoginTask loginTask;
    /**
     * Only the install-ping failure path logs events through this instance.
     */
    public FirebaseAnalytics analytics;
    /**
     * Opened in onCreate under the name from StringIds.KEY. Every later step reads it, so onCreate
     * must have run before initialize or showLoginScreen.
     */
    public SharedPreferences preferences;
    /**
     * Reassigned from preferences.edit() in onCreate and again in initialize. The install thread
     * keeps using the editor that initialize assigned.
     */
    public SharedPreferences.Editor editor;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second launch on top of an already running task creates another instance that is not
        // the task root. Finishing it at once keeps the startup flow, permission requests and
        // install ping from running twice.
        if (!this.isTaskRoot()) {
            finish();
            return;
        }

        if(AppUtils.apiUrl.contains("9")){
            Toast.makeText(FirstSplashActivity.this,"API9 Testing",Toast.LENGTH_SHORT).show();
        }
        // The analytics instance is fetched before the app-id checks, so it exists by the time the
        // install thread can fail.
        analytics = FirebaseAnalytics.getInstance(FirstSplashActivity.this);
        preferences = getSharedPreferences(
                getString(StringIds.KEY), Context.MODE_PRIVATE);

        // On the shop app's first run without camera access, the camera permission is requested
        // with code 999. The flag is cleared and the method returns without calling initialize;
        // onRequestPermissionsResult resumes the flow. The flag is cleared only when a request is
        // actually made, so a first run with the permission already granted falls straight
        // through.
        switch (AppUtils.getAppIdFromContext(this)) {
            case "com.zenbetix.retailcompany.hkshopcom":
                if (preferences.getBoolean("HKfirstTimeOperation", true)) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA},
                                999);
                        editor = preferences.edit();
                        editor.putBoolean("HKfirstTimeOperation", false);
                        editor.commit();
                        return;
                    }

                }
                break;
        }
        // Reached by every other app id, and by the shop app when the first-run flag is already
        // false or the camera is granted. initialize checks the camera again for the shop app.
        initialize();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Both permission requests in this class use code 999, so this one branch handles the
        // onCreate request and the one from initialize. A denial recreates the activity. onCreate
        // then sees HKfirstTimeOperation as false and calls initialize, which shows the settings
        // dialog or asks again.
        switch (requestCode) {
            case 999: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initialize();

                } else {
                    Toast.makeText(FirstSplashActivity.this
                            , "Please switch on Camera Permission to use QR Code Scanner"
                            , Toast.LENGTH_SHORT).show();
                    this.recreate();
                }
                break;
            }
        }
    }

    /**
     * Code 888 is the return from the app-details settings screen opened by the permission dialog.
     * The activity is recreated whatever the resultCode, so the camera state is read fresh in
     * onCreate; other request codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case 888:
                this.recreate();
                break;
            default:
                break;
        }
    }

    public final void initialize() {
        //保留現時螢幕尺寸
        editor = preferences.edit();
        // The size in pixels is stored so that showLoginScreen can size its views as fractions of
        // the screen. It is written before any screen is shown, so those reads always find a
        // value.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        editor.putInt("screenWidth", width);
        editor.putInt("screenHeight", height);
        editor.commit();

        // The three builder or manager ids never send the install ping. All other ids send it on
        // each launch until the server has confirmed it once.
        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)){
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
            case "com.appone.mobilebuilder.manager":
                break;
            default:
                if (!preferences.getBoolean("androidInstall", false)) {
                    // The ping runs on its own thread because URL.openStream blocks on the
                    // network. initialize does not wait for it, and the splash or login screen
                    // proceeds at once.
                    Thread thread = new Thread(new Runnable() {
                        public void run() {
                            AppUtils.logWebAction(tag, "androidInstall");
                            String jsonurl = "";
                            // The base URL depends on the app id, and the two placeholders are
                            // then replaced: ":device_uuid" becomes AppUtils.getAndroidId and
                            // ":app_id" becomes the package id, giving action=androidInstall with
                            // both values in the query.
                            switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)){
                                case "com.zenbetix.sports.reformabit":
                                    jsonurl = (AppUtils.secondaryApiUrl + "?action=androidInstall&appId=:app_id&uuid=:device_uuid")
                                            .replace(":device_uuid", AppUtils.getAndroidId(FirstSplashActivity.this))
                                            .replace(":app_id", AppUtils.getAppIdFromContext(FirstSplashActivity.this));
                                    break;
                                case "com.zenbetix.retailcompany.hkshopcom":
                                    jsonurl = (AppUtils.shopApiUrl + "?action=androidInstall&appId=:app_id&uuid=:device_uuid")
                                            .replace(":device_uuid", AppUtils.getAndroidId(FirstSplashActivity.this))
                                            .replace(":app_id", AppUtils.getAppIdFromContext(FirstSplashActivity.this));
                                    break;
                                default:
                                    jsonurl = (AppUtils.apiUrl + "?action=androidInstall&appId=:app_id&uuid=:device_uuid")
                                            .replace(":device_uuid", AppUtils.getAndroidId(FirstSplashActivity.this))
                                            .replace(":app_id", AppUtils.getAppIdFromContext(FirstSplashActivity.this));
                                    break;
                            }
                            AppUtils.logWebAction("androidInstall", jsonurl);
                            InputStream is = null;
                            try {
                                is = new URL(jsonurl).openStream();
                                BufferedReader rd = new BufferedReader(
                                        new InputStreamReader(is, Charset.forName("UTF-8")));
                                // JsonFetcher.readAll returns the whole body as one string. Only a
                                // body exactly equal to "1" marks the install as done; anything
                                // else, including "1" followed by a newline, leaves the flag false
                                // so the next launch tries again.
                                String jsonText = JsonFetcher.readAll(rd);
                                AppUtils.logWebAction("jsonText", "jsonText");
                                if ("1".equals(jsonText)) {
                                    AppUtils.logWebAction(tag, "androidInstall_done");
                                    editor.putBoolean("androidInstall", true);
                                    editor.commit();
                                } else {
                                    AppUtils.logWebAction(tag, "androidInstall_NOT done");
                                    editor.putBoolean("androidInstall", false);
                                    editor.commit();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                editor.putBoolean("androidInstall", false);
                                editor.commit();
                                Bundle bundle = new Bundle();
                                bundle.putString("Action", "androidInstall");
                                bundle.putString("Content", jsonurl);
                                bundle.putBoolean("Status", false);
                                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                            } finally {
                                // Closing happens in finally, so the stream is released on success
                                // and on failure alike. A failure to close is only printed and
                                // never reaches the flag.
                                try {
                                    if (is != null) is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    thread.start();
                }
        }
        // Stays 0 if the package lookup fails. A value of 0 forces the "version" reset in the
        // later-run branch below.
        int currentVersionNumber = 0;
        try {
            currentVersionNumber = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String apiUrlInUse = "";
        // The default true makes a missing key count as a first run. That branch writes every
        // default at once: notification on, language "first", version "0", the app-id-specific API
        // URL under both apiUrl and apiUrlInUse, the current versionCode and a logged-out login
        // state.
        if (preferences.getBoolean("firstTimeOperation", true)) {
            AppUtils.logWebAction(tag, "firstTimeOperation");

            editor.putBoolean("firstTimeOperation", false);
            editor.putBoolean("notification", true);
            editor.putString("language", "first");
            editor.putString("version", "0");
            switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)){
                case "com.zenbetix.sports.reformabit":
                    editor.putString("apiUrl", AppUtils.secondaryApiUrl);
                    editor.putString("apiUrlInUse", AppUtils.secondaryApiUrl);
                    apiUrlInUse = AppUtils.secondaryApiUrl;
                    break;
                case "com.zenbetix.retailcompany.hkshopcom":
                    editor.putString("apiUrl", AppUtils.shopApiUrl);
                    editor.putString("apiUrlInUse", AppUtils.shopApiUrl);
                    apiUrlInUse = AppUtils.shopApiUrl;
                    break;
                default:
                    editor.putString("apiUrl", AppUtils.apiUrl);
                    editor.putString("apiUrlInUse", AppUtils.apiUrl);
                    apiUrlInUse = AppUtils.apiUrl;
                    break;
            }
            editor.putInt("versionCode", currentVersionNumber);
            editor.putString("FB_Login", App.noTokenTag);
            editor.putBoolean("Fb_plus_Member_login", false);
            editor.putBoolean("APP_Have_Talk", false);
            editor.commit();
        } else {
            AppUtils.logWebAction(tag, "AfterFirstTimeOperation");
            // versionCode is written only in the first-run branch, so the comparison is against
            // the version first installed. Example: a stored 12 and a current 13 reset "version"
            // to "0"; equal values leave it as is.
            if (preferences.getInt("versionCode", 0) < currentVersionNumber
                    || currentVersionNumber == 0) {
                editor.putString("version", "0");
                editor.commit();
            }

            // Until FM_register is true, the push token is sent on every later launch. The token
            // saved under registration_id is preferred, and the current Firebase token is used
            // only when none was saved.
            if (!preferences.getBoolean("FM_register", false)) {
                String registration_id = preferences.getString("registration_id", null);
                if (registration_id != null) {
                    MyFirebaseInstanceIdService.sendRegistrationToServer(this.getApplication(), registration_id);
                } else {
                    MyFirebaseInstanceIdService.sendRegistrationToServer(this.getApplication(),
                            FirebaseInstanceId.getInstance().getToken());
                }
            }
            // A value stored by an earlier run wins. The per-app constant is only the fallback
            // when the key is missing.
            switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)){
                case "com.zenbetix.sports.reformabit":
                    apiUrlInUse = preferences.getString("apiUrlInUse", AppUtils.secondaryApiUrl);
                    break;
                case "com.zenbetix.retailcompany.hkshopcom":
                    apiUrlInUse = preferences.getString("apiUrlInUse", AppUtils.shopApiUrl);
                    break;
                default:
                    apiUrlInUse = preferences.getString("apiUrlInUse", AppUtils.apiUrl);
                    break;
            }
        }
        // Picks the first screen. The builder or manager ids go to the login form with
        // AppUtils.apiUrl and never use apiUrlInUse; every other id goes to the splash with
        // apiUrlInUse, and the shop id must pass the camera check first.
        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)) {
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
            case "com.appone.mobilebuilder.manager":
                showLoginScreen(AppUtils.apiUrl);      //i will only load server log in
                break;
            case "com.zenbetix.retailcompany.hkshopcom":
                // the QR code scanner needs the camera before the splash can go on
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    // When this returns false the system prompt may no longer be shown to the
                    // user. Instead of asking again, a dialog offers the app-details settings
                    // screen. Either choice ends in a recreate, so the splash never starts while
                    // the camera is denied.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.CAMERA)) {
                        AppUtils.logWebAction("no permission", "true");
                        AppUtils.logWebAction("no permission", "show explanation");
                        LoadingDialog dialog = new LoadingDialog(this, LoadingDialog.WARNING_TYPE);
                        dialog.setTitleText("Warning");
                        dialog.setContentText("Please switch on Camera Permission to use QR Code Scanner");
                        dialog.setCancelText("No");
                        dialog.setConfirmText("Yes");
                        dialog.showCancelButton(true);
                        dialog.setConfirmClickListener(new LoadingDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(LoadingDialog clickedDialog) {
                                clickedDialog.cancel();
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", FirstSplashActivity.this.getPackageName(), null));
                                // Opened with code 888 so that onActivityResult recreates the
                                // activity after the user returns from settings.
                                FirstSplashActivity.this.startActivityForResult(intent, 888);
                            }
                        });
                        dialog.setCancelClickListener(new LoadingDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(LoadingDialog clickedDialog) {
                                clickedDialog.cancel();
                                // Choosing No recreates the activity. That re-enters this same
                                // check and shows the dialog again while the permission is still
                                // missing.
                                FirstSplashActivity.this.recreate();
                            }
                        });
                        dialog.show();
                        return;
                    }
                    // Used when the rationale flag is true, for example after a single denial. The
                    // result arrives in onRequestPermissionsResult under code 999.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA}, 999);
                    return;
                }
                // Reached only once the camera is granted.
                showSplash(apiUrlInUse);
                break;
            default:
                showSplash(apiUrlInUse);
                break;
        }
    }

    /**
     * Has three paths. If url is missing, mediaId null shows the bundled splash or completes at
     * once, "APP_SPLASH" shows the bundled splash, and any other mediaId is loaded as an image. If
     * both values are present, url is shown first and mediaId replaces it 1500 ms after that load
     * finishes.
     */
    @Override
    public void onResult(Callback callback, String mediaId, String url) {
        if (url == null || mediaId == null) {
            if (mediaId == null) {
                // getIdentifier returns 0 when the package has no drawable named "splash". In that
                // case there is nothing to fade in, and the callback completes without any delay.
                if (getResources().getIdentifier("splash", "drawable", getPackageName()) != 0) {
                    splashImage.setImageResource(DrawableResources.splash);
                    ObjectAnimator animator = ObjectAnimator
                            .ofFloat(splashImage, "alpha", 0f, 1f);
                    // Fades in over 500 ms. Completion is posted after 1000 ms, so the image stays
                    // fully visible for about half a second before the flow moves on.
                    animator.setDuration(500);
                    animator.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onComplete();
                        }
                    }, 1000);
                } else {
                    if (callback != null)
                        callback.onComplete();
                }
            } else {
                // "APP_SPLASH" asks for the bundled splash drawable. Any other non-null mediaId is
                // passed to the image loader as an image address.
                if (mediaId.equals("APP_SPLASH")) {
                    splashImage.setImageResource(DrawableResources.splash);
                    ObjectAnimator animator = ObjectAnimator
                            .ofFloat(splashImage, "alpha", 0f, 1f);
                    animator.setDuration(500);
                    animator.start();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null)
                                callback.onComplete();
                        }
                    }, 1000);
                } else {
                    // Both Picasso outcomes end in onLoading, so a failed download still completes
                    // the callback 1500 ms later and startup is never left waiting on an image.
                    Target target = new Target() {
                        public final void onLoading() {
                            AppUtils.logWebAction("loading()","load");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null)
                                        callback.onComplete();
                                }
                            }, 1500);
                        }

                        @Override
                        public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                            AppUtils.logWebAction("loading image","animation");
                            ObjectAnimator animator = ObjectAnimator
                                    .ofFloat(splashImage, "alpha", 1f, 0f);
                            animator.setDuration(800);
                            animator.start();
                            splashImage.setImageBitmap(bitmap);
                            animator = ObjectAnimator.ofFloat(splashImage, "alpha", 0f, 1f);
                            animator.setDuration(800);
                            animator.start();
                            // Completion waits 1500 ms after the new bitmap is set, so the 800 ms
                            // fade-in has finished before onComplete runs.
                            onLoading();
                        }

                        @Override
                        public void onBitmapFailed(Drawable errorDrawable) {
                            onLoading();
                        }

                        @Override
                        public void onPrepareLoad(Drawable placeHolderDrawable) {

                        }
                    };
                    // Picasso holds a Target only weakly. Storing it as the view's tag keeps this
                    // anonymous Target reachable until the load delivers its result.
                    splashImage.setTag(target);
                    RequestCreator res = App.imageLoader
                            .load(mediaId);
                    // Picasso accepts centerCrop only together with resize. Here the image is
                    // cropped to fill the screen-sized box from AppUtils.
                    res.centerCrop();
                    res.resize((int) AppUtils.getScreenWidth(this),
                            (int) AppUtils.getScreenHeight(this));
                    // Without a placeholder the white splash set by showSplash stays in view until
                    // the bitmap arrives.
                    res.noPlaceholder();
                    res.into(target);
                }

            }
        } else {
            Target target = new Target() {
                // Runs after the url image has loaded or failed. After 1500 ms it starts a second
                // load for mediaId, whose own onLoading completes the callback after another 1500
                // ms. With both images present, completion therefore comes at least 3000 ms after
                // the first load ends.
                public final void onLoading() {
                    AppUtils.logWebAction("loading()","load");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A separate Target is needed because Picasso delivers each load to
                            // its own target. Setting it as the tag replaces the first Target,
                            // which has already received its result.
                            Target target = new Target() {
                                public final void onLoading() {
                                    AppUtils.logWebAction("loading()","load");
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null)
                                                callback.onComplete();
                                        }
                                    }, 1500);
                                }

                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                                    AppUtils.logWebAction("loading image","animation");
                                    ObjectAnimator animator = ObjectAnimator
                                            .ofFloat(splashImage, "alpha", 1f, 0f);
                                    animator.setDuration(800);
                                    animator.start();
                                    splashImage.setImageBitmap(bitmap);
                                    animator = ObjectAnimator.ofFloat(splashImage, "alpha", 0f, 1f);
                                    animator.setDuration(800);
                                    animator.start();
                                    onLoading();
                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {
                                    onLoading();
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {

                                }
                            };
                            splashImage.setTag(target);
                            RequestCreator res = App.imageLoader
                                    .load(mediaId);
                            res.centerCrop();
                            res.resize((int) AppUtils.getScreenWidth(FirstSplashActivity.this),
                                    (int) AppUtils.getScreenHeight(FirstSplashActivity.this));
                            res.noPlaceholder();
                            res.into(target);
                        }
                    }, 1500);
                }

                @Override
                public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {
                    AppUtils.logWebAction("loading image","animation");
                    // The url image is set and faded in from 0 to 1 over 800 ms. There is no
                    // fade-out first, because the view holds only the white splash at this point.
                    splashImage.setImageBitmap(bitmap);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(splashImage, "alpha", 0f, 1f);
                    animator.setDuration(800);
                    animator.start();
                    onLoading();
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    onLoading();
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            splashImage.setTag(target);
            RequestCreator res = App.imageLoader
                    .load(url);
            res.centerCrop();
            res.resize((int) AppUtils.getScreenWidth(FirstSplashActivity.this),
                    (int) AppUtils.getScreenHeight(FirstSplashActivity.this));
            res.noPlaceholder();
            res.into(target);
        }
    }

    /**
     * Left empty: onResult always completes the Callback it was passed, so nothing else waits on
     * this activity's own onComplete.
     */
    @Override
    public void onComplete() {

    }

    /**
     * Must run before onResult, because it binds splashImage and onResult uses that view. The
     * white placeholder fades in over 500 ms, and SplashLoader starts in normal mode 1000 ms later
     * with the chosen API URL.
     */
    public final void showSplash(final String url) {
        setContentView(LayoutIds.splashscreen);

        // connect variables to gui
        splashImage = (ImageView) findViewById(ViewIds.splashscreen);
        splashImage.setImageResource(DrawableResources.white_splash);
        ObjectAnimator animator = ObjectAnimator.ofFloat(splashImage, "alpha", 0f, 1f);
        animator.setDuration(500);
        animator.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Start lengthy operation in a background thread
                splashTask = new SplashLoader(FirstSplashActivity.this, url,
                        AppUtils.getAppIdFromContext(FirstSplashActivity.this),FirstSplashActivity.this,
                        SplashLoader.modeNormal);
                splashTask.execute(null, null);
            }
        }, 1000);
    }

    /**
     * cancel splash task
     */
    public final void cancelSplashTask() {
        // Cancels with interruption allowed. Nulling the field makes later calls from
        // onBackPressed or onDestroy no-ops.
        if (splashTask != null) {
            splashTask.cancel(true);
            splashTask = null;
        }
    }

    /**
     * showLogin state
     *Input API
     */
    public final void showLoginScreen(final String inputapi) {
        // Keeps the keyboard hidden when the form first appears, even though the screen holds two
        // edit fields.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setContentView(LayoutIds.loginsplashscreen);

        RelativeLayout rl = (RelativeLayout) findViewById(ViewIds.RelativeLayout1);
        // Touching the background hides the keyboard. Returning false leaves the touch unconsumed,
        // so other handlers still receive it.
        rl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                return false;
            }
        });

        // connect variables to gui
        ImageView splashscreen = (ImageView) findViewById(ViewIds.splashscreen);
        ViewGroup.MarginLayoutParams marginparams = (ViewGroup.MarginLayoutParams) splashscreen.getLayoutParams();
        // Sizes the logo from the stored screen size. For example, a 1280 px height gives a top
        // margin of 230 (0.18 × 1280 = 230.4, truncated), and a 720 px width gives a height of
        // 216. The defaults equal these example sizes but are only used if initialize never stored
        // values.
        marginparams.topMargin = (int) (0.18 * preferences.getInt("screenHeight", 1280));
        marginparams.height = (int) (0.3 * preferences.getInt("screenWidth", 720));
        splashscreen.requestLayout();

        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)) {
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
                splashscreen.setImageResource( DrawableResources.login);
                break;
            case "com.appone.mobilebuilder.manager":
                splashscreen.setImageResource( MipmapResources.icon);
                break;
            default:
                splashscreen.setImageResource( DrawableResources.login);
                break;
        }

        TextView tv = (TextView) findViewById(ViewIds.textViewsplash);
        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)) {
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
                tv.setText("");
                break;
            case "com.appone.mobilebuilder.manager":
                tv.setText("Example Console");
                break;
            default:
                tv.setText("");
                break;
        }


        loginEdit = (EditText) findViewById(ViewIds.loginEdit);

        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)) {
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
                loginEdit.setHint("e.g. login@company.example");
                break;
            case "com.appone.mobilebuilder.manager":
                loginEdit.setHint("e.g. login@partner.example");
                break;
            default:
                loginEdit.setHint("e.g. login@company.example");
                break;
        }

        passwordEdit = (EditText) findViewById(ViewIds.passwordEdit);
        // Pre-fills the fields only when values are saved under the keys "loginEdit" and
        // "passwordEdit". Otherwise the layout's own contents are kept.
        if (preferences.getString("loginEdit", null) != null) {
            loginEdit.setText(preferences.getString("loginEdit", null));
        }
        if (preferences.getString("passwordEdit", null) != null) {
            passwordEdit.setText(preferences.getString("passwordEdit", null));
        }
        FButton submitButton = (FButton) findViewById(ViewIds.splashSubmitButton);

        // Button size follows the same stored dimensions: with 1280 × 720, the height is 44 (0.035
        // × 1280 = 44.8) and the width is 115 (0.16 × 720 = 115.2).
        submitButton.setHeight((int) (0.035 * preferences.getInt("screenHeight", 1280)));
        submitButton.setWidth((int) (0.16 * preferences.getInt("screenWidth", 720)));
        submitButton.setTextColor(Color.WHITE);

        switch (AppUtils.getAppIdFromContext(FirstSplashActivity.this)){
            case "com.zenbetix.demo.appbuilder":
            case "com.zenbetix.appbuilder.manager":
                submitButton.setButtonColor(Color.parseColor("#fde017"));
                break;
            case "com.appone.mobilebuilder.manager":
                submitButton.setButtonColor(Color.parseColor("#457E9E"));
                break;
            default:
                submitButton.setButtonColor(Color.parseColor("#fde017"));
                break;
        }
        submitButton.setShadowEnabled(true);
        submitButton.setShadowHeight(2);
        submitButton.setCornerRadius(12);
        submitButton.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                // Connectivity is checked before the fields. Offline, the no-network dialog
                // appears even when the fields are empty.
                if (AppUtils.isOnline(FirstSplashActivity.this)) {
                    // matches("") is true only for an empty string, so a field holding only spaces
                    // passes and goes on to LoginTask.
                    if (loginEdit.getText().toString().matches("")
                            || passwordEdit.getText().toString().matches("")) {
                        Toast.makeText(FirstSplashActivity.this, "Please fill in account name and pw",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // The API passed to showLoginScreen is given to LoginTask with the typed
                        // credentials. For the builder ids this is always AppUtils.apiUrl.
                        loginTask = new LoginTask(FirstSplashActivity.this,
                                loginEdit.getText().toString(),
                                passwordEdit.getText().toString(), inputapi
                        );
                        //set data
                        loginTask.execute(null, null);
                    }
                } else {
                    AppUtils.showNoNetworkDialog(FirstSplashActivity.this);
                }
            }
        });
        marginparams = (ViewGroup.MarginLayoutParams) submitButton.getLayoutParams();
        // For a 1280 px height the bottom margin becomes 128 px (0.1 × 1280).
        marginparams.bottomMargin = (int) (0.1 * preferences.getInt("screenHeight", 1280));
        submitButton.requestLayout();
    }

    // triggered when back button pressed
    @Override
    public void onBackPressed() {
        // Stops the loader before the activity closes, so it cannot deliver splash results after
        // the user has left.
        this.cancelSplashTask();
        super.onBackPressed();
        // Only a hint to the runtime; the collector may run later or not at all.
        System.gc();
    }

    @Override
    public void onDestroy() {
        // Both background tasks are cancelled, so neither reports back to a destroyed activity.
        // Either may be null here if its screen was never shown.
        this.cancelSplashTask();
        if (loginTask != null) {
            loginTask.cancel(true);
            loginTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A splash task found cancelled when the activity returns restarts the whole startup by
        // recreating the activity, since that task would never call back.
        if (splashTask != null && splashTask.isCancelled()) this.recreate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
