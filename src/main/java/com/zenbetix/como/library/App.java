/*
 * Application subclass that sets up process-wide services at start. It installs multidex and
 * LeakCanary, installs the Play Services security provider and creates a TLSv1.2 SSLContext. It
 * builds a Picasso instance with a disk and a memory cache, published as App.imageLoader and, if
 * possible, as Picasso's singleton. It also sets up the drawer image loader. The class also holds
 * many static fields (session, talk, language, config, listeners and product details) that other
 * screens set and read for the life of the process.
 */
package com.zenbetix.como.library;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.multidex.MultiDex;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerImageLoader;
import com.mikepenz.materialdrawer.util.DrawerUIUtils;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;

import unnamed.NavigationMenu;
import unnamed.AppConfig;
import unnamed.AppListener;
import unnamed.ChatHistoryAdapter;
import unnamed.TalkAdapter;
import unnamed.FormFieldMap;
import unnamed.Contents;
import unnamed.ColorIds;
import unnamed.SessionManager;
import unnamed.AppUtils;
import unnamed.ChatMessages;
import unnamed.ImageMap;
import unnamed.Translations;
import unnamed.Languages;
import unnamed.TalkDialogFragment;

public class App extends Application {
	public static Picasso imageLoader;

	/**
	 * The context's application must be this App. In the leak analyzer process refWatcher stays
	 * null.
	 */
	public static RefWatcher fromContext(Context context) {
		return ((App) context.getApplicationContext()).refWatcher;
	}

