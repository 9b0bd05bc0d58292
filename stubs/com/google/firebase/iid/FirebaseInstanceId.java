// Stand-in for Firebase's FirebaseInstanceId: getToken() = the current push token, none until
// FirebaseMessagingService.onNewToken(token) hands one out.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    static final FirebaseInstanceId instance = new FirebaseInstanceId();
    public String token;

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
