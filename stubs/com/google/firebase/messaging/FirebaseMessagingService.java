// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, with the obfuscated names the
// app overrides: a(message) = onMessageReceived, b(token) = onNewToken. A test delivers a message
// or a new token by calling them on the service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

import unnamed.ee1;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void a(ee1 message) {
    }

    /** The new token becomes the one FirebaseInstanceId reports. */
    public void b(String token) {
        FirebaseInstanceId.getInstance().token = token;
    }
}
