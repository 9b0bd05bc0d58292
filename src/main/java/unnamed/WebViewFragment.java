/*
 * Shows one configurable web page inside a fragment and bridges it to Android features.
 * onCreateView builds and configures the WebView, its clients and the back-key handling;
 * onActivityCreated, which needs those views, derives the page address from the app-wide action
 * map and translations, adds the admin id and token in admin mode, and loads it. File inputs in
 * the page go through openChooserDialog, which stores the WebView's callback and starts a picker
 * or the camera; onActivityResult answers that callback by request code and then clears it. The
 * page can also call the "Android" object to pick a photo, whose result is pushed back through
 * setFileUri and setFilePath.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenbetix.como.library.App;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;
import com.dralevan.utility.firebase.NotificationReceiver;

import java.io.File;

import unnamed.R.id;

/**
 * Serves as both the swipe-refresh listener and a NavigationListener, so the host can trigger
 * goBack. Reads App.appId, App.appConfig, App.translations and App.actions in onActivityCreated,
 * so these must be set before the fragment's activity is created.
 */
public class WebViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, NavigationListener {
    public SwipeRefreshLayout swipeRefresh;
    public WebView webView;
    public View rootView;
    /**
     * Stays -1 until setPosition or restored state sets it; it is saved under "mPos".
     */
    public int position = -1;
    /**
     * Callback for the array form of file chooser; cleared after every answer so a later chooser
     * is not answered with a stale callback.
     */
    public  ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Single-Uri callback, answered only for fileRequestCode and then cleared.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * onActivityResult dispatches on these values by equality, so they must stay distinct from one
     * another.
     */
    public int chooseRequestCode=100, cameraRequestCode=4000,fileRequestCode=1, pickRequestCode=2;
    public String TAG="WebView";
    public SharedPreferences prefs;
    /**
     * navAction is the key looked up in actions to find the page; it must be set through
     * setNavigation or restored state before onActivityCreated.
     */
    public String appId, webUrl, navAction;
    public int appAdminMode;
    public AppConfig theme;
    public Translations translations;
    public FormFieldMap actions;
    public Handler handler;

    /**
     * Set by setUserVisibleHint; gates toasts so that only a page the user currently sees shows
     * them.
     */
    public boolean visible=false;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppUtils.logWebAction(TAG, "onDestroyView_Done");
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        AppUtils.logWebAction(TAG, "onCreateView");
        // ADJUST_RESIZE shrinks the window for the soft keyboard so focused fields in the page
        // stay visible.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The preferences file named by the KEY string holds the admin token, vendor id and
        // language read later by onActivityCreated, onRefresh and loadPage.
        prefs = getActivity().getSharedPreferences(getActivity().getString(StringIds.KEY), Context.MODE_PRIVATE);
        rootView = inflater.inflate(LayoutIds.m_general_webview_with_refresh_no_toolbar, container, false);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(id.mPullRefreshView);
        // Pull gestures call onRefresh on this fragment.
        swipeRefresh.setOnRefreshListener(this);
        webView = (WebView) rootView.findViewById(id.webview);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setAllowFileAccess(true);

        // Exposes JsBridge to page scripts as window.Android; only its @JavascriptInterface
        // methods are callable from JavaScript.
        webView.addJavascriptInterface(new JsBridge(getActivity()), "Android");

        // Hardware layers from Lollipop on, software layers on older releases.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // LOAD_NO_CACHE sends every load to the network rather than the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // Returning true from onShowFileChooser tells the WebView the app will answer the
        // callback, so every path after openChooserDialog must call onReceiveValue exactly once,
        // with an empty array when nothing is chosen.
        class MyWebChromeClient extends WebChromeClient {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openChooserDialog(filePathCallback);
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        }
        webView.setWebChromeClient(new MyWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                AppUtils.logWebAction("url", url);
            }

            // The refresh spinner follows the page load: on at start, off at finish.
            @Override
            public void onPageFinished(WebView view, String url) {
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                swipeRefresh.setRefreshing(true);
            }

