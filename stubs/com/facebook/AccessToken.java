/*
 * Stand-in for the Facebook access token: none until a test signs in with setCurrentAccessToken. A
 * change of the current token is broadcast locally, as the SDK does, to the trackers
 * (AccessTokenTracker) once the SDK stand-in (FacebookSdk) has a context.
 */
package com.facebook;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AccessToken implements Parcelable {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final long expires;

    public AccessToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Kept only in memory, unlike the SDK, which also saves the token for later launches.
     */
    public static void setCurrentAccessToken(AccessToken token) {
        AccessToken old = current;
        current = token;
        Context context = FacebookSdk.getApplicationContext();
        if (context != null) {
            // Sent on every call, even with an unchanged token; the SDK broadcasts only when old
            // and new differ.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.facebook.sdk.ACTION_CURRENT_ACCESS_TOKEN_CHANGED")
                    .putExtra("com.facebook.sdk.EXTRA_OLD_ACCESS_TOKEN", old)
                    .putExtra("com.facebook.sdk.EXTRA_NEW_ACCESS_TOKEN", token));
        }
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public static final Creator<AccessToken> CREATOR = new Creator<AccessToken>() {
        public AccessToken createFromParcel(Parcel in) {
            return new AccessToken(in.readString(), in.readString(), in.readLong());
        }

        public AccessToken[] newArray(int size) {
            return new AccessToken[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(token);
        out.writeString(userId);
        out.writeLong(expires);
    }
}
