/*
 * Stand-in for the Facebook SDK's login button. There is no Facebook app here: a click signs in with
 * the current token a test set through AccessToken.setCurrentAccessToken, and without one (the start: signed
 * out) it reports a cancel. Shown while already signed in, it is a logout button, as the SDK's is.
 */
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.List;

import unnamed.ActivityResultHandler;

public class LoginButton extends Button {
    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
    }

    public void setFragment(Fragment fragment) {
    }

    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(ActivityResultHandler callbackManager, FacebookCallback<LoginResult> callback) {
        boolean signedIn = AccessToken.getCurrentAccessToken() != null;
        if (signedIn) setText("Log out");
        setOnClickListener(v -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (signedIn) LoginManager.getInstance().logOut();
            else if (token != null) callback.onSuccess(new LoginResult(token));
            else callback.onCancel();
        });
    }
}
