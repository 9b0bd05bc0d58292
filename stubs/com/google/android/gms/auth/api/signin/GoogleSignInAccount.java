// Stand-in for Google sign-in's GoogleSignInAccount (not served; only the type is used).
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
}