	public static void setFirstListener(AppListener first) {
		firstListener = first;
	}
	public static void setSecondListener(AppListener second) {
		secondListener = second;
	}
	public static int getProductPosition() {
		return productPosition;
	}
	public static String getProductTitle() {
		return productTitle;
	}
	public static String getProductContent() {
		return productContent;
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Multidex is installed here, before onCreate, so classes in the secondary dex files can
		// be loaded from the start.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		AppUtils.logWebAction("App","onCreate");
		// When this returns true, all setup below is skipped: refWatcher and App.imageLoader
		// stay null for the life of the process.
		if (LeakCanary.isInAnalyzerProcess(this)) {
			return;
		}
		refWatcher = LeakCanary.install(this);
		try {
			// Each failure below is only printed, so a device without usable Play Services still
			// finishes startup.
			ProviderInstaller.installIfNeeded(getApplicationContext());
			SSLContext sslContext;
			sslContext = SSLContext.getInstance("TLSv1.2");
			sslContext.init(null, null, null);
			sslContext.createSSLEngine();
		} catch (GooglePlayServicesRepairableException e) {
			e.printStackTrace();
		} catch (GooglePlayServicesNotAvailableException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// The memory class is the per-app heap limit in megabytes. It is only logged.
		int memoryClass = am.getMemoryClass();
		AppUtils.logWebAction("RAM", "" + memoryClass);
		AppUtils.logWebAction(getPackageName(), getPackageName());
		// getExternalCacheDir returns null when external storage is unavailable. The image cache
		// then uses internal cache storage.
		File imageCacheDir = getExternalCacheDir();
		if (imageCacheDir == null) {
			imageCacheDir = getCacheDir();
		}

		Picasso.Builder builder = new Picasso.Builder(this.getApplicationContext());
		OkHttpClient httpClient = new OkHttpClient();
		// Disk cache of 100 MiB, which is 104,857,600 bytes.
		httpClient.setCache(new Cache(imageCacheDir, 100 * 1024 * 1024));
		builder.downloader(new OkHttpDownloader(httpClient));
		// RGB_565 uses 2 bytes per pixel instead of 4. For example, a 1080x1920 bitmap takes
		// 4,147,200 bytes instead of 8,294,400.
		builder.defaultBitmapConfig(Bitmap.Config.RGB_565);
		// Memory cache of 20,971,520 bytes. At RGB_565 that holds about five full 1080x1920
		// bitmaps (20,971,520 / 4,147,200 ≈ 5.06).
		builder.memoryCache(new LruCache(20 * 1024 * 1024));
		builder.indicatorsEnabled(false);

		imageLoader = builder.build();
		try {
			// Picasso throws IllegalStateException if a singleton already exists. In that case
			// App.imageLoader is still used directly, but Picasso.with returns the earlier
			// instance.
			Picasso.setSingletonInstance(imageLoader);
		} catch (IllegalStateException e) {
			// ignored
		}

		LeakCanary.install(this);

		DrawerImageLoader.init(
				new AbstractDrawerImageLoader() {
					@Override
					public Drawable placeholder(Context context,
					                            String tag) {
						Drawable placeholder;
						// The placeholder is chosen by the tag string: PROFILE, ACCOUNT_HEADER or
						// the literal "customUrlItem". Any other value goes to the default
						// provider. Icon text " " draws no glyph, so only a 56dp coloured
						// background shows.
						if (DrawerImageLoader.Tags.PROFILE.name().equals(tag)) {
							placeholder = DrawerUIUtils.getPlaceHolder(context);
						} else if (DrawerImageLoader.Tags.ACCOUNT_HEADER.name().equals(tag)) {
							IconicsDrawable d = new IconicsDrawable(context);
							d.iconText(" ");
							d.backgroundColorRes(ColorIds.primary);
							d.sizeDp(56);
							placeholder = d;
						} else if ("customUrlItem".equals(tag)) {
							IconicsDrawable d = new IconicsDrawable(context);
							d.iconText(" ");
							d.backgroundColorRes(ColorIds.md_red_500);
							d.sizeDp(56);
							placeholder = d;
						} else {
							placeholder = super.placeholder(context, tag);
						}
						return placeholder;
					}

					@Override
					public void set(ImageView imageView,
					                    Uri uri, Drawable placeholder, String tag) {
						// Picasso.with returns the singleton, which is imageLoader when
						// setSingletonInstance succeeded, so drawer images share the same caches.
						Picasso.with(imageView.getContext())
								.load(uri)
								.placeholder(placeholder)
								.into(imageView);
					}
				}
		);
	}

	public static int productPosition = 0;
	public RefWatcher refWatcher;
	public static String productTitle;
	public static String productContent;
	public static String talkTitle;
	public static SessionManager sessionManager;
	public static String haveTokenTag = "FB_HaveToken";
	public static String noProfileTag = "FB_NoProfile";
	public static String haveProfileTag = "FB_HaveProfile";
	public static String noTokenTag = "FB_NoToken";
	public static ImageMap icons;
	public static ChatMessages chatMessages;
	public static Languages languages;
	public static TalkAdapter talkAdapter;
	public static Contents contents;
	public static NavigationMenu menu;
	public static Translations translations;
	public static FormFieldMap actions;
	public static String language;
	public static ChatHistoryAdapter chatHistoryAdapter;
	public static Typeface typeface = null;
	public static boolean debugEnabled = false;
	public static String appName;
	public static AppConfig appConfig;
	public static String apiUrl;
	public static int adminMode;
	public static int talkPosition;
	public static TalkDialogFragment talkDialog;
	public static String appId;

	/**
	 * Creates the session manager only once. It returns true whether a manager was just created or
	 * already existed, and false only if construction throws.
	 */
	public static boolean initSession() {
		try {
			if (sessionManager == null) {
				sessionManager = new SessionManager();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Static slots filled by setFirstListener and setSecondListener. Each call replaces the
	 * previous listener.
	 */
	public static AppListener firstListener;
	public static AppListener secondListener;

	/**
	 * Requires App.chatHistoryAdapter to be set, otherwise this throws NullPointerException.
	 */
	public static void shutdown() {
		App.chatHistoryAdapter.releaseMediaPlayer();
	}
}
