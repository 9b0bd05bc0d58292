// Stand-in for Firebase Analytics: logEvent records each event (name and parameters) in events.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class FirebaseAnalytics {
    public static final class Event {
        public static final String SELECT_CONTENT = "select_content";
    }

    static final FirebaseAnalytics instance = new FirebaseAnalytics();
    public static final List<Pair<String, Bundle>> events = new ArrayList<>();

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    /**
     * Unlike Firebase, nothing is sent and names go unchecked; the list only grows.
     */
    public void logEvent(String name, Bundle params) {
        events.add(new Pair<>(name, params));
    }
}
