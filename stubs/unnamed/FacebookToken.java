/*
 * Stand-in for the Facebook access token (com.facebook.AccessToken): none until a test signs in with
 * setCurrent. A change of the current token is broadcast locally, as the SDK does, to the trackers
 * (AccessTokenTracker) once the SDK stand-in (AppContext) has a context.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class FacebookToken implements Parcelable {
    private static FacebookToken current;

    private final String token;
    private final String userId;
    private final long expires;

    public FacebookToken(String token, String userId, long expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires;
    }

    public static FacebookToken getCurrent() {
        return current;
    }

    public static void setCurrent(FacebookToken token) {
        FacebookToken old = current;
        current = token;
        Context context = AppContext.getContext();
        if (context != null) {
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

    public static final Creator<FacebookToken> CREATOR = new Creator<FacebookToken>() {
        public FacebookToken createFromParcel(Parcel in) {
            return new FacebookToken(in.readString(), in.readString(), in.readLong());
        }

        public FacebookToken[] newArray(int size) {
            return new FacebookToken[size];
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
