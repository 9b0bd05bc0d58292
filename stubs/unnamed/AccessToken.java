/*
 * Stand-in for the Facebook SDK's access token. There is no Facebook here: the app starts signed out
 * (no current token); a test signs in by calling setCurrentAccessToken.
 */
package unnamed;

public class AccessToken {
    private static AccessToken current;
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }
}