            // Legacy error callback: stops the spinner and shows a toast only while the fragment
            // is attached and visible.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                swipeRefresh.setRefreshing(false);
                if (getActivity() != null && visible) {
                    Toast.makeText(getActivity(), "Opss!", Toast.LENGTH_SHORT).show();
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // getErrorCode and getDescription on WebResourceError need API 23, hence this
                // inner check inside a Lollipop-level callback.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    AppUtils.logWebAction("onReceivedError", error.getErrorCode() + " - " + error.getDescription().toString());
                }
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse ) {
                super.onReceivedHttpError(view, request, errorResponse);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    AppUtils.logWebAction("onReceivedError", errorResponse.getStatusCode()  + " - " + errorResponse.getReasonPhrase() + " - " + errorResponse.getResponseHeaders());
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The default implementation cancels the load, so pages with certificate errors
                // are not shown; the error is only logged.
                super.onReceivedSslError(view, handler, error);
                AppUtils.logWebAction("onReceivedError", error.getUrl()  + " - " + error.getPrimaryError());
            }

            @Override
            public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
                super.onUnhandledKeyEvent(view, event);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            // Returning true keeps the WebView from loading the url itself; the decision is left
            // to AppUtils.shouldOverrideUrl.
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)  {
                boolean shouldOverride = AppUtils.shouldOverrideUrl(url, view.getContext(), webView);
                AppUtils.logWebAction("shouldOverrideUrlLoading", String.valueOf(shouldOverride));
                return shouldOverride;
            }
        });

        // The handler is given this fragment, so messages it handles can act on the fragment.
        handler = new WebHandler(this);

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only when the WebView has history; otherwise false lets the
                // activity handle back as usual.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    return true;
                }
                return false;
            }
        });
        AppUtils.logWebAction("WebViewfragment", "end");
        return rootView;
    }
    /**
     * JavaScript calls into these methods arrive on a WebView background thread, not the UI
     * thread.
     */
    public class JsBridge {

        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String choosePhoto(){
            AppUtils.logWebAction("choosePhoto", "choosePhoto");
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, chooseRequestCode);
            return "test";
        }

        @JavascriptInterface
        public void showToast(String message) {
            if (visible) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Reads the DATA column of the first row, or null without a cursor or a row, and always closes
     * the cursor. getColumnIndexOrThrow throws IllegalArgumentException if the provider has no DATA
     * column.
     */
    public final String getFilePath(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.MediaColumns.DATA };

            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor == null) return null;
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);

            return cursor.moveToFirst() ? cursor.getString(column_index) : null;
        }
        finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Escapes a value so that it can be placed inside a single-quoted JavaScript string.
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled before quotes are escaped so the added escapes are not doubled
        // again; for example a'b\c becomes a\'b\\c.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Hides the admin token in a url before it is logged.
     */
    private static String maskToken(String url) {
        return url == null ? null : url.replaceAll("token=[^&]*", "token=***");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        Log.v(TAG, TAG+ " # onActivityResult # requestCode=" + requestCode
                + " # resultCode=" + resultCode);

        // Each branch returns after handling its code; codes not listed here are ignored.
        if (requestCode == chooseRequestCode) {

            if (resultCode == Activity.RESULT_OK){
                Uri selectedImage = intent.getData();
                // Passes the picked content Uri, then its file path, to page functions setFileUri
                // and setFilePath. A null path reaches the page as the text null, because escapeJs
                // uses String.valueOf.
                webView.loadUrl("javascript:setFileUri('"+ escapeJs(selectedImage.toString())+"')");

                String filePath = getFilePath(getActivity(), selectedImage);
                webView.loadUrl("javascript:setFilePath('"+escapeJs(filePath) +"')");
            }
            return;
        } else if (requestCode == fileRequestCode) {
            if (filePathCallback == null) {
                return;
            }
            // If we did go result, create the new ClipData describing
            // the item.
            Uri result = intent == null || resultCode != Activity.RESULT_OK
                    ? null : intent.getData();

            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
            return;
        } else if (requestCode == pickRequestCode) {
            if (filePathCallbacks == null) {
                return;
            }
            // A cancelled pick is answered with an empty array, which ends the file request in the
            // page without a file.
            Uri result = intent != null && resultCode == Activity.RESULT_OK
                    ? intent.getData() : null;
            if (result != null) {
                Log.v(TAG, TAG+ " # result.getPath()=" + result.getPath());
                filePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                filePathCallbacks.onReceiveValue(new Uri[]{});
            }
            filePathCallbacks = null;
            return;
        } else if (requestCode == cameraRequestCode){
            // On cancel both callbacks are cleared and the temporary photo removed; finding that
            // file only works if createTempImageFile yields the same path that captureImage passed
            // as EXTRA_OUTPUT.
            if (resultCode != Activity.RESULT_OK) {
                filePathCallbacks.onReceiveValue(new Uri[]{});
                filePathCallback = null;
                filePathCallbacks = null;
                File file = new File(AppUtils.createTempImageFile().getPath());
                Log.v(TAG, TAG+ " # file=" + file.exists());
                if (file.exists()) {
                    file.delete();
                }
                return;
            }

            // The camera wrote the photo to the EXTRA_OUTPUT file, so the result intent carries no
            // data and the file path is rebuilt here.
            File imageFile = new File(AppUtils.createTempImageFile().getPath());
            Uri uri = Uri.fromFile(imageFile);
            // The media scanner broadcast lets the new photo appear in the media store.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            getActivity().sendBroadcast(scanIntent);
            Uri result = Uri.fromFile(imageFile);
            filePathCallbacks.onReceiveValue(new Uri[]{result});
            filePathCallbacks = null;
            return;
        }
    }

    /**
     * Stores the callback first so that the cancel listener, captureImage and onActivityResult can
     * all answer it.
     */
    public final void openChooserDialog(final ValueCallback<Uri[]> filePathCallbacks) {
        this.filePathCallbacks = filePathCallbacks;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(this.chooserItems, (di, i) -> {
            // Compares the tapped text with the labels; with chooserItems as declared, index 0
            // opens the picker and index 1 the camera.
            if (chooserItems[i].equals(chooserItems[0])) {

                Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
                getContentIntent.addCategory(Intent.CATEGORY_OPENABLE);
                getContentIntent.setType("image/*");

                // Wraps the GET_CONTENT request in a system chooser titled Image Chooser so the
                // user can pick the app.
                Intent pickIntent = new Intent(Intent.ACTION_CHOOSER);
                pickIntent.putExtra(Intent.EXTRA_INTENT, getContentIntent);
                pickIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");

                startActivityForResult(pickIntent, pickRequestCode);
            } else if (chooserItems[i].equals(chooserItems[1])) {
                captureImage();
            }
            di.dismiss();
        });
        // Back or an outside touch cancels the dialog; the stored callback is then answered with
        // an empty array and cleared.
        builder.setOnCancelListener((di) -> {
            Log.v(TAG, TAG+ " # onCancel");
            this.filePathCallbacks.onReceiveValue(new Uri[]{});
            this.filePathCallbacks = null;
            di.dismiss();
        });
        builder.show();
    }

    /**
     * Label order matters, since the dialog handler tests index 0 and index 1.
     */
    public String[] chooserItems = {"File Chooser", "Take Picture"};

    public final void captureImage() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppUtils.createTempImageFile()));
            startActivityForResult(intent, cameraRequestCode);
        } else {
            filePathCallbacks.onReceiveValue(new Uri[]{});
            filePathCallbacks = null;
        }
    }

    /**
     * Must be called before onActivityCreated, which reads both values to build the page address.
     */
    public void setNavigation(String navAction, int appAdminMode) {
        this.navAction = navAction;
        this.appAdminMode = appAdminMode;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.logWebAction("webURL", "onActivityCreated");
        // Values restored after recreation replace any set through setNavigation.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("mPos");
            appAdminMode = savedInstanceState.getInt("appadminmode");
            navAction = savedInstanceState.getString("navAction");}
        appId = App.appId;
        theme = App.appConfig;
        translations = App.translations;
        actions = App.actions;
        swipeRefresh.setColorSchemeColors(theme.getColor("Header"));
        // The action map gives the page for navAction, and translations turns it into the address
        // for the saved language.
        String page = actions.getValue(navAction);
        webUrl = translations.translate(AppUtils.getLanguage(prefs), page);
        AppUtils.logWebAction("prepare_webURL", webUrl);
        if (appAdminMode == SplashLoader.modeAdmin) {
            webUrl += "?appId=:app_id&token=:app_token";
            String token = prefs.getString("admin_token", null);
            // Without a stored admin token the host activity is finished.
            if (token == null) {
                getActivity().finish();
            } else {
                webUrl = webUrl.replace(":app_id", appId).replace(":app_token", token);
                // Notifications are cleared only for a talkManager page while a notification id or
                // badge count is nonzero.
                if (webUrl.contains("talkManager") && ((MyFirebaseMessagingService.notificationId != 0) ||
                        NotificationReceiver.badgeCount != 0)) {
                    MyFirebaseMessagingService.clearNotifications(getActivity().getApplicationContext());
                    MyFirebaseMessagingService.cancelNotifications(getActivity());
                }
            }
        }
        String packageName = AppUtils.getAppIdFromContext(getActivity());
        // The package name picks the load style: the storefront build posts form data to addresses
        // containing app_file; all others use a plain GET.
        switch (packageName) {
            case "org.example.storefront":
                String userId = prefs.getString("vendorID", "");
                if (webUrl != null) {
                    if (webUrl.contains("app_file")) {
                        // With appId 42, vendorID v9 and language en the body is
                        // appId=42&vendorId=v9&lang=en; getBytes uses the platform default
                        // charset.
                        String postData = "appId=" + App.appId + "&vendorId=" + userId + "&lang=" + AppUtils.getLanguage(prefs);
                        AppUtils.logWebAction("webURL", maskToken(webUrl));
                        webView.postUrl(webUrl, postData.getBytes());
                    } else {
                        AppUtils.logWebAction("webURL", maskToken(webUrl));
                        webView.loadUrl(webUrl);
                    }
                }
                break;
            default:
                if (webUrl != null) {
                    AppUtils.logWebAction("webURL", maskToken(webUrl));
                    webView.loadUrl(webUrl);
                }
                break;
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        AppUtils.logWebAction(TAG, "onResume");
    }

    /**
     * Save Instance State Here
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match those read back in onActivityCreated.
        outState.putInt("mPos", position);
        outState.putInt("appadminmode", appAdminMode);
        outState.putString("navAction", navAction);
    }

    /**
     * SwipeRefreshLayout.OnRefreshListener
     */
    @Override
    public void onRefresh() {
        // Offline, the spinner is stopped at once and nothing reloads. The storefront build
        // reposts webUrl with appId and vendorId but no lang; other builds reload the current
        // page.
        if (AppUtils.isOnline(getActivity())) {
            String packageName = AppUtils.getAppIdFromContext(getActivity());
            switch (packageName) {
                case "org.example.storefront":
                    String userId = prefs.getString("vendorID", "");
                    String postData;
                    if (webUrl != null) {
                        postData = "appId=" + App.appId + "&vendorId=" + userId;
                        webView.postUrl(webUrl, postData.getBytes());
                    }
                    break;
                default:
                    webView.reload();
                    break;
            }
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    public  void setPosition(int position ) {
        this.position = position;
    }

    @Override
    public  void goBack() {
        // Called through NavigationListener; moves the WebView one step back in its history.
        webView.goBack();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Keeps visible in step with the user-visible hint that the host sets.
        visible=isVisibleToUser;
    }

    /**
     * Recomputes the address like onActivityCreated but keeps it local, so onRefresh still uses
     * webUrl. The talkManager page here clears notifications without checking counters, and the
     * storefront build posts for every address, not only app_file ones.
     */
    public void loadPage() {
        String page = actions.getValue(navAction);
        String url = translations.translate(AppUtils.getLanguage(prefs), page);
        if (appAdminMode == SplashLoader.modeAdmin) {
            url += "?appId=:app_id&token=:app_token";
            String token = prefs.getString("admin_token", null);
            if (token == null) {
                getActivity().finish();
            } else {
                url = url.replace(":app_id", appId).replace(":app_token", token);
                if (url.contains("talkManager")) {
                    MyFirebaseMessagingService.clearNotifications(getActivity().getApplicationContext());
                }
            }
        }
        // The token is masked before the address is logged.
        AppUtils.logWebAction("webURL", maskToken(url));
        String packageName = AppUtils.getAppIdFromContext(getActivity());
        switch (packageName) {
            case "org.example.storefront":
                String userId = prefs.getString("vendorID", "");
                if (url != null) {
                    String postData = "appId=" + App.appId + "&vendorId=" + userId + "&lang=" + AppUtils.getLanguage(prefs);
                    webView.postUrl(url, postData.getBytes());
                }
                break;
            default:
                webView.loadUrl(url);
                break;
        }
    }
}
