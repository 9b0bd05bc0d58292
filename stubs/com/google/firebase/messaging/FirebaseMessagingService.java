// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService. A test delivers a message or a
// new token by calling onMessageReceived or onNewToken on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** The new token becomes the one FirebaseInstanceId reports. */
    public void onNewToken(String token) {
        FirebaseInstanceId.getInstance().token = token;
    }
}
