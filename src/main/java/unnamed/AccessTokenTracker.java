package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.internal.Validate;

/**
 * Tracks changes of the current Access Token. Tracking is started when an instance of
 * this class is created and runs until it is stopped.
 */
public abstract class AccessTokenTracker {

    /**
     * Calls onCurrentAccessTokenChanged for each token-change broadcast.
     */
    public final BroadcastReceiver tokenReceiver;
    /**
     * Guards against double registration and against unregistering when not registered.
     */
    public boolean tracking = false;
    public final LocalBroadcastManager localBroadcastManager;

    /**
     * Creates the tracker and sets it to start tracking.
     */
    public AccessTokenTracker() {
        Validate.sdkInitialized();

        tokenReceiver = new AccessTokenReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(
                FacebookSdk.getApplicationContext());
        // Tracking starts in the constructor and lasts until stopTracking unregisters the
        // receiver.
        startTracking();
    }

    /**
     * Called when the current Access Token changes
     * @param oldAccessToken The previous Access Token
     * @param currentAccessToken The updated Access Token
     */
    public abstract void onCurrentAccessTokenChanged(
            AccessToken oldAccessToken,
            AccessToken currentAccessToken);

    public final void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED");
        localBroadcastManager.registerReceiver(tokenReceiver, filter);
    }

    /**
     * The broadcast receiver that monitors changes in the Access Token.
     */
    public class AccessTokenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Other actions are ignored. getParcelableExtra returns null for an absent key, so
            // either token may be null.
            if ("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED".equals(intent.getAction())) {
                AccessToken oldAccessToken =
                        intent.getParcelableExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN");
                AccessToken currentAccessToken =
                        intent.getParcelableExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN");
                onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
            }
        }
    }

    /**
     * Checks whether the tracking is started
     *
     * @return true if tracking is started
     */
    public boolean isTracking() {
        return tracking;
    }

    /**
     * Starts tracking the Access Token
     */
    public void startTracking() {
        if (tracking) {
            return;
        }

        registerReceiver();
        tracking = true;
    }

    /**
     * Stops tracking the Access Token
     */
    public void stopTracking() {
        if (!tracking) {
            return;
        }

        localBroadcastManager.unregisterReceiver(tokenReceiver);
        tracking = false;
    }
}
