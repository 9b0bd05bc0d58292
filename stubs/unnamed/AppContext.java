/* Stand-in for the Facebook SDK's start-up (FacebookSdk.sdkInitialize): keeps the application context. */
package unnamed;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
