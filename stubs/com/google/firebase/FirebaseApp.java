// Stand-in for Firebase's FirebaseApp: the stand-in services need no start-up.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
