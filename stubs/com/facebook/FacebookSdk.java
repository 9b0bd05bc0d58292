/* Stand-in for the Facebook SDK's start-up (sdkInitialize): keeps the application context. */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context context;

    public static void sdkInitialize(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return context;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    /** The Facebook app id: the string resource facebook_app_id (FacebookSdk.getApplicationId). */
    public static String getApplicationId() {
        return context.getString(context.getResources().getIdentifier("facebook_app_id", "string", context.getPackageName()));
    }
}
