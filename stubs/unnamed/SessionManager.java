/* Stand-in for the Facebook SDK's login manager (com.facebook.login.LoginManager): logging out forgets the token and the profile. */
package unnamed;

public class SessionManager {
    private static final SessionManager instance = new SessionManager();

    public static SessionManager getInstance() {
        return instance;
    }

    public void logOut() {
        FacebookToken.setCurrent(null);
        FacebookSession.setCurrent(null);
    }
}
