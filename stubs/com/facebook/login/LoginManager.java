/* Stand-in for the Facebook SDK's login manager: logging out forgets the token and the profile. */
package com.facebook.login;

import unnamed.FacebookSession;
import unnamed.FacebookToken;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        FacebookToken.setCurrent(null);
        FacebookSession.setCurrent(null);
    }
}
