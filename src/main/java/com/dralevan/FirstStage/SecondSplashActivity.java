/*
 * Shows the splash image for one entry of a parcelled DemoList, then starts a SplashLoader and
 * subscribes to that app's admin topic. A spinner stays up while the splash image downloads.
 * proceedToNext runs once that load succeeds or fails, or at once when there is no splash URL. The
 * activity is passed to SplashLoader as its Callback. When onResult receives a primary asset URL,
 * it waits two seconds, loads and fades in that image, waits two more seconds and calls
 * callback.onComplete. Pending runnables on the shared handler, and the task, are dropped in
 * onDestroy.
 */
package com.dralevan.FirstStage;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.zenbetix.como.library.App;
import com.dralevan.utility.firebase.MyFirebaseMessagingService;

import unnamed.Callback;
import unnamed.LayoutIds;
import unnamed.SplashLoader;
import unnamed.ColorIds;
import unnamed.DemoList;
import unnamed.AppUtils;
import unnamed.SpinnerDialog;
import unnamed.StringIds;
import unnamed.ViewIds;

public class SecondSplashActivity extends Activity implements Callback {
	public ImageView splashImage;
	
	public DemoList demoList;
	public String apiUrl;

	public SplashLoader tokenTask = null;
	public SharedPreferences prefs;
	
	public SpinnerDialog spinnerDialog;

	public int appIndex;

	public Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The intent must carry "DemoListObject", "apiUrl" and "AppIndex". A missing AppIndex
		// reads as 0.
		Bundle bundle = getIntent().getExtras();
		demoList = bundle.getParcelable("DemoListObject");
		apiUrl = bundle.getString("apiUrl");
		appIndex = bundle.getInt("AppIndex");
		prefs = getSharedPreferences(getString(StringIds.KEY), MODE_PRIVATE);
		
		showSplash();
	}
	
	

	public final void cancelTokenTask() {
		if (tokenTask != null)
			tokenTask.cancel(true);
	}

	public final boolean isTokenTaskNull() {
		return tokenTask == null;
	}

	/**
	 * Requires tokenTask to be set. onBackPressed checks isTokenTaskNull before calling this.
	 */
	public final AsyncTask.Status getTokenTaskStatus() {
		return tokenTask.getStatus();
	}

	/**
	 * The entry's type string picks the loader mode. "admin" stores the list's admin token under
	 * "admin_token". "demo" and every other type replace that value with an empty string.
	 */
	public final void proceedToNext() {
		if (demoList.getItem(appIndex).getType().equals("admin")) {
			tokenTask = new SplashLoader(this,
					apiUrl,
					demoList.getAppId(appIndex), this, SplashLoader.modeAdmin);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("admin_token", demoList.adminToken);
			editor.commit();
		} else if (demoList.getItem(appIndex).getType().equals("demo")) {
			tokenTask = new SplashLoader(this,
					apiUrl,
					demoList.getAppId(appIndex), this, SplashLoader.modeDemo);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("admin_token", "");
			editor.commit();
		} else {
			tokenTask = new SplashLoader(this,
					apiUrl,
					demoList.getAppId(appIndex), this, SplashLoader.modePromote);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString("admin_token", "");
			editor.commit();
			
		}
		tokenTask.execute();
		MyFirebaseMessagingService.subscribeToAdminTopic(demoList.getAppId(appIndex));
	}

	public final void showSplash() {
		setContentView(LayoutIds.splashscreen);
		splashImage = (ImageView) findViewById(ViewIds.splashscreen);
		splashImage.setBackgroundColor(ContextCompat.getColor(this, ColorIds.white));

		spinnerDialog = new SpinnerDialog(this, ContextCompat.getColor(this, ColorIds.gray_white));
		spinnerDialog.show();

		// A null splash URL skips the image load and goes straight on.
		if (demoList.getSplashUrl(appIndex) == null) {
			proceedToNext();
		} else {
			RequestCreator request = App.imageLoader.load(demoList.getSplashUrl(appIndex));
			request.fit();
			request.centerInside();
			// Both outcomes continue the flow, so a failed splash download does not stop startup.
			// The spinner is cancelled only if it is still showing.
			request.into(splashImage, new com.squareup.picasso.Callback() {
				@Override
				public void onSuccess() {
					if (spinnerDialog.isShowing()) {
						spinnerDialog.cancel();
					}
					proceedToNext();
				}

				@Override
				public void onError() {
					if (spinnerDialog.isShowing()) {
						spinnerDialog.cancel();
					}
					proceedToNext();
				}
			});
		}
	}

	@Override
	public void onResult(Callback callback, String primary_asset, String primary_asset_url) {
		// A null asset skips the image and completes at once, if a callback was given.
		if (primary_asset != null) {
			AppUtils.logWebAction("splash", primary_asset);
			// From onResult to onComplete there are at least four seconds: two before the image
			// request starts and two after it loads or fails, plus the download time.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					Target target = new Target() {

						public final void finishLoading() {
							AppUtils.logWebAction("loading()", "load");
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									if (callback != null) {
										callback.onComplete();
									}
								}
							}, 2000);
						}

						@Override
						public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
							AppUtils.logWebAction("loading image", "animation");
							ObjectAnimator fadeOut = ObjectAnimator.ofFloat(splashImage, View.ALPHA, 1f, 0f);
							fadeOut.setDuration(800);
							fadeOut.start();
							splashImage.setImageBitmap(bitmap);
							ObjectAnimator fadeIn = ObjectAnimator.ofFloat(splashImage, View.ALPHA, 0f, 1f);
							fadeIn.setDuration(800);
							fadeIn.start();

							finishLoading();
						}

						@Override
						public void onBitmapFailed(Drawable errorDrawable) {
							finishLoading();
						}

						@Override
						public void onPrepareLoad(Drawable placeholderDrawable) {

						}
					};
					// Picasso holds a Target only weakly, so the view tag keeps this anonymous
					// Target alive until the load finishes.
					splashImage.setTag(target);

					RequestCreator request = App.imageLoader.load(primary_asset);
					request.noPlaceholder();
					final float width = AppUtils.getScreenWidth(SecondSplashActivity.this);
					final float height = AppUtils.getScreenHeight(SecondSplashActivity.this);
					// The image is resized to screen size with onlyScaleDown and centerInside.
					// Larger images shrink to fit while keeping their aspect ratio, and smaller
					// ones keep their size.
					request.resize((int) width, (int) height);
					request.onlyScaleDown();
					request.centerInside();
					request.into(target);
				}
			}, 2000);
		} else if (callback != null) {
			callback.onComplete();
		}
	}

	@Override
	public void onBackPressed() {
		// With no task, back works normally. A pending or running task is cancelled before the
		// activity goes back.
		if (!isTokenTaskNull()) {
			if (getTokenTaskStatus() != AsyncTask.Status.PENDING && getTokenTaskStatus() != AsyncTask.Status.RUNNING) {
				// task already finished: the back press is ignored
				return;
			}
			cancelTokenTask();
		}

		super.onBackPressed();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		cancelTokenTask();
		// Removes the pending delayed runnables so they cannot run against this destroyed
		// activity's views.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onComplete() {

	}
}
