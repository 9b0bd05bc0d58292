/* Stand-in for the Facebook SDK's login manager: logging out forgets the token and the profile. */
package com.facebook.login;

import com.facebook.AccessToken;
import com.facebook.Profile;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
