/* Stand-in for the Facebook SDK's start-up check (sdkInitialized): refuses to go on before FacebookSdk.sdkInitialize. */
package com.facebook.internal;

import com.facebook.FacebookException;
import com.facebook.FacebookSdk;

public class Validate {
    public static void sdkInitialized() {
        if (!FacebookSdk.isInitialized()) throw new FacebookException("The SDK has not been initialized");
    }
}
